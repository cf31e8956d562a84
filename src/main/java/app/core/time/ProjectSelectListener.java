package app.core.time;

import app.core.finance.library.dialog.FieldSelectDialog;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.time.ChartsActivity;

/**
 * The chosen project of the chart's project dialog becomes the chart's project filter ("All" means none), then
 * the chart is loaded again.
 */
public final class ProjectSelectListener implements FieldSelectDialog.SelectListener {

    public final ChartsActivity activity;

    public ProjectSelectListener(ChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(Field field) {
        activity.selectedProject = field;
        activity.loadChart();
    }
}
