/*
 * Runs a printer lookup and hands the result to the service's mainHandler. loadRoutes() fetches
 * the routes, and a posted PrinterListUpdater publishes them to the discovery session.
 */
package app.print;

import com.appsigasv.sigaprint_mobile.SigaPrintService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DiscoveryLoadTask implements Function0<Unit> {
    public final PrinterDiscovery discovery;
    public final SigaPrintService service;

    public DiscoveryLoadTask(PrinterDiscovery discovery, SigaPrintService service) {
        this.discovery = discovery;
        this.service = service;
    }

    @Override
    public final Unit invoke() {
        try {
            this.service.mainHandler.post(new PrinterListUpdater(this.discovery, this.discovery.loadRoutes()));
            return Unit.INSTANCE;
        } catch (Exception ignored) {
            // Failed lookups leave the current printer list unchanged.
            return Unit.INSTANCE;
        }
    }
}
