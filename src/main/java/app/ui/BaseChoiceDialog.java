package app.ui;

import android.content.Context;

import app.dialog.ConfirmDialog;

import settings.SettingsHelper;

/**
 * Confirm dialog that edits stored settings. The positive button runs save(), which by default
 * runs confirm(); a subclass overrides the one its form uses.
 */
public abstract class BaseChoiceDialog extends ConfirmDialog {

    /** The stored settings the dialog reads and writes. */
    public final SettingsHelper prefs;
    /** The same settings, under the name some dialogs read them. */
    public final SettingsHelper settings;
    /** The same builder as {@code builder}, under the name some dialogs use. */
    public final AlertDialogBuilder dialogBuilder;
    /** The user's hour display format, for times the dialog shows. */
    public final int hourFormat;

    public BaseChoiceDialog(Context context) {
        super(context);
        this.prefs = new SettingsHelper(context);
        this.settings = this.prefs;
        this.dialogBuilder = this.builder;
        this.hourFormat = this.prefs.getHourFormat();
    }

    @Override
    public void onConfirm() {
        save();
    }

    public void save() {
        confirm();
    }

    public void confirm() {
        dismiss();
    }
}
