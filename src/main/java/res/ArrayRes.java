package res;

import com.dormevo.time.R;

/**
 * Array resource ids the screens use, under the names they use.
 */
public final class ArrayRes {

    public static final int tagColors = R.array.tagColors;
    public static final int shortMonthName = R.array.shortMonthName;
}
