package app.backup;

import android.content.Context;
import android.text.TextUtils;

import com.dormevo.nonsync.bean.Tag;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;

import java.util.Map;

/**
 * Shows the tags of a comma-separated id list as chips.
 */
public final class TagUtils {

    private TagUtils() {
    }

    /**
     * Replaces the chips in flexbox by one chip per id of tagIds ("3,7") found in tags (keyed by
     * the id as a string); ids not found are skipped.
     */
    public static void showTagChips(Context context, FlexboxLayout flexbox, String tagIds,
                                    Map<String, Tag> tags) {
        flexbox.removeAllViews();
        if (TextUtils.isEmpty(tagIds)) {
            return;
        }
        for (String id : tagIds.split(",")) {
            Tag tag = tags.get(id);
            if (tag != null) {
                Chip chip = new Chip(context);
                chip.setText(tag.getName());
                chip.setClickable(false);
                flexbox.addView(chip);
            }
        }
    }
}
