package app.core.time;

import app.core.finance.library.dialog.FieldSelectDialog;

import com.dormevo.time.ChartsActivity;

/**
 * Closing the chart's project dialog without a choice drops the project filter and loads the chart
 * again.
 */
public final class ProjectCancelListener implements FieldSelectDialog.CancelListener {

    public final ChartsActivity activity;

    public ProjectCancelListener(ChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.selectedProject = null;
        activity.loadChart();
    }
}
