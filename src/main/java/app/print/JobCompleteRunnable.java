/*
 * Finishes a print job after a successful upload. It first drops the job's key from the service's
 * activeJobIds, then completes the job unless the job was already cancelled.
 */
package app.print;

import android.printservice.PrintJob;

import com.appsigasv.sigaprint_mobile.SigaPrintService;

public final class JobCompleteRunnable implements Runnable {
    public final SigaPrintService service;
    public final String jobKey;
    public final PrintJob printJob;
    public JobCompleteRunnable(SigaPrintService service, String jobKey, PrintJob printJob) {
        this.service = service;
        this.jobKey = jobKey;
        this.printJob = printJob;
    }

    @Override
    public final void run() {
        this.service.activeJobIds.remove(this.jobKey);
        // A cancelled job is left as it is, but its key was still removed above.
        if (!this.printJob.isCancelled()) {
            this.printJob.complete();
        }
    }
}
