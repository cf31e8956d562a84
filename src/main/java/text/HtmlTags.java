package text;

/**
 * Builds HTML tag text for the report writers.
 */
public final class HtmlTags {
    private HtmlTags() {
    }

    /**
     * Starts a builder with the tag's opening, its attributes and its closing, so "<td ", "dir=ltr"
     * and ">" give "<td dir=ltr>"; the caller appends the cell text and end tag.
     */
    public static StringBuilder concat(String open, String attributes, String close) {
        StringBuilder builder = new StringBuilder();
        builder.append(open);
        builder.append(attributes);
        builder.append(close);
        return builder;
    }
}
