package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.d_2;

import app.export.PreferenceStore;

/**
 * Dialog that edits or picks a value and hands it to {@code callback}. Positive calls onConfirm and
 * neutral onNegativeClick; these decide themselves whether to close. Negative just closes.
 */
public abstract class EntityDialog<T> extends AppDialog {

    public final PreferenceStore prefHelper;
    /** The user's date format setting. */
    public final String dateFormat;
    public ResultDialog.ResultCallback<T> callback;

    /** Callback written with onValue; it reaches the dialog's onResult calls. */
    public interface ValueCallback<T> extends ResultDialog.ResultCallback<T> {
        void onValue(T value);

        @Override
        default void onResult(T value) {
            onValue(value);
        }
    }

    public EntityDialog(Context context) {
        super(context);
        this.prefHelper = new PreferenceStore(context);
        this.dateFormat = this.prefHelper.prefs.getString("prefDateFormat", "yyyy-MM-dd");
    }

    public void onConfirm() {
        close();
    }

    public void onNegativeClick() {
        close();
    }

    public final void close() {
        this.dialog.dismiss();
    }

    /** The handlers are attached on show because the buttons exist only then. */
    @Override
    public void show() {
        this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                d_2 alertDialog = (d_2) dialogInterface;
                View positive = alertDialog.h(DialogInterface.BUTTON_POSITIVE);
                if (positive != null) {
                    positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onConfirm();
                        }
                    });
                }
                View neutral = alertDialog.h(DialogInterface.BUTTON_NEUTRAL);
                if (neutral != null) {
                    neutral.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onNegativeClick();
                        }
                    });
                }
            }
        });
        super.show();
    }
}
