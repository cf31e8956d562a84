/*
 * Maps the layout names the base screens use to the app's generated R.layout ids, one constant per
 * layout. Each constant holds the R.layout id of the same name, so reading it here or from R gives
 * the same value.
 */
package res;

import com.dormevo.time.R;

/**
 * Layout ids the base screens use, under the names they use.
 */
public final class LayoutIds {

    public static final int sign_in_google = R.layout.sign_in_google;
    public static final int chart_line = R.layout.chart_line;
    public static final int chart_pie = R.layout.chart_pie;
    /**
     * The about and main ids, and report_export_email further down, are the same R.layout values
     * that Layouts holds, so either class resolves them to the same layout.
     */
    public static final int about = R.layout.about;
    public static final int main = R.layout.main;
    public static final int activity_folder_chooser = R.layout.activity_folder_chooser;
    public static final int activity_folder_chooser_adapter_row_layout = R.layout.activity_folder_chooser_adapter_row_layout;
    public static final int currency_list = R.layout.currency_list;
    public static final int calendar_dayview = R.layout.calendar_dayview;
    public static final int report_export_email = R.layout.report_export_email;
    public static final int dialog_text_field = R.layout.dialog_text_field;
}
