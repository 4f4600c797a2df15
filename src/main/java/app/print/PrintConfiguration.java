/*
 * Holds the three connection settings, the server URL, tenant key and admin key, that
 * SettingsStore.load() returns and that the channel handler and printer discovery read. equals()
 * compares all three fields and tolerates nulls. hashCode() calls hashCode() on each field, so it
 * needs all three to be non-null.
 */
package app.print;

import kotlin.jvm.internal.Intrinsics;

public final class PrintConfiguration {
    public final String serverUrl;
    public final String tenantKey;
    public final String adminKey;

    public PrintConfiguration(String serverUrl, String tenantKey, String adminKey) {
        this.serverUrl = serverUrl;
        this.tenantKey = tenantKey;
        this.adminKey = adminKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrintConfiguration)) {
            return false;
        }
        PrintConfiguration other = (PrintConfiguration) obj;
        if (!Intrinsics.areEqual(this.serverUrl, other.serverUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tenantKey, other.tenantKey)) {
            return false;
        }
        return Intrinsics.areEqual(this.adminKey, other.adminKey);
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual multiplier 31: (serverUrl * 31 + tenantKey) * 31 +
        // adminKey.
        return this.adminKey.hashCode() + ((this.tenantKey.hashCode() + (this.serverUrl.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PrintConfiguration(serverUrl=");
        sb.append(this.serverUrl);
        sb.append(", tenantKey=");
        sb.append(this.tenantKey);
        sb.append(", adminKey=");
        sb.append(this.adminKey);
        sb.append(")");
        return sb.toString();
    }
}
