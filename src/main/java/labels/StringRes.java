package labels;

import com.dormevo.time.R;

/**
 * String ids the screens use, under the names they use.
 */
public final class StringRes {

    public static final int everyDay = R.string.everyDay;
    public static final int titleAddTag = R.string.titleAddTag;
    public static final int titleEditTag = R.string.titleEditTag;
    public static final int titleTags = R.string.titleTags;
    public static final int clientLabel = R.string.clientLabel;
}
