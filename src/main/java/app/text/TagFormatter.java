package app.text;

import android.text.TextUtils;

import com.dormevo.nonsync.bean.Tag;

import java.util.Map;

/** Turns a ","-separated list of tag ids into the tag names, separated by ", ". */
public final class TagFormatter {

    private TagFormatter() {
    }

    /**
     * Ids with no tag in tagsById are skipped, so the result is empty when none is known.
     */
    public static String format(String tagIds, Map<String, Tag> tagsById) {
        StringBuilder names = new StringBuilder();
        if (TextUtils.isEmpty(tagIds) || tagsById == null) {
            return "";
        }
        for (String tagId : tagIds.split(",")) {
            Tag tag = tagsById.get(tagId.trim());
            if (tag != null) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(tag.getName());
            }
        }
        return names.toString();
    }
}
