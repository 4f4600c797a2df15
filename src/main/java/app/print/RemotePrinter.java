/*
 * Value object for one enabled route returned by PrinterDiscovery.loadRoutes(). The route id
 * becomes the local printer id, name becomes the display name, and printerName becomes the
 * description. online picks idle or unavailable status and decides whether capabilities are
 * attached.
 */
package app.print;

import kotlin.jvm.internal.Intrinsics;

public final class RemotePrinter {
    public final String routeId;
    public final String name;
    public final String printerName;
    public final boolean online;

    public RemotePrinter(String routeId, String name, String printerName, boolean online) {
        this.routeId = routeId;
        this.name = name;
        this.printerName = printerName;
        this.online = online;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemotePrinter)) {
            return false;
        }
        RemotePrinter other = (RemotePrinter) obj;
        if (!Intrinsics.areEqual(this.routeId, other.routeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.printerName, other.printerName)) {
            return false;
        }
        return this.online == other.online;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields with multiplier 31 and calls hashCode() on each string, so all
        // three strings must be non-null. loadRoutes() supplies defaults for name and printerName.
        return Boolean.hashCode(this.online) + ((this.printerName.hashCode() + ((this.name.hashCode() + (this.routeId.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RemotePrinter(routeId=");
        sb.append(this.routeId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", printerName=");
        sb.append(this.printerName);
        sb.append(", online=");
        sb.append(this.online);
        sb.append(")");
        return sb.toString();
    }
}
