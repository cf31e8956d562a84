/*
 * Pairs a document Uri with the Context whose content resolver DocumentNode uses to query it.
 */
package app.jobs.compat;

import android.content.Context;
import android.net.Uri;

public final class TreeDocumentNode extends DocumentNode {
  public final Context context;
  public final Uri uri;

  public TreeDocumentNode(Context context, Uri uri) {
    this.context = context;
    this.uri = uri;
  }
}
