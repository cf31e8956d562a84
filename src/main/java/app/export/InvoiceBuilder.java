package app.export;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the export folder the user picked in the folder picker (request 201 of the export screen).
 */
public final class InvoiceBuilder {

	public final Context context;

	public InvoiceBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Takes the persistable grant on the picked folder and stores its URI as the export folder.
	 */
	public void persistExportFolder(Activity activity, Intent result) {
		ReportUtils.saveExportFolderUri(activity, result);
	}
}
