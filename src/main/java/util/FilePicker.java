package util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Opens the system file picker for one file to import through launcher, starting at the folder
 * uriString names when it is not null (Android 8 and later).
 */
public final class FilePicker {

    private FilePicker() {
    }

    public static void pickFile(ActivityResultLauncher<Intent> launcher, String uriString) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (uriString != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uriString));
        }
        launcher.launch(intent);
    }
}
