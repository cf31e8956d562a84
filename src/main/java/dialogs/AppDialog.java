package dialogs;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.app.d_2;

import app.ui.AlertDialogBuilder;

/**
 * Base of the app's dialogs: a builder to describe the dialog and the dialog built from it.
 * Subclasses assign {@code dialog} before show or dismiss is called.
 */
public abstract class AppDialog {

    public final Context context;
    public final Resources resources;
    public final AlertDialogBuilder builder;
    public d_2 dialog;

    public AppDialog(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.builder = new AlertDialogBuilder(context);
    }

    /** Titles the built dialog, or the one still to be built from the builder. */
    public void setTitle(int titleId) {
        if (this.dialog == null) {
            this.builder.setTitle(titleId);
        } else {
            this.dialog.setTitle(titleId);
        }
    }

    public void show() {
        this.dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
