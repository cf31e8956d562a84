package res;

import com.dormevo.time.R;

/**
 * Colour ids the calendar views use, under the names they use.
 */
public final class ColorIds {

    public static final int fontColorCurr = R.color.fontColorCurr;
    public static final int fontColorGray = R.color.fontColorGray;
}
