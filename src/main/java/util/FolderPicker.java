package util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Opens the system folder picker through a launcher registered for OpenDocumentTree.
 */
public final class FolderPicker {

    private FolderPicker() {
    }

    /** Starts the picker at initialPath (a folder content URI) when one is given. */
    public static void open(ActivityResultLauncher<Uri> launcher, String initialPath) {
        launcher.launch(TextUtils.isEmpty(initialPath) ? null : Uri.parse(initialPath));
    }
}
