/*
 * A discovery session that reports the server's enabled print routes as printers. Starting
 * discovery, starting state tracking and validating printers each call requestRefresh(). That
 * starts a thread running DiscoveryLoadTask, which calls loadRoutes() and posts the result to
 * mainHandler. The stop and destroy callbacks do nothing, so a lookup already running still
 * finishes, and PrinterListUpdater checks isDestroyed() before publishing.
 */
package app.print;

import android.print.PrinterId;
import android.printservice.PrinterDiscoverySession;

import com.appsigasv.sigaprint_mobile.SigaPrintService;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PrinterDiscovery extends PrinterDiscoverySession {
    public final SigaPrintService service;

    public PrinterDiscovery(SigaPrintService service) {
        super();
        this.service = service;
    }

    /**
     * Reads the stored configuration and fetches the admin overview for the tenant. It returns a
     * RemotePrinter for every route whose enabled flag is true; routes without the flag are
     * skipped.
     */
    public final ArrayList loadRoutes() throws IOException, GeneralSecurityException, JSONException {
        PrintConfiguration config = SettingsStore.load(this.service);
        // When the admin key is blank, the call throws IllegalArgumentException without
        // contacting the server.
        if (!StringsKt.isBlank(config.adminKey)) {
            // The tenant key is URL-encoded as UTF-8 so that spaces or reserved characters in it
            // cannot break the query string.
            String encodedTenant = URLEncoder.encode(config.tenantKey, StandardCharsets.UTF_8.name());
            // Expects a body shaped like {"data":{"routes":[...]}}; a missing data or routes
            // member throws JSONException out of this method.
            JSONArray jsonArray = new JSONObject(SigaPrintService.readResponse(SigaPrintService.createAdminConnection(config.serverUrl + "/api/v1/admin/overview?tenantKey=" + encodedTenant, "GET", config))).getJSONObject("data").getJSONArray("routes");
            ArrayList routes = new ArrayList();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject route = jsonArray.getJSONObject(i);
                if (route.optBoolean("enabled", false)) {
                    // routeId is required, and a route without it aborts the whole lookup with
                    // JSONException. name, printerName and isOnline fall back to defaults instead.
                    String routeId = route.getString("routeId");
                    Intrinsics.checkNotNullExpressionValue(routeId, "getString(...)");
                    String name = route.optString("name", "SIGA Print");
                    Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                    String printerName = route.optString("printerName", "Impresora remota");
                    Intrinsics.checkNotNullExpressionValue(printerName, "optString(...)");
                    routes.add(new RemotePrinter(routeId, name, printerName, route.optBoolean("isOnline", false)));
                }
            }
            return routes;
        }
        throw new IllegalArgumentException("Configura SIGA Print.");
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStartPrinterDiscovery(List priorityList) {
        Intrinsics.checkNotNullParameter(priorityList, "priorityList");
        requestRefresh();
    }

    @Override
    public final void onStartPrinterStateTracking(PrinterId printerId) {
        Intrinsics.checkNotNullParameter(printerId, "printerId");
        requestRefresh();
    }

    @Override
    public final void onStopPrinterDiscovery() {
    }

    @Override
    public final void onStopPrinterStateTracking(PrinterId printerId) {
        Intrinsics.checkNotNullParameter(printerId, "printerId");
    }

    @Override
    public final void onValidatePrinters(List printerIds) {
        Intrinsics.checkNotNullParameter(printerIds, "printerIds");
        requestRefresh();
    }

    public final void requestRefresh() {
        // The arguments mean start at once, non-daemon, and default priority (-1). Each call
        // starts a new thread, so overlapping refreshes run in parallel.
        ThreadsKt.thread(true, false, null, "siga-print-discovery", -1, new DiscoveryLoadTask(this, this.service));
    }
}
