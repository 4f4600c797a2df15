/*
 * Publishes the organisation's print routes as Android printers and sends the jobs queued on them
 * to its print server. Discovery is delegated to a PrinterDiscovery session. Each queued job is
 * started on the main thread, checked against activeJobIds so that a job key is uploaded at most
 * once, wrapped in an UploadRequest and handed to a PrintJobTask on a background thread. uploadJob
 * is the blocking upload: it reads the saved settings, posts the PDF with the admin-key header,
 * and readResponse turns any non-2xx answer into an IOException.
 */
package com.appsigasv.sigaprint_mobile;

import android.os.Handler;
import android.os.Looper;
import android.print.PrintJobInfo;
import android.printservice.PrintJob;
import android.printservice.PrintService;
import android.printservice.PrinterDiscoverySession;

import app.print.PrintConfiguration;
import app.print.PrintJobTask;
import app.print.PrinterDiscovery;
import app.print.SettingsStore;
import app.print.UploadRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import kotlin.concurrent.ThreadsKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the organisation's print routes as printers and uploads the jobs queued for them to its
 * print server.
 */
public final class SigaPrintService extends PrintService {
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread, which is where
     * Android requires PrintJob methods to be called.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Keys of the jobs being uploaded. */
    public final Set<String> activeJobIds = new HashSet<>();

    @Override
    protected PrinterDiscoverySession onCreatePrinterDiscoverySession() {
        // Each discovery session gets a new PrinterDiscovery tied to this service.
        return new PrinterDiscovery(this);
    }

    @Override
    protected void onPrintJobQueued(PrintJob printJob) {
        // The job is moved to started before the duplicate check, so a repeated callback still
        // calls start() on it.
        printJob.start();
        String jobKey = printJob.getId().toString();
        // add returns false when the key is already present. A second callback for a job that is
        // still in the set returns here and starts no second upload.
        if (!activeJobIds.add(jobKey)) {
            return;
        }
        PrintJobInfo info = printJob.getInfo();
        // The printer's local id is sent as the route id. The document travels as its file
        // descriptor, which uploadJob closes only after a 2xx answer.
        UploadRequest request = new UploadRequest(printJob.getDocument().getData(), jobKey, info.getPrinterId().getLocalId(), info.getCopies(), info.getLabel());
        // In Kotlin's thread(start, isDaemon, contextClassLoader, name, priority, block), these
        // arguments start the thread at once as a non-daemon. Priority -1 leaves the priority
        // unset, and the name siga-print-job lets others spot the thread by its prefix.
        ThreadsKt.thread(true, false, null, "siga-print-job", -1, new PrintJobTask(this, request, jobKey, printJob));
    }

    @Override
    protected void onRequestCancelPrintJob(PrintJob printJob) {
        // Only the job's state changes here. This method touches neither the upload thread nor
        // activeJobIds.
        printJob.cancel();
    }

    /** Blocking upload; closes the descriptor when the server took the document. */
    public void uploadJob(UploadRequest request) throws IOException {
        // The settings are read on every upload, so a newly saved configuration applies from the
        // next job on.
        PrintConfiguration config = SettingsStore.load(this);
        // A blank key fails before any connection is opened. The exception is not an IOException,
        // so callers that catch only IOException will not catch it.
        if (StringsKt.isBlank(config.adminKey)) {
            throw new IllegalArgumentException("Configura SIGA Print.");
        }
        String url = config.serverUrl + "/api/v1/admin/print-jobs?tenantKey=" + encode(config.tenantKey) + "&routeId=" + encode(request.routeId) + "&copies=" + request.copies + "&title=" + encode(request.title) + "&jobKey=" + encode(request.jobKey);
        HttpURLConnection connection = createAdminConnection(url, "POST", config);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/pdf");
        try (OutputStream body = connection.getOutputStream()) {
            // The whole document is copied into the request body. Closing the body stream at the
            // end of the try completes the request before the response is read.
            new FileInputStream(request.data.getFileDescriptor()).transferTo(body);
        }
        readResponse(connection);
        request.data.close();
    }

    private static String encode(String value) throws IOException {
        // This is form encoding, so "Mi informe" becomes Mi+informe. The charset-name overload can
        // throw UnsupportedEncodingException, an IOException, which is why the method declares it.
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }

    /** Opens a connection to the server that carries the admin key. */
    public static HttpURLConnection createAdminConnection(String url, String method, PrintConfiguration config) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Every request made through this method carries the admin key in the X-Admin-Key header.
        connection.setRequestProperty("X-Admin-Key", config.adminKey);
        return connection;
    }

    /** The body on a 2xx answer; else an IOException with the server's message, if it gave one. */
    public static String readResponse(HttpURLConnection connection) throws IOException {
        // If the request has not been sent yet, getResponseCode sends it.
        int code = connection.getResponseCode();
        boolean success = code >= 200 && code < 300;
        // getErrorStream can return null when the server sent no error body, so the next line
        // falls back to "".
        InputStream stream = success ? connection.getInputStream() : connection.getErrorStream();
        String body = stream == null ? "" : new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        if (success) {
            return body;
        }
        String message = null;
        try {
            // An answer such as {"message":"La ruta old-office no está disponible."} yields that
            // text. A body that is not JSON, or that has no message, leaves the message null.
            message = new JSONObject(body).optString("message", null);
        } catch (JSONException ignored) {
        }
        throw new IOException(message);
    }
}
