// Stand-in for Android's print spooler, which Robolectric lacks: binds a print service through its
// binder and plays the client that the service calls back.
package host;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.graphics.drawable.Icon;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.printservice.IPrintService;
import android.printservice.IPrintServiceClient;
import android.printservice.PrintService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public final class PrintSpooler extends IPrintServiceClient.Stub {
    public final List<PrinterInfo> printers = new ArrayList<>();
    private final Map<PrintJobId, PrintJobInfo> jobs = new HashMap<>();
    private final Map<PrintJobId, byte[]> documents = new HashMap<>();
    public final Map<PrintJobId, String> errors = new HashMap<>();
    private final IPrintService service;

    public PrintSpooler(Service printService) throws RemoteException {
        service = IPrintService.Stub.asInterface(printService.onBind(new Intent(PrintService.SERVICE_INTERFACE)));
        service.setClient(this);
        shadowOf(getMainLooper()).idle();
    }

    public void discover() throws RemoteException {
        service.createPrinterDiscoverySession();
        service.startPrinterDiscovery(new ArrayList<>());
        shadowOf(getMainLooper()).idle();
    }

    /** Queues a job, asking at once to cancel it when cancel is set. */
    public PrintJobInfo queue(PrinterId printer, byte[] document, int copies, String title, boolean cancel) throws RemoteException {
        PrintJobInfo job = new PrintJobInfo();
        job.setId(new PrintJobId());
        job.setPrinterId(printer);
        job.setCopies(copies);
        job.setLabel(title);
        job.setState(PrintJobInfo.STATE_QUEUED);
        jobs.put(job.getId(), job);
        documents.put(job.getId(), document);
        service.onPrintJobQueued(job);
        if (cancel) {
            service.requestCancelPrintJob(job);
        }
        shadowOf(getMainLooper()).idle();
        return job;
    }

    @Override
    public void onPrintersAdded(ParceledListSlice added) {
        printers.addAll(added.getList());
    }

    @Override
    public PrintJobInfo getPrintJobInfo(PrintJobId id) {
        return jobs.get(id);
    }

    @Override
    public boolean setPrintJobState(PrintJobId id, int state, String error) {
        // Here any state is stored and true is returned, and an unknown id throws. Android's
        // spooler instead returns false for a job it does not hold.
        jobs.get(id).setState(state);
        errors.put(id, error);
        return true;
    }

    /** Writes the whole document before returning, as the service closes the sink then. */
    @Override
    public void writePrintJobData(ParcelFileDescriptor sink, PrintJobId id) {
        try {
            new FileOutputStream(sink.getFileDescriptor()).write(documents.get(id));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public List<PrintJobInfo> getPrintJobInfos() {
        return new ArrayList<>(jobs.values());
    }

    @Override
    public boolean setPrintJobTag(PrintJobId id, String tag) {
        // The tag is never stored here and false is returned, whereas Android's spooler keeps the
        // tag on the job.
        return false;
    }

    @Override
    public void setProgress(PrintJobId id, float progress) {
    }

    @Override
    public void setStatus(PrintJobId id, CharSequence status) {
    }

    @Override
    public void setStatusRes(PrintJobId id, int status, CharSequence appPackageName) {
    }

    @Override
    public void onPrintersRemoved(ParceledListSlice removed) {
    }

    @Override
    public void onCustomPrinterIconLoaded(PrinterId printerId, Icon icon) {
    }
}
