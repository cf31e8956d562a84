/*
 * Builds a message alert with a single OK button. The constructors differ only in where the
 * message comes from: none, a given string, or the startTimeError resource for the Activity form.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.d_2;

import com.dormevo.time.R;

public final class MessageDialog extends BaseDialog {
    public MessageDialog(Context ctx) {
        super(ctx);
        this.builder.setPositiveButton(R.string.btnOk);
        this.dialog = this.builder.create();
    }

    public MessageDialog(Context ctx, String message) {
        super(ctx);
        this.builder.params.f = message;
        this.builder.setPositiveButton(R.string.btnOk);
        this.dialog = this.builder.create();
    }

    /**
     * The message dialog in the form the time editor calls it; kind 0 is the plain message with OK.
     */
    public MessageDialog(int kind, Context ctx, String message) {
        // kind is ignored, so every value gives the same dialog as the two-argument form.
        this(ctx, message);
    }

    /** Shows the dialog. */
    public final void open() {
        show();
    }

    public MessageDialog(Activity activity) {
        super(activity);
        d_2.AlertParams p = this.builder.params;
        p.f = p.a.getText(R.string.startTimeError);
        this.builder.setPositiveButton(R.string.btnOk);
        this.dialog = this.builder.create();
    }

    /**
     * Click callback that OkShowListener runs when OK is pressed.
     */
    public interface OkListener {
        void onOk();
    }
}
