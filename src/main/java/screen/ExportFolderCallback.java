package screen;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.view.SettingTimeFragment;

import common.PathFormatter;

/**
 * Receives the export folder picked on the time settings screen: keeps access to it, stores it
 * and shows it as the summary. A cancelled pick (null) changes nothing.
 */
public final class ExportFolderCallback implements ActivityResultCallback<Uri> {

    public final SettingTimeFragment fragment;

    public ExportFolderCallback(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (uri == null) {
            return;
        }
        fragment.host.getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.prefStore.putString("prefExportFolderUri", uri.toString());
        fragment.exportFolderPref.setSummary(PathFormatter.toDisplayPath(uri.toString()));
    }
}
