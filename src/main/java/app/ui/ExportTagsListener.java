/*
 * Applies a tag choice from a dialog to the export screen: it stores the tag ids, shows the
 * matching tag names and refreshes the fragment.
 */
package app.ui;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.ExportDataFragment;

import dialogs.EntityDialog;
import app.tag.TagHelper;

public final class ExportTagsListener implements EntityDialog.ValueCallback {

    public final ExportDataFragment fragment;

    public ExportTagsListener(ExportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object obj) {
        String str = (String) obj;
        fragment.exportData.setTagIds(str);
        // The label is rebuilt from the ids just stored and resolved against the fragment's tags;
        // if no names result, the generic tag label is shown instead.
        String tagNames = TagHelper.getTagNames(fragment.exportData.getTagIds(), fragment.tags);
        if (TextUtils.isEmpty(tagNames)) {
            tagNames = fragment.resources.getString(R.string.lbTag);
        }
        fragment.tagView.setText(tagNames);
        fragment.refresh();
    }
}
