// The app host, the start: runs the app under Robolectric (no device or Flutter engine here), plays
// the UI's side of the channel, drives the spooler stand-in and prints the outcome of each step
// given on its command line. Its name keeps surefire from running it as a test.
package host;

import android.content.ComponentName;
import android.content.Intent;
import android.print.PrintAttributes;
import android.print.PrintJobInfo;
import android.print.PrinterCapabilitiesInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.view.KeyEvent;

import com.appsigasv.sigaprint_mobile.MainActivity;
import com.appsigasv.sigaprint_mobile.SigaPrintService;

import io.flutter.plugin.common.MethodChannel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static final List<String> STEPS = List.of("call", "key", "discover", "print");
    private static final String[] STATUS = {"", "idle", "busy", "unavailable"};
    private static final String[] STATE = {"", "created", "queued", "started", "blocked", "completed", "failed: ", "cancelled"};
    public MainActivity activity;
    public SigaPrintService service;
    public PrintSpooler spooler;

    public static void main(String[] args) {
        System.setProperty("app.steps", String.join("\n", args));
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        start(Path.of("target/print-server"));
        String[] words = System.getProperty("app.steps").split("\n");
        for (int first = 0, next = 1; next <= words.length; next++) {
            if (next == words.length || STEPS.contains(words[next])) {
                System.out.println(step(Arrays.copyOfRange(words, first, next)));
                first = next;
            }
        }
    }

    /** Starts the app on a device that trusts the certificate of the print server in that folder. */
    public void start(Path serverFolder) throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(PrintServer.keyStore(serverFolder));
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        service = Robolectric.setupService(SigaPrintService.class);
        spooler = new PrintSpooler(service);
    }

    public String step(String... words) throws Exception {
        switch (words[0]) {
            case "call":
                Map<String, String> arguments = new HashMap<>();
                for (String argument : Arrays.copyOfRange(words, 2, words.length)) {
                    String[] parts = argument.split("=", 2);
                    arguments.put(parts[0], parts[1]);
                }
                return call(words[1], arguments);
            case "key":
                int keyCode = Integer.parseInt(words[1]);
                activity.keyEventAnswer = words[2].equals("null") ? null : new JSONObject(words[2]);
                boolean consumed = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                consumed |= activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
                return "key " + keyCode + ": consumed " + consumed + ", activity finishing " + activity.isFinishing();
            case "discover":
                spooler.discover();
                awaitBackgroundWork();
                StringBuilder printers = new StringBuilder();
                for (PrinterInfo printer : spooler.printers) {
                    printers.append("\nprinter ").append(printer.getId().getLocalId()).append(" \"").append(printer.getName()).append("\" ")
                            .append(STATUS[printer.getStatus()]).append(" (").append(printer.getDescription()).append("), ").append(describe(printer.getCapabilities()));
                }
                return printers.length() == 0 ? "discover: no printers" : printers.substring(1);
            case "print":
                PrinterId printer = new PrinterId(new ComponentName(service, SigaPrintService.class), words[2]);
                PrintJobInfo job = spooler.queue(printer, Files.readAllBytes(Path.of(words[1])), Integer.parseInt(words[3]), words[4],
                        words.length > 5 && words[5].equals("cancel"));
                awaitBackgroundWork();
                String error = job.getState() == PrintJobInfo.STATE_FAILED ? spooler.errors.get(job.getId()) : "";
                return "print " + words[4] + ": " + STATE[job.getState()] + error;
            default:
                throw new IllegalArgumentException("unknown step " + words[0]);
        }
    }

    public String call(String method, Map<String, ?> arguments) throws Exception {
        StringBuilder outcome = new StringBuilder("call " + method + ": ");
        activity.invokeMethod(MainActivity.CHANNEL, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                outcome.append(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                outcome.append("error ").append(code).append(' ').append(message);
            }

            @Override
            public void notImplemented() {
                outcome.append("not implemented");
            }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? outcome.toString() : outcome + ", started " + started.getAction();
    }

    private static String describe(PrinterCapabilitiesInfo capabilities) {
        if (capabilities == null) {
            return "no capabilities";
        }
        StringBuilder text = new StringBuilder("media");
        for (PrintAttributes.MediaSize size : capabilities.getMediaSizes()) {
            text.append(' ').append(size.getId());
        }
        PrintAttributes defaults = capabilities.getDefaults();
        text.append(" (default ").append(defaults.getMediaSize().getId()).append("), resolution");
        for (PrintAttributes.Resolution resolution : capabilities.getResolutions()) {
            text.append(' ').append(resolution.getHorizontalDpi()).append('x').append(resolution.getVerticalDpi());
        }
        return text + ", color modes " + capabilities.getColorModes() + " (default " + defaults.getColorMode() + ")";
    }

    /** Runs the main looper until the app's background threads have ended. */
    private static void awaitBackgroundWork() throws InterruptedException {
        do {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        } while (Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().startsWith("siga-print")));
        shadowOf(getMainLooper()).idle();
    }
}
