package res;

import com.dormevo.time.R;

/**
 * Colour ids the screens use, under the names they use.
 */
public final class ColorRes {

    public static final int noClient = R.color.primary_text;
    public static final int itemNormal = R.color.itemNormal;
    public static final int itemSelected = R.color.itemSelected;
    public static final int listItemCheckedBg = R.color.listItemCheckedBg;
    public static final int listItemNormalBg = R.color.listItemNormalBg;
    public static final int bgSelect = R.color.bgSelect;
}
