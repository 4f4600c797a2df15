/*
 * Runs one upload and reports the outcome on the service's mainHandler. A normal return from
 * uploadJob() posts JobCompleteRunnable, and any Exception posts JobFailRunnable. Both runnables
 * remove the job key from activeJobIds, so the key is released whichever way the upload ends.
 */
package app.print;

import android.os.Handler;
import android.printservice.PrintJob;

import com.appsigasv.sigaprint_mobile.SigaPrintService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class PrintJobTask implements Function0<Unit> {
    public final SigaPrintService service;
    public final UploadRequest upload;
    public final String jobKey;
    public final PrintJob printJob;

    public PrintJobTask(SigaPrintService service, UploadRequest upload, String jobKey, PrintJob printJob) {
        this.service = service;
        this.upload = upload;
        this.jobKey = jobKey;
        this.printJob = printJob;
    }

    @Override
    public final Unit invoke() {
        Handler handler = this.service.mainHandler;
        try {
            this.service.uploadJob(this.upload);
            handler.post(new JobCompleteRunnable(this.service, this.jobKey, this.printJob));
        } catch (Exception e) {
            // The descriptor is closed here only when the upload throws. A close error is kept
            // as a failed result of its own so it does not replace the upload error.
            try {
                this.upload.data.close();
            } catch (Throwable closeError) {
                ResultKt.createFailure(closeError);
            }
            String message = e.getMessage();
            // A null exception message falls back to a fixed Spanish text. Any other message is
            // trimmed before it is passed to fail() on the job.
            String failureMessage = message != null ? StringsKt.trim(message).toString() : "No se pudo enviar el documento.";
            handler.post(new JobFailRunnable(this.service, this.jobKey, this.printJob, failureMessage));
        }
        return Unit.INSTANCE;
    }
}
