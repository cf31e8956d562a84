/*
 * Applies the project names chosen in a dialog to the export screen. It updates the project button
 * label and the shared filter, then rebuilds the where clause with the fragment's date range and
 * reloads times through the activity's time manager.
 */
package app.ui;

import android.text.TextUtils;

import app.dialog.ConfirmDialog;
import app.export.ReportUtils;
import com.dormevo.time.R;

/**
 * Read project names from dialog and build dynamic where clause.
 */
public final class ProjectNamesCallback implements ConfirmDialog.ResultListener {

    public final ExportDataFragment holder;

    public ProjectNamesCallback(ExportDataFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(Object values) {
        String projectNames = (String) values;
        // An empty or null result clears the project filter and restores the default label.
        if (TextUtils.isEmpty(projectNames)) {
            holder.projectButton.setText(R.string.projectName);
            holder.filter.setProjectNames("");
        } else {
            // Semicolon-separated names such as "X;Y" are shown as "X, Y" but stored unchanged in
            // the filter.
            holder.projectButton.setText(projectNames.replace(";", ", "));
            holder.filter.setProjectNames(projectNames);
        }
        String condition = ReportUtils.buildFilterWhereClause(holder.filter, holder.fromDate, holder.toDate);
        holder.activity.timeManager.loadTimes(condition, null);

    }
}
