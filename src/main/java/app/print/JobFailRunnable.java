/*
 * Counterpart of JobCompleteRunnable for a failed upload. It removes the job key from activeJobIds
 * and marks the job failed with the given message.
 */
package app.print;

import android.printservice.PrintJob;

import com.appsigasv.sigaprint_mobile.SigaPrintService;

public final class JobFailRunnable implements Runnable {
    public final SigaPrintService service;
    public final String jobKey;
    public final PrintJob printJob;
    public final String failureMessage;

    public JobFailRunnable(SigaPrintService service, String jobKey, PrintJob printJob, String failureMessage) {
        this.service = service;
        this.jobKey = jobKey;
        this.printJob = printJob;
        this.failureMessage = failureMessage;
    }

    @Override
    public final void run() {
        this.service.activeJobIds.remove(this.jobKey);
        // Cancelled jobs are not marked failed afterwards, but their key is removed either way.
        if (!this.printJob.isCancelled()) {
            this.printJob.fail(this.failureMessage);
        }
    }
}
