package app.util;

import java.util.Set;

/**
 * Helpers for the comma separated id lists stored in text columns and for the parallel name and
 * value arrays of the resources.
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

    /**
     * The stored id list as numbers, e.g. "1,7" gives {1, 7}; null when it holds none.
     */
    public static int[] toIntArray(String ids) {
        String list = toIdList(ids);
        if (list.isEmpty()) {
            return null;
        }
        String[] parts = list.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    /**
     * The index of value in values, or -1 when it is not there.
     */
    public static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index of value in values, or -1 when it is not there.
     */
    public static int indexOf(String value, String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The name paired by index with value in the parallel names and values arrays; "" when the
     * value is not listed.
     */
    public static String getNameByValue(int value, String[] names, int[] values) {
        int index = indexOf(values, value);
        return index < 0 ? "" : names[index];
    }

    public static String getNameForValue(int value, String[] names, int[] values) {
        return getNameByValue(value, names, values);
    }

    /**
     * The names, in array order, whose paired values are in selected, joined with ", ".
     */
    public static String joinSelectedNames(String[] names, String[] values, Set<String> selected) {
        StringBuilder builder = new StringBuilder();
        if (selected == null) {
            return "";
        }
        for (int i = 0; i < values.length; i++) {
            if (selected.contains(values[i])) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(names[i]);
            }
        }
        return builder.toString();
    }

    public static String getSelectedNames(String[] names, String[] values, Set<String> selected) {
        return joinSelectedNames(names, values, selected);
    }
}
