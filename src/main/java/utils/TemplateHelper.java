package utils;

import java.util.Map;

/**
 * Fills a text template: every placeholder key found in the text is replaced by its value.
 */
public final class TemplateHelper {

    private TemplateHelper() {
    }

    /** Replaces each key of words in template by its value; a null value becomes empty text. */
    public static String replace(String template, Map<String, String> words) {
        String result = template;
        for (Map.Entry<String, String> entry : words.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            result = result.replace(entry.getKey(), value);
        }
        return result;
    }
}
