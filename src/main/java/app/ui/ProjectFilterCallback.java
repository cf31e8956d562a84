/*
 * Applies the project names chosen in a dialog to the chart filter screen: the raw value goes into
 * the filter and a readable form into projectText.
 */
package app.ui;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.FilterChartFragment;

import app.dialog.ConfirmDialog;

public final class ProjectFilterCallback implements ConfirmDialog.ResultListener {
    public final FilterChartFragment fragment;

    public ProjectFilterCallback(FilterChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object value) {
        String s = (String) value;
        // Null or empty means no restriction, so the label shows the all string and "" is stored;
        // otherwise "Site;Office" displays as "Site, Office" but is stored unchanged.
        if (TextUtils.isEmpty(s)) {
            fragment.projectText.setText(R.string.all);
            fragment.filter.setProjectNames("");
        } else {
            fragment.projectText.setText(s.replace(";", ", "));
            fragment.filter.setProjectNames(s);
        }
    }
}
