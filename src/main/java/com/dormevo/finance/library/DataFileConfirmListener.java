/*
 * On confirming the import dialog, imports from the stored file's path through the activity, then
 * dismisses the dialog.
 */
package com.dormevo.finance.library;

import android.net.Uri;

import com.dormevo.finance.library.view.ConfirmListener;
import com.dormevo.finance.library.view.ImportDialog;

final class DataFileConfirmListener implements ConfirmListener {

	final ImportDialog dialog;
	final Uri fileUri;
	final BaseDataActivity activity;

	DataFileConfirmListener(BaseDataActivity baseDataActivity, Uri uri,
			ImportDialog importdialog) {
		super();
		activity = baseDataActivity;
		fileUri = uri;
		dialog = importdialog;
	}

	@Override
	public final void onConfirm(Object value) {
		// The confirmed value is ignored; only the path captured at construction is used.
		activity.importData(fileUri.getPath());
		dialog.dismiss();
	}
}
