package ads_mobile_sdk;

/**
 * String building: starts a builder with a text, a number and the text that follows the number.
 */
public final class u3_2 {
    private u3_2() {
    }

    /**
     * Starts a builder holding first, then id, then second, for the caller to append more to.
     */
    public static StringBuilder a(String first, String second, long id) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(id);
        builder.append(second);
        return builder;
    }
}
