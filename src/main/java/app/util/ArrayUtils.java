package app.util;

/**
 * Helpers for the comma separated id lists stored in text columns.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * Turns a stored id list such as "3, 5,,7" into "3,5,7" for an SQL "in(...)" clause: each id is
     * trimmed and empty entries are dropped.
     */
    public static String toIdList(String ids) {
        StringBuilder builder = new StringBuilder();
        if (ids == null) {
            return "";
        }
        for (String id : ids.split(",")) {
            String trimmed = id.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(trimmed);
        }
        return builder.toString();
    }
}
