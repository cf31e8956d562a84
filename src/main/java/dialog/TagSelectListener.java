package dialog;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.ExportDataFragment;

import app.dialog.ConfirmDialog;
import app.tag.TagChipsHelper;

/**
 * Takes the tag ids picked in the export data screen (joined by ",") into its filter, shows their
 * names and reloads the records.
 */
public final class TagSelectListener implements ConfirmDialog.ResultListener {
    public final ExportDataFragment fragment;

    public TagSelectListener(ExportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.filter.setTagIds((String) result);
        String names = TagChipsHelper.getTagNames(fragment.tagMap, fragment.filter.getTagIds());
        // When no tag name resolves, the plain tag label is shown.
        if (TextUtils.isEmpty(names)) {
            names = fragment.resources.getString(R.string.lbTag);
        }
        fragment.tagButton.setText(names);
        fragment.updateRecords();
    }
}
