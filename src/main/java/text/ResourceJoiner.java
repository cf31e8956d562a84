package text;

import android.content.res.Resources;

/**
 * Appends a string resource to text that is being built, for labels joined with separators.
 */
public final class ResourceJoiner {
    private ResourceJoiner() {
    }

    /**
     * The builder's text followed by the resource's text: "Client, " and a "Tag" resource give
     * "Client, Tag".
     */
    public static String join(Resources resources, int resId, StringBuilder builder) {
        return builder.append(resources.getString(resId)).toString();
    }
}
