package app.callbacks;

import com.dormevo.time.TimePickerActivity;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;

import dialogs.ResultDialog;

import java.util.ListIterator;

/**
 * Applies a project picked in a dialog to the time picker screen. It stores the project, drops
 * entries that belong to other projects, and then rebuilds the pages and the summary.
 */
public final class ProjectSelectListener implements ResultDialog.ResultCallback {

    private final TimePickerActivity activity;

    public ProjectSelectListener(TimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        Project projectSelected = (Project) result;
        activity.project = projectSelected;
        for (ListIterator<Time> iterator = activity.timeEntries.listIterator(); iterator.hasNext(); ) {
            Time time = iterator.next();
            // A null pick keeps every entry. Removal goes through the iterator so the list can
            // shrink during the loop. Dropped entries are gone from timeEntries, so a later pick
            // filters only the entries that remain.
            if (activity.project != null && time.getProjectId() != activity.project.getId()) {
                iterator.remove();
            }
        }
        activity.refreshPages();
        activity.updateSummary();
    }
}
