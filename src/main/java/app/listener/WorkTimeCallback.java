package app.listener;

import com.dormevo.time.MainActivity;
import com.dormevo.time.bean.Client;

import app.data.TimeService;
import app.export.ActivityLauncher;
import app.ui.ClientSelectDialog;

/**
 * Puts the client picked on the main screen on the running punch: on its time entry (when one
 * exists) and in the punch file, then redraws the screen and the timer widget.
 */
public final class WorkTimeCallback implements ClientSelectDialog.OnClientSelectListener {

    public final MainActivity activity;
    public final TimeService timeService;

    public WorkTimeCallback(MainActivity activity, TimeService timeService) {
        this.activity = activity;
        this.timeService = timeService;
    }

    @Override
    public void onClientSelected(Client client) {
        long timeId = activity.punchTime.getTimeId();
        if (timeId > 0) {
            timeService.timeDao.updateClientName(client.getName(), timeId, client.getId());
        }
        activity.punchStore.punchStore.saveClientName(client.getName());
        ActivityLauncher.sendTimerWidgetUpdate(activity);
        activity.refreshPunchState();
    }
}
