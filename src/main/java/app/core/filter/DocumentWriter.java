/*
 * Writes text to a named file inside a Storage Access Framework tree. It turns the tree uri into a
 * document uri and queries that uri to confirm it exists. It then deletes any child returned for
 * the filename, creates a fresh document with the given MIME type and streams the text into it.
 * Below Lollipop, when the query finds no row, or when no file can be obtained, it shows the
 * errorNotExist toast with the uri's file name and returns without throwing; only opening or
 * writing the output stream can throw IOException.
 */
package app.core.filter;

import app.jobs.compat.c_2;
import app.jobs.compat.d_2;
import app.jobs.compat.g_2;
import app.util.FileUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.widget.Toast;

import com.dormevo.time.R;

import java.io.IOException;
import java.io.OutputStream;

public final class DocumentWriter {
    /**
     * On Lollipop and up, uri must be a tree uri, since getTreeDocumentId is called on it first.
     */
    public static void writeText(Context context,
                                Uri uri,
                                String filename,
                                String string,
                                String mime) throws IOException {
        final int sdkIntVersion = Build.VERSION.SDK_INT;
        g_2 documentNode;
        if (sdkIntVersion >= Build.VERSION_CODES.LOLLIPOP) {

            String treeDocId = DocumentsContract.getTreeDocumentId(uri);
            String docId;
            // A uri that already names a document keeps that id; a bare tree uri uses the tree's
            // root document id.
            if (DocumentsContract.isDocumentUri(context, uri)) {
                docId = DocumentsContract.getDocumentId(uri);
            } else {
                docId = treeDocId;
            }
            documentNode = new g_2(context,
                    DocumentsContract.buildDocumentUriUsingTree(uri, docId));
        } else {
            documentNode = null;
            String err = String.format(context.getString(R.string.errorNotExist),
                    FileUtils.getFileName(uri.getPath()));
            Toast.makeText(context, err, Toast.LENGTH_LONG).show();
            return;
        }
        boolean exists = false;
        Uri fileUri = documentNode.b;
        Context documentNodeContext = documentNode.a;
        ContentResolver resolver = documentNodeContext.getContentResolver();
        // the tree exists when querying its document id yields a row
        try {
            String[] projection = {DocumentsContract.Document.COLUMN_DOCUMENT_ID};
            Cursor cursor = resolver.query(fileUri, projection, null, null, null);
            try {
                // A null cursor or a failing count lands in a catch and leaves exists false, which
                // ends in the error toast.
                exists = cursor.getCount() > 0;
            } catch (Exception exception) {
                exception.toString();
            } finally {
                d_2.a(cursor);
            }
        } catch (Exception exception) {
            exception.toString();
        }
        if (exists) {
            c_2 childUri = documentNode.a(filename);
            if (childUri != null) {
                // delete file if exists
                g_2 fileToDelete = ((g_2) childUri);
                // Deletion failures are swallowed, so creation is still attempted even if the old
                // file stays.
                try {
                    ContentResolver delResolver = fileToDelete.a.getContentResolver();
                    Uri fileToDeleteUri = fileToDelete.b;
                    DocumentsContract.deleteDocument(delResolver, fileToDeleteUri);
                } catch (Exception ignored) {
                }
            }
            // create file
            Uri createdFile = null;
            Uri file = documentNode.b;
            try {

                // An exception from the provider leaves createdFile null, which sends control to
                // the retry with documentNode.a(filename) below.
                createdFile = DocumentsContract.createDocument(
                        documentNodeContext.getContentResolver(),
                        file,
                        mime,
                        filename
                );
            } catch (Exception ignored) {
            }
            c_2 documentFile = createdFile != null
                    ? new g_2(documentNodeContext, createdFile) : null;
            if (documentFile == null) {
                documentFile = documentNode.a(filename);
            }
            // write to file
            if (documentFile != null) {
                // The stream comes from the caller's context resolver rather than documentNode's;
                // errors opening or writing it leave through the IOException clause.
                OutputStream out1 =
                        context.getContentResolver().openOutputStream(((g_2)
                                documentFile).b);
                FileUtils.writeString(out1, string);
            } else {
                String err = String.format(context.getString(R.string.errorNotExist),
                        FileUtils.getFileName(uri.getPath()));
                Toast.makeText(context, err, Toast.LENGTH_LONG).show();
            }
        } else {
            String err = String.format(context.getString(R.string.errorNotExist),
                    FileUtils.getFileName(uri.getPath()));
            Toast.makeText(context, err, Toast.LENGTH_LONG).show();
        }
    }
}
