/*
 * Posted to the service's mainHandler with the routes loaded by DiscoveryLoadTask. It turns each
 * RemotePrinter into a PrinterInfo whose id is generated from the route id, then adds them all to
 * the discovery session in one addPrinters() call. If the session has already been destroyed, the
 * list is dropped.
 */
package app.print;

import android.print.PrintAttributes;
import android.print.PrinterCapabilitiesInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.printservice.PrintService;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PrinterListUpdater implements Runnable {
    public final PrinterDiscovery discovery;
    public final ArrayList printers;

    public PrinterListUpdater(PrinterDiscovery discovery, ArrayList printers) {
        this.discovery = discovery;
        this.printers = printers;
    }

    @Override
    public final void run() {
        PrinterDiscovery printerDiscovery = this.discovery;
        if (!printerDiscovery.isDestroyed()) {
            PrintService service = printerDiscovery.service;
            ArrayList remotePrinters = this.printers;
            ArrayList<PrinterInfo> printerInfos = new ArrayList<>(remotePrinters.size());
            int size = remotePrinters.size();
            int i = 0;
            while (i < size) {
                Object item = remotePrinters.get(i);
                i++;
                RemotePrinter remotePrinter = (RemotePrinter) item;
                String routeId = remotePrinter.routeId;
                boolean online = remotePrinter.online;
                // The same route id yields an equal PrinterId for this service, so a later refresh
                // updates the existing entry rather than adding a second one.
                PrinterId printerId = service.generatePrinterId(routeId);
                Intrinsics.checkNotNullExpressionValue(printerId, "generatePrinterId(...)");
                // Online routes are shown as idle and offline ones as unavailable; offline routes
                // are added without capabilities.
                PrinterInfo.Builder builder = new PrinterInfo.Builder(printerId, remotePrinter.name, online ? PrinterInfo.STATUS_IDLE : PrinterInfo.STATUS_UNAVAILABLE).setDescription(remotePrinter.printerName);
                Intrinsics.checkNotNullExpressionValue(builder, "setDescription(...)");
                // Both monochrome and color are allowed, with color as the default, and duplex is
                // offered only as none.
                if (online) {
                    // Letter is the default media and A4 is also offered, with one 300x300 dpi
                    // resolution.
                    PrinterCapabilitiesInfo capabilities = new PrinterCapabilitiesInfo.Builder(printerId).addMediaSize(PrintAttributes.MediaSize.NA_LETTER, true).addMediaSize(PrintAttributes.MediaSize.ISO_A4, false).addResolution(new PrintAttributes.Resolution("pdf300", "300 dpi", 300, 300), true).setColorModes(PrintAttributes.COLOR_MODE_MONOCHROME | PrintAttributes.COLOR_MODE_COLOR, PrintAttributes.COLOR_MODE_COLOR).setDuplexModes(PrintAttributes.DUPLEX_MODE_NONE, PrintAttributes.DUPLEX_MODE_NONE).build();
                    Intrinsics.checkNotNullExpressionValue(capabilities, "build(...)");
                    builder.setCapabilities(capabilities);
                }
                printerInfos.add(builder.build());
            }
            printerDiscovery.addPrinters(printerInfos);
        }
    }
}
