package ads_mobile_sdk;

import android.app.Activity;

import com.dormevo.time.R;

import java.lang.ref.WeakReference;

import dialog.ProgressDialogHandle;
import invoice.pdf.LoadCancelListener;
import invoice.pdf.PdfLoader;

/**
 * Main-thread step chosen by kind: 1 shows the loading dialog of a PdfLoader job on the activity
 * held by the reference; cancelling the dialog cancels the job.
 */
public final class te0 implements Runnable {

    public final int kind;
    public final Object target;
    public final WeakReference ref;

    public te0(int kind, Object target, WeakReference ref) {
        this.kind = kind;
        this.target = target;
        this.ref = ref;
    }

    @Override
    public void run() {
        if (kind == 1) {
            PdfLoader loader = (PdfLoader) target;
            Activity activity = (Activity) ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            loader.progressDialog = new ProgressDialogHandle(activity,
                    activity.getString(R.string.loadingMsg), new LoadCancelListener(loader));
            loader.progressDialog.show(activity);
        }
    }
}
