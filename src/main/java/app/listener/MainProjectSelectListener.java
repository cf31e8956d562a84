package app.listener;

import com.dormevo.time.MainActivity;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;

import app.data.TimeService;
import app.export.ActivityLauncher;
import app.export.ReportUtils;
import dialogs.ResultDialog;

/**
 * Puts the project picked on the main screen on the punch: on its time entry (when one exists)
 * and in the punch file, with the project's client when it has one.
 */
public final class MainProjectSelectListener implements ResultDialog.ResultCallback {

    public final MainActivity activity;

    public MainProjectSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object value) {
        Project project = (Project) value;
        long timeId = activity.punchTime.getTimeId();
        if (timeId > 0) {
            TimeService timeService = new TimeService(activity);
            Time time = timeService.timeDao.findById(timeId);
            ReportUtils.copyProjectToTime(time, project);
            timeService.timeDao.update(time);
        }
        activity.punchStore.punchStore.saveProject(project.getId(), project.getName());
        if (project.getClient() != null) {
            activity.punchStore.punchStore.saveClientName(project.getClient().getName());
        }
        ActivityLauncher.sendTimerWidgetUpdate(activity);
        activity.refreshPunchState();
    }
}
