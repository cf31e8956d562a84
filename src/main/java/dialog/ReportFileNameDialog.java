package dialog;

import android.content.Context;
import android.text.InputFilter;

import app.core.filter.FileNameFilter;

/**
 * Asks for a report file name: like the title dialog, but characters not allowed in file names
 * are dropped while typing.
 */
public class ReportFileNameDialog extends ReportTitleDialog {

    public ReportFileNameDialog(Context context, String text) {
        super(context, text);
        addFileNameFilter();
    }

    public ReportFileNameDialog(int layoutId, Context context, String text) {
        super(layoutId, context, text);
        addFileNameFilter();
    }

    private void addFileNameFilter() {
        InputFilter[] filters = input.getFilters();
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = new FileNameFilter();
        input.setFilters(all);
    }
}
