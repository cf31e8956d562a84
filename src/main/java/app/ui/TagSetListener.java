/*
 * Applies the tag ids picked in a dialog to the export filter, shows the matching tag names on the
 * tag button and reloads the times.
 */
package app.ui;

import android.text.TextUtils;

import com.dormevo.time.R;

import app.dialog.ConfirmDialog;
import app.tag.TagChipsHelper;
import app.export.ReportUtils;

public final class TagSetListener implements ConfirmDialog.ResultListener {

    public final ExportDataFragment owner;

    public TagSetListener(ExportDataFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        ExportDataFragment fragment = owner;

        fragment.filter.setTagIds((String) result);
        String tagIds = fragment.filter.getTagIds();
        String tagName = TagChipsHelper.getTagNames(fragment.tagMap, tagIds);
        // When the ids resolve to no names, including when none were picked, the button falls back
        // to the plain tag label.
        if (TextUtils.isEmpty(tagName)) {
            tagName = fragment.resources.getString(R.string.lbTag);
        }
        fragment.tagButton.setText(tagName);

        String filter1 = ReportUtils.buildFilterWhereClause(fragment.filter, fragment.fromDate, fragment.toDate);
        fragment.activity.timeManager.loadTimes(filter1, null);
    }
}
