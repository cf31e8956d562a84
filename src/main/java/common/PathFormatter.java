package common;

import android.net.Uri;

/**
 * Turns a stored folder URI into the path a person reads.
 */
public final class PathFormatter {

    private PathFormatter() {
    }

    /**
     * For a document tree URI such as content://...tree/primary%3ADocuments%2FReports this gives
     * "primary:Documents/Reports"; any other text is returned decoded.
     */
    public static String toDisplayPath(String uriText) {
        Uri uri = Uri.parse(uriText);
        String path = uri.getPath();
        if (path == null) {
            return uriText;
        }
        int tree = path.indexOf("/tree/");
        return tree >= 0 ? path.substring(tree + "/tree/".length()) : path;
    }
}
