/*
 * Maps the string resource names used by the base screens, dialogs and report screens to the app's
 * generated R.string ids. Each constant keeps the resource's own name and holds its R.string id,
 * so changing a resource name means changing only the right-hand side here. The class has a
 * private constructor and only static constants, so it is never instantiated.
 */
package res;

import com.dormevo.time.R;

/**
 * String resource ids the base screens, dialogs and report screens use, under the names they use.
 */
public final class StringIds {

    public static final int app_name = R.string.app_name;
    public static final int companyName = R.string.companyName;
    public static final int companyUrl = R.string.companyUrl;
    public static final int deleteAlertMsg = R.string.deleteAlertMsg;
    /**
     * The three email ids and the three ept ids below come in matching pairs for the Csv, Excel
     * and Html formats, one pair per export format.
     */
    public static final int emailCsv = R.string.emailCsv;
    public static final int emailExcel = R.string.emailExcel;
    public static final int emailHtml = R.string.emailHtml;
    public static final int eptCsv = R.string.eptCsv;
    public static final int eptExcel = R.string.eptExcel;
    public static final int eptHtml = R.string.eptHtml;
    public static final int helpUserGuide = R.string.helpUserGuide;
    public static final int lbCurrentDirectoryM = R.string.lbCurrentDirectoryM;
    public static final int loadingMsg = R.string.loadingMsg;
    public static final int msgEmptyCategoryName = R.string.msgEmptyCategoryName;
    public static final int prefExportTitle = R.string.prefExportTitle;
    public static final int reportFileName = R.string.reportFileName;
    public static final int reportTitle = R.string.reportTitle;
    public static final int titleAbout = R.string.titleAbout;
    public static final int titleCharts = R.string.titleCharts;
    public static final int titleCurrency = R.string.titleCurrency;
    public static final int titleCurrencyAdd = R.string.titleCurrencyAdd;
    public static final int titleCurrencyDelete = R.string.titleCurrencyDelete;
    public static final int titleCurrencyUpdate = R.string.titleCurrencyUpdate;
    public static final int titleData = R.string.titleData;
    public static final int titleHelp = R.string.titleHelp;
    public static final int titleLine = R.string.titleLine;
    /**
     * The three login ids cover the sign-in title, its error title and its retry title.
     */
    public static final int titleLogin = R.string.titleLogin;
    public static final int titleLoginError = R.string.titleLoginError;
    public static final int titleLoginTry = R.string.titleLoginTry;
    public static final int titleSetting = R.string.titleSetting;

    /**
     * Private so no instance can be made; the class is only a holder of constants.
     */
    private StringIds() {
    }
}
