/*
 * Takes the tag ids picked in a dialog, stores them on the filter screen's filter, and sets the
 * tag label to the matching names.
 */
package app.ui;

import android.text.TextUtils;

import app.dialog.ConfirmDialog;
import app.tag.TagChipsHelper;

import com.dormevo.time.R;

/**
 * Tag filter callback that updates the filter and label with selected tags.
 */
public final class TagIdsCallback implements ConfirmDialog.ResultListener {

    public final FilterFragment editor;

    /**
     * Constructor.
     *
     * @param editor editor
     */
    public TagIdsCallback(FilterFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onResult(Object input) {
        editor.filter.setTagIds((String) input);
        // The label is built from the ids read back from the filter, not from the raw input.
        String tagIds = editor.filter.getTagIds();
        String tagStr = TagChipsHelper.getTagNames(editor.tagMap, tagIds);
        // When no names are found, the label shows the "all" text instead of staying blank.
        if (TextUtils.isEmpty(tagStr)) {
            tagStr = editor.resources.getString(R.string.all);
        }
        editor.tagText.setText(tagStr);
    }
}
