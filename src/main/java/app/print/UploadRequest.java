/*
 * Bundles what one upload needs: the descriptor holding the document data, a job key, the target
 * route id, the copy count and the title. PrintJobTask hands it to the service's uploadJob() and
 * closes the descriptor itself only when that call throws.
 */
package app.print;

import android.os.ParcelFileDescriptor;

import kotlin.jvm.internal.Intrinsics;

public final class UploadRequest {
    public final ParcelFileDescriptor data;
    public final String jobKey;
    public final String routeId;
    public final int copies;
    public final String title;

    public UploadRequest(ParcelFileDescriptor data, String jobKey, String routeId, int copies, String title) {
        // Only jobKey is checked for null here. hashCode() still dereferences data, routeId and
        // title, so those must also be non-null whenever it is used.
        Intrinsics.checkNotNullParameter(jobKey, "jobKey");
        this.data = data;
        this.jobKey = jobKey;
        this.routeId = routeId;
        this.copies = copies;
        this.title = title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadRequest)) {
            return false;
        }
        UploadRequest other = (UploadRequest) obj;
        if (!Intrinsics.areEqual(this.data, other.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jobKey, other.jobKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.routeId, other.routeId)) {
            return false;
        }
        if (this.copies != other.copies) {
            return false;
        }
        return Intrinsics.areEqual(this.title, other.title);
    }

    @Override
    public final int hashCode() {
        // Fields combine in declaration order with multiplier 31: data * 31^4 + jobKey * 31^3 +
        // routeId * 31^2 + copies * 31 + title.
        return this.title.hashCode() + ((Integer.hashCode(this.copies) + ((this.routeId.hashCode() + ((this.jobKey.hashCode() + (this.data.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UploadRequest(data=");
        sb.append(this.data);
        sb.append(", jobKey=");
        sb.append(this.jobKey);
        sb.append(", routeId=");
        sb.append(this.routeId);
        sb.append(", copies=");
        sb.append(this.copies);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(")");
        return sb.toString();
    }
}
