package uiresources;

import com.dormevo.time.R;

/**
 * Drawable ids the screens use, under the names they use.
 */
public final class DrawableRes {

    public static final int icCancel = R.drawable.ic_cancel;
}
