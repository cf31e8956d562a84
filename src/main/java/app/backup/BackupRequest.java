package app.backup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevo.time.R;

/**
 * The progress dialog shown while a manual backup runs; the screen that asked for the backup
 * dismisses it when the backup work has finished.
 */
public class BackupRequest extends Dialog {

    public BackupRequest(Context context, CharSequence message) {
        super(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        TextView messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(message != null ? message : context.getText(R.string.msgBackingUp));
        layout.addView(messageView);
        setContentView(layout);
        setCancelable(false);
    }

    /** Builds and shows the dialog; a null message shows the standard "backing up" text. */
    public static BackupRequest create(Context context, CharSequence message) {
        BackupRequest dialog = new BackupRequest(context, message);
        dialog.show();
        return dialog;
    }
}
