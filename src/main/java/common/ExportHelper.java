package common;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import app.util.FileUtils;

/**
 * Copies a finished export file into a folder the user picked (a document tree URI).
 */
public final class ExportHelper {

	private ExportHelper() {
	}

	/**
	 * Creates a document named fileName of type mimeType in the picked folder and copies the file
	 * at filePath into it.
	 */
	public static void exportFile(Context context, Uri folder, String fileName, String filePath,
			String mimeType) throws IOException {
		ContentResolver resolver = context.getContentResolver();
		String treeId = DocumentsContract.getTreeDocumentId(folder);
		Uri parent = DocumentsContract.buildDocumentUriUsingTree(folder, treeId);
		Uri document = DocumentsContract.createDocument(resolver, parent, mimeType, fileName);
		if (document == null) {
			throw new FileNotFoundException(fileName);
		}
		OutputStream os = resolver.openOutputStream(document);
		if (os == null) {
			throw new FileNotFoundException(fileName);
		}
		// copyFileTo closes the stream
		FileUtils.copyFileTo(os, filePath);
	}
}
