package app.ui;

import android.text.TextUtils;

import app.dialog.ConfirmDialog;
import app.text.TagFormatter;

import com.dormevo.time.R;
import com.dormevo.time.view.FilterChartFragment;

/**
 * Takes the ","-separated tag ids chosen in the tag dialog, stores them in the filter and shows the
 * tag names, or "all" when none is chosen.
 */
public final class TagFilterCallback implements ConfirmDialog.ResultListener {
    public final FilterChartFragment fragment;

    public TagFilterCallback(FilterChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object value) {
        String tagIds = (String) value;
        fragment.filter.setTagIds(tagIds == null ? "" : tagIds);
        String tagNames = TagFormatter.format(fragment.filter.getTagIds(), fragment.tagsById);
        if (TextUtils.isEmpty(tagNames)) {
            fragment.tagText.setText(R.string.all);
        } else {
            fragment.tagText.setText(tagNames);
        }
    }
}
