package app.ui;

import android.text.TextUtils;

import app.dialog.ConfirmDialog;

import com.dormevo.time.R;
import com.dormevo.time.view.FilterCalendarFragment;

/**
 * Takes the ";"-separated project names chosen in the select dialog: empty means no project filter and
 * shows "all"; otherwise the names are kept as given and shown separated by ", ".
 */
public final class CalendarProjectCallback implements ConfirmDialog.ResultListener {
    public final FilterCalendarFragment fragment;

    public CalendarProjectCallback(FilterCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object value) {
        String names = (String) value;
        if (TextUtils.isEmpty(names)) {
            fragment.projectText.setText(R.string.all);
            fragment.filter.setProjectNames("");
        } else {
            fragment.projectText.setText(names.replace(";", ", "));
            fragment.filter.setProjectNames(names);
        }
    }
}
