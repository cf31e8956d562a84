/*
 * Base for dialogs that hand a result to a ResultListener. show() installs an on-show hook that
 * points the positive, neutral and negative buttons at onConfirm, onNeutral and onCancel. Each
 * subclass therefore decides when to dismiss, for example by keeping the dialog open on invalid
 * input.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.d_2;

public abstract class ConfirmDialog extends BaseDialog {

	public interface ResultListener {
		void onResult(Object obj);
	}

    public ResultListener resultListener;

    public ConfirmDialog(Context ctx) {
		super(ctx);
	}

    @Override
	public final void show() {
		// The hook is set before super.show() so it runs on this showing; each call to show
		// installs a fresh one.
		this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
            public final void onShow(DialogInterface dialogInterface) {
                d_2 alertDialog = (d_2) dialogInterface;
				alertDialog.h(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					@Override
                    public final void onClick(View view) {
						ConfirmDialog.this.onConfirm();
					}
				});
				alertDialog.h(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
					@Override
                    public final void onClick(View view) {
						ConfirmDialog.this.onNeutral();
					}
				});
				alertDialog.h(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
					@Override
                    public final void onClick(View view) {
						ConfirmDialog.this.onCancel();
					}
				});
			}
		});
		super.show();
	}

    public abstract void onConfirm();

}
