package company;

import com.dormevo.time.R;

/**
 * String ids naming the app and its maker (web page, support mail), under the names the nonsync
 * base screens use.
 */
public final class CompanyStrings {

    public static final int appName = R.string.app_name;
    public static final int companyEmail = R.string.companyEmail;
    public static final int companyUrl = R.string.companyUrl;

    private CompanyStrings() {
    }
}
