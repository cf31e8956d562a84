/*
 * Base for the app's dialogs. The constructor creates the builder and caches resources, and each
 * subclass must configure the builder and assign dialog from create() before any other method here
 * runs. The setters, show and dismiss all act on that built dialog, and the three alias methods
 * just forward.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.app.d_2;

import app.ui.AlertDialogBuilder;

public abstract class BaseDialog {

    public final AlertDialogBuilder builder;
    public final Context context;
    /**
     * Null until a subclass constructor assigns it, so calling a method here earlier throws
     * NullPointerException.
     */
    public d_2 dialog;
    public final Resources resources;

    public BaseDialog(Context ctx) {
        getClass().asSubclass(getClass()).getClass();
        context = ctx;
        builder = new AlertDialogBuilder(ctx);
        resources = ctx.getResources();
    }

    public final void dismiss() {
        this.dialog.dismiss();
    }

    /**
     * Default for a cancel click; ConfirmDialog routes its negative button here.
     */
    public void onCancel() {
        this.dismiss();
    }

    public void onNeutral() {
        this.dismiss();
    }

    public final void setTitleResource(int titleId) {
        this.dialog.setTitle(titleId);
	}

    public final void setTitle(String title) {
        this.dialog.setTitle(title);
    }

    public final void setMessage(int messageId) {
        this.dialog.setMessage(resources.getText(messageId));
    }

    public final void setMessage(String message) {
        this.dialog.setMessage(message);
    }

    public void show() {
        this.dialog.show();
	}

    /** setTitle under the name some screens call. */
    public final void setTitle2(String title) {
        setTitle(title);
    }

    /** show under the name some screens call. */
    public final void show2() {
        show();
    }

    /** setTitleResource under the name some screens call. */
    public final void setTitleRes(int titleId) {
        setTitleResource(titleId);
    }
}
