package app.print;

import com.appsigasv.sigaprint_mobile.SigaPrintService;

/**
 * Runs loadRoutes and posts the resulting list to mainHandler. Any failure, including a missing
 * admin key, posts nothing.
 */
public final class DiscoveryLoadTask implements w0.a_2 {
    public final PrinterDiscovery discovery;
    public final SigaPrintService service;

    public DiscoveryLoadTask(PrinterDiscovery discovery, SigaPrintService service) {
        this.discovery = discovery;
        this.service = service;
    }

    @Override
    public final Object a() {
        PrinterDiscovery printerDiscovery = this.discovery;
        SigaPrintService sigaPrintService = this.service;
        try {
            sigaPrintService.mainHandler.post(new PrinterListUpdater(printerDiscovery, printerDiscovery.loadRoutes()));
            return l0.g_2.a;
        } catch (Exception ignored) {
            // Failed lookups leave the current printer list unchanged.
            return l0.g_2.a;
        }
    }
}
