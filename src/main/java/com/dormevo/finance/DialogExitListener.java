/*
 * Click handler that dismisses the given dialog, sets the app-wide requireLogin flag, then
 * finishes the host's activity.
 */
package com.dormevo.finance;

import android.view.View;

import app.dialog.MessageDialog;

public class DialogExitListener implements View.OnClickListener {
	public final BaseActivity.ConfirmListener host;
	public final MessageDialog dialog;

	public DialogExitListener(BaseActivity.ConfirmListener activity, MessageDialog dialog) {
		host = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		BaseFinanceApp.requireLogin = true;
		// Finishes the activity held by the confirm listener, not the listener object itself.
		host.activity.finish();
	}

}
