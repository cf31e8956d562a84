/*
 * Gathers view resource ids under short constant names. Every constant but one copies the R.id
 * field of the same name, so these match the app's generated resource ids.
 */
package ids;

import com.dormevo.time.R;

final  public class ViewIds {
     /**
      * Writing com.dormevo.time.R in full here names the same class as the imported R used below.
      */
     public static final int menuHelp = com.dormevo.time.R.id.menuHelp;
     public static final int chart = com.dormevo.time.R.id.chart;
     public static final int emptyChart = com.dormevo.time.R.id.emptyChart;
     /**
      * Holds a literal int instead of an R field, so its value is fixed in this class and not read
      * from R.
      */
     public static final int view_tree_view_model_store_owner = 2131297492;
    public static final int choose = R.id.choose;
    public static final int currentFolderName = R.id.currentFolderName;
    public static final int emptyView = R.id.emptyView;
    public static final int listView = R.id.listView;
    public static final int menuAdd = R.id.menuAdd;
    public static final int single_line_image1 = R.id.single_line_image1;
    public static final int single_line_text1 = R.id.single_line_text1;
    public static final int up = R.id.up;
    public static final int dayview_frame = R.id.dayview_frame;
    public static final int dayview_linear = R.id.dayview_linear;
    public static final int dayview_addrecord = R.id.dayview_addrecord;
    public static final int dayview_date = R.id.dayview_date;
    public static final int dayview_record = R.id.dayview_record;
    public static final int vHoliday = R.id.vHoliday;
    public static final int txCompanyName = R.id.txCompanyName;
    public static final int helpContent = R.id.helpContent;
    public static final int imgLogo = R.id.imgLogo;
    public static final int menuContactUs = R.id.menuContactUs;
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
}
