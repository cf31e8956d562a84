package app.tag;

import android.content.Context;
import android.text.TextUtils;

import com.dormevo.nonsync.bean.Tag;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tag id lists ("3,5", as stored on time entries and filters): their names, and the checked state
 * of tags in a selection list.
 */
public final class TagHelper {
    /** The context the tags are shown in. */
    public final Context context;

    public TagHelper(Context context) {
        this.context = context;
    }

    /** The names of the listed tags joined with ", "; "" when none of the ids is in tags. */
    public static String getTagNames(String tagIds, Map<String, Tag> tags) {
        return TagChipsHelper.getTagNames(tags, tagIds);
    }

    /** Checks the tags whose id is in tagIds and unchecks the others. */
    public static void checkTags(String tagIds, List tags) {
        Set<String> ids = new HashSet<>();
        if (!TextUtils.isEmpty(tagIds)) {
            for (String id : tagIds.split(",")) {
                ids.add(id.trim());
            }
        }
        for (Object item : tags) {
            Tag tag = (Tag) item;
            tag.setChecked(ids.contains(String.valueOf(tag.getId())));
        }
    }

    /** The ids of the checked tags joined with ","; "" when none is checked. */
    public static String getCheckedTagString(List tags) {
        StringBuilder ids = new StringBuilder();
        for (Object item : tags) {
            Tag tag = (Tag) item;
            if (tag.isChecked()) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(tag.getId());
            }
        }
        return ids.toString();
    }
}
