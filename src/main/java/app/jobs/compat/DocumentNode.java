/*
 * Looks up a child of a Storage Access Framework tree document by display name. It first queries
 * the children's document ids and wraps each in a TreeDocumentNode. It then queries each child's
 * display name and returns the first equal one, or null. It works only when this is a
 * TreeDocumentNode, because the method casts this.
 */
package app.jobs.compat;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

public abstract class DocumentNode {

  // Lists the children of this tree document and returns the first whose display name matches.
  public final DocumentNode findChildByName(String name) {
    Context context = ((TreeDocumentNode) this).context;
    ContentResolver resolver = context.getContentResolver();
    TreeDocumentNode node = (TreeDocumentNode) this;
    Uri document = node.uri;
    String documentId = DocumentsContract.getDocumentId(document);
    Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(document, documentId);
    ArrayList<Uri> children = new ArrayList<>();
    Cursor cursor = null;
    try {
      cursor =
          resolver.query(
              childrenUri, new String[] {DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
      // A null cursor or a query failure is caught and swallowed, leaving the list empty so the
      // method returns null.
      while (cursor.moveToNext()) {
        String id = cursor.getString(0);
        Uri child = DocumentsContract.buildDocumentUriUsingTree(document, id);
        children.add(child);
      }
    } catch (Exception e) {
      e.toString();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    Uri[] uris = children.toArray(new Uri[0]);
    DocumentNode[] nodes = new DocumentNode[uris.length];
    for (int i = 0; i < uris.length; i++) {
      nodes[i] = new TreeDocumentNode(context, uris[i]);
    }
    for (DocumentNode node2 : nodes) {
      Uri uri = ((TreeDocumentNode) node2).uri;
      ContentResolver resolver2 = ((TreeDocumentNode) node2).context.getContentResolver();
      String childName = null;
      Cursor cursor2 = null;
      try {
        cursor2 =
            resolver2.query(
                uri, new String[] {DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null);
        // A missing or null name leaves childName null, which never equals name.
        if (cursor2.moveToFirst() && !cursor2.isNull(0)) {
          childName = cursor2.getString(0);
        }
      } catch (Exception e2) {
        e2.toString();
      } finally {
        FileCloser.closeQuietly(cursor2);
      }
      // Exact, case-sensitive comparison; name must not be null, and ties resolve in the
      // provider's query order.
      if (name.equals(childName)) {
        return node2;
      }
    }
    return null;
  }
}
