/*
 * Finds the child document with a given display name inside a document tree. It lists the tree's
 * children through DocumentsContract and wraps each one as a c_2 with the same activity. It then
 * reads each child's _display_name and returns the first exact match, or null. Query failures are
 * swallowed, so an unreadable folder or child counts as no match.
 */
package g1;

import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.dormevo.time.ExportEmailActivity;
import com.google.android.gms.internal.measurement.r3_2;

import java.util.ArrayList;

public abstract class a_2 {
    public final a_2 a(String displayName) {
        // this is cast to c_2, so calling the method on another subclass throws
        // ClassCastException. The activity supplies the content resolver, and the uri is the tree
        // document.
        c_2 tree = (c_2) this;
        ExportEmailActivity context = tree.a;
        Uri uri = tree.b;
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList arrayList = new ArrayList();
        Cursor cursorQuery = null;
        try {
            cursorQuery = context.getContentResolver().query(childrenUri, new String[]{"document_id"}, null, null, null);
            // If the query returns null, moveToNext throws, the catch below swallows it, and the
            // list stays empty.
            while (cursorQuery.moveToNext()) {
                arrayList.add(DocumentsContract.buildDocumentUriUsingTree(uri, cursorQuery.getString(0)));
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursorQuery != null) {
                try {
                    r3_2.c(cursorQuery);
                } catch (RuntimeException closeError) {
                    throw closeError;
                } catch (Exception ignored) {
                }
            }
        }
        Uri[] uris = (Uri[]) arrayList.toArray(new Uri[arrayList.size()]);
        a_2[] children = new a_2[uris.length];
        for (int i = 0; i < uris.length; i++) {
            children[i] = new c_2(context, uris[i]);
        }
        for (a_2 node : children) {
            c_2 child = (c_2) node;
            String name = null;
            Cursor cursor = null;
            try {
                cursor = child.a.getContentResolver().query(child.b, new String[]{"_display_name"}, null, null, null);
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
            } catch (Exception e) {
                e.toString();
            } finally {
                b_2.a(cursor);
            }
            // The comparison is case-sensitive. A child whose name could not be read never
            // matches, because equals(null) is false.
            if (displayName.equals(name)) {
                return node;
            }
        }
        return null;
    }
}
