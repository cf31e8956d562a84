package res;

import com.dormevo.time.R;

/**
 * View and menu item ids the nonsync base screens use, under the names they use.
 */
public final class Ids {

    public static final int txCompanyName = R.id.txCompanyName;
    public static final int helpContent = R.id.helpContent;
    public static final int imgLogo = R.id.imgLogo;
    public static final int menuHelp = R.id.menuHelp;
    public static final int menuContactUs = R.id.menuContactUs;

    private Ids() {
    }
}
