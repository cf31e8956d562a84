package res;

import com.dormevo.time.R;

/**
 * Layout ids the library base screens use, under the names they use.
 */
public final class DialogLayoutIds {

    public static final int chart_line = R.layout.chart_line;
    public static final int chart_pie = R.layout.chart_pie;
    public static final int about = R.layout.about;
    public static final int main = R.layout.main;
    public static final int currency_list = R.layout.currency_list;
    public static final int report_export_email = R.layout.report_export_email;
    public static final int dialog_text_field = R.layout.dialog_text_field;
}
