package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Sharing a file with other apps, and picking a folder with the system document tree picker.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    /** Offers the file behind contentUri to any app that takes a sent file, read access granted. */
    public static void shareFile(Context context, Uri contentUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Opens the folder picker through launcher, starting at the folder uriString names when it is
     * not null (Android 8 and later), with read and write access asked to be kept.
     */
    public static void openSdcardPicker(ActivityResultLauncher<Intent> launcher, String uriString) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        if (uriString != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uriString));
        }
        launcher.launch(intent);
    }
}
