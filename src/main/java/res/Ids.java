/*
 * Exposes view and menu item ids under the field names the nonsync base screens read, so those
 * screens depend on these names and not on the resource names.
 */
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
    /**
     * The CSV, HTML and Excel buttons pair with the tvCsv, tvHtml and tvExcel ids listed further
     * down.
     */
    public static final int btnCsv = R.id.btnCsv;
    public static final int btnHtml = R.id.btnHtml;
    public static final int btnExcel = R.id.btnExcel;
    public static final int btnExport = R.id.btnExport;
    public static final int btnEmail = R.id.btnEmail;
    public static final int tvReportTitle = R.id.tvReportTitle;
    public static final int tvReportFileName = R.id.tvReportFileName;
    public static final int layoutTitle = R.id.layoutTitle;
    public static final int btnFromDate = R.id.btnFromDate;
    public static final int btnToDate = R.id.btnToDate;
    public static final int tvHtml = R.id.tvHtml;
    public static final int tvExcel = R.id.tvExcel;
    public static final int tvCsv = R.id.tvCsv;

    /**
     * The private constructor keeps the class from being created; it holds only constants.
     */
    private Ids() {
    }
}
