package res;

import android.content.res.Resources;

/** Appends a string resource and a suffix to a builder. */
public final class ResourceTextAppender {
    private ResourceTextAppender() {
    }

    /** Appends the text of stringId, then suffix, to builder; returns the builder. */
    public static StringBuilder append(Resources resources, int stringId, StringBuilder builder, String suffix) {
        return builder.append(resources.getString(stringId)).append(suffix);
    }
}
