package product;

import com.dormevo.time.R;

/**
 * String ids naming the app and its maker (web page, support mail), under the names the finance
 * base screens use.
 */
public final class AppInfo {

    public static final int appName = R.string.app_name;
    public static final int companyEmail = R.string.companyEmail;
    public static final int companyUrl = R.string.companyUrl;

    private AppInfo() {
    }
}
