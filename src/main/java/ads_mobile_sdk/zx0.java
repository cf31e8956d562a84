package ads_mobile_sdk;

/** Array helpers. */
public final class zx0 {

    private zx0() {
    }

    /** Position of the first element equal to value, or -1 when there is none. */
    public static int a(String value, String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
    /** Name paired with value: names[i] where values[i] == value, or "" when value is not listed. */
    public static String d(int value, String[] names, int[] values) {
        int index = f(values, value);
        return index < 0 ? "" : names[index];
    }

    /** Position of the first element equal to value, or -1 when there is none. */
    public static int f(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** A copy of values without the element at index. */
    public static int[] i(int[] values, int index) {
        int[] result = new int[values.length - 1];
        System.arraycopy(values, 0, result, 0, index);
        System.arraycopy(values, index + 1, result, index, values.length - index - 1);
        return result;
    }

    /** A copy of values without its first element, of the same array type. */
    public static <T> T[] j(T[] values) {
        return java.util.Arrays.copyOfRange(values, 1, values.length);
    }

    /** The element at index, or "" when index is outside the array (e.g. -1 for an unmapped column). */
    public static String g(String[] values, int index) {
        return index >= 0 && index < values.length ? values[index] : "";
    }

    /** The element at index, or null when index is outside the array. */
    public static String h(String[] values, int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }

    /** Parses comma-separated numbers such as "1,3,5" into {1, 3, 5}; null for null or blank text. */
    public static int[] b(String value) {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        String[] parts = value.split(",");
        int[] result = new int[parts.length];
        for (int k = 0; k < parts.length; k++) {
            result[k] = Integer.parseInt(parts[k].trim());
        }
        return result;
    }
}
