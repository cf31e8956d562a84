package tag;

import com.dormevo.nonsync.bean.Tag;

import java.util.List;

/** Tag selections as a comma-separated string of ids, e.g. "3,7,12". */
public final class TagIds {

    /** Ids of the checked tags joined by ","; "" when none is checked. */
    public static String joinIds(List<Tag> tags) {
        StringBuilder builder = new StringBuilder();
        for (Tag tag : tags) {
            if (tag.isChecked()) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(tag.getId());
            }
        }
        return builder.toString();
    }

    /** Checks each tag whose id is in ids and unchecks the others; null or "" checks none. */
    public static void markSelected(String ids, List<Tag> tags) {
        java.util.HashSet<String> selected = new java.util.HashSet<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                selected.add(id.trim());
            }
        }
        for (Tag tag : tags) {
            tag.setChecked(selected.contains(String.valueOf(tag.getId())));
        }
    }

    /** Same as joinIds. */
    public static String getCheckedIds(List<Tag> tags) {
        return joinIds(tags);
    }

    /** Same as markSelected, with the arguments in the other order. */
    public static void markChecked(List<Tag> tags, String ids) {
        markSelected(ids, tags);
    }
}
