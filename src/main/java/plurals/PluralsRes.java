package plurals;

import com.dormevo.time.R;

/**
 * Plural string ids the screens use, under the names they use.
 */
public final class PluralsRes {

    public static final int selectedCount = R.plurals.selectedCount;
}
