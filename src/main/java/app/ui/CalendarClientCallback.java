package app.ui;

import android.text.TextUtils;

import app.dialog.ConfirmDialog;

import com.dormevo.time.R;
import com.dormevo.time.view.FilterCalendarFragment;

/**
 * Takes the ";"-separated client names chosen in the select dialog: empty means no client filter and
 * shows "all"; otherwise the names are kept as given and shown separated by ", ".
 */
public final class CalendarClientCallback implements ConfirmDialog.ResultListener {
    public final FilterCalendarFragment fragment;

    public CalendarClientCallback(FilterCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object value) {
        String names = (String) value;
        if (TextUtils.isEmpty(names)) {
            fragment.clientText.setText(R.string.all);
            fragment.filter.setClientNames("");
        } else {
            fragment.clientText.setText(names.replace(";", ", "));
            fragment.filter.setClientNames(names);
        }
    }
}
