/*
 * Stores the picked tag ids in the filter and labels the tag field with their names.
 */
package app.ui;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.FilterListFragment;

import app.dialog.ConfirmDialog;
import app.tag.TagHelper;

public final class FilterTagCallback implements ConfirmDialog.ResultListener {
    public final FilterListFragment fragment;

    public FilterTagCallback(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object value) {
        String tagIds = (String) value;
        FilterListFragment fragment = this.fragment;
        fragment.filter.setTagIds(tagIds);
        // Names are looked up from the ids read back from the filter, using the fragment's tagMap;
        // when that yields an empty string, the label shows "all".
        String tagNames = TagHelper.getTagNames(fragment.filter.getTagIds(), fragment.tagMap);
        String text = TextUtils.isEmpty(tagNames) ? fragment.resources.getString(R.string.all) : tagNames;
        fragment.tagText.setText(text);
    }
}
