/*
 * Handles a punch-in tap. It opens a time picker preset to the current time and combines the
 * chosen time with the tap's date. A start in the future is refused with a message dialog.
 * Otherwise it punches in at that start, redraws the card and sends the widget update. On API 33
 * and later it also asks for the notification permission if that is not yet granted. The picker is
 * asynchronous, so all of this happens in its callback.
 */
package app.export;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.dormevo.time.view.WidgetTimer;
import com.google.android.material.card.MaterialCardView;

import java.util.Calendar;

import app.date.DateUtils;
import app.dialog.MessageDialog;
import app.format.DateFormatUtils;
import dialogs.DialogUtils;

/**
 * Listener for clicking in card.
 */
public final class PunchInClickListener implements View.OnClickListener {

    public final Activity activity;
    public final TimerPunchController controller;
    public final MaterialCardView view;

    public PunchInClickListener(Activity activity, TimerPunchController controller,
                                MaterialCardView view) {
        this.activity = activity;
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        // The picker is preset in 24-hour HH:mm form.
        String time = DateFormatUtils.formatMillis(now, "HH:mm");
        DialogUtils.showTimePicker(this.activity, time,
                new DialogUtils.TimeSetListener() {
                    @Override
                    public void onTimeSet(String timeStr) {
                        // A null time means no time was chosen, so nothing is recorded.
                        if (timeStr == null) {
                            return;
                        }
                        // The date comes from the tap time, not the pick time; for example, a tap
                        // on a given day with a pick of 09:00 gives 09:00 on that day.
                        Calendar calendar = DateUtils.toCalendarWithTime(DateUtils.formatMillis(
                                now,
                                "yyyy-MM-dd") + " " + timeStr);
                        long startTime = calendar.getTimeInMillis();
                        // Compares against the clock at pick time; for example, tapping at 10:00
                        // and picking 10:05 is refused unless the picker stayed open until 10:05.
                        long now = Calendar.getInstance().getTimeInMillis();
                        if (startTime > now) {
                            MessageDialog dialog = new MessageDialog(activity);
                            dialog.show();
                        } else {
                            startTime = calendar.getTimeInMillis();
                            controller.punchIn(startTime);
                            PunchCardUi.refreshPunchCard(activity, view);
                            WidgetTimer.sendUpdateBroadcast(activity, null);

                            // POST_NOTIFICATIONS is a runtime permission only from API 33, so
                            // older versions skip the check.
                            if (Build.VERSION.SDK_INT >= 33) {
                                int hasPostNotificationsPermission = f0.b_2.checkSelfPermission(
                                        activity,
                                        "android.permission.POST_NOTIFICATIONS");
                                if (hasPostNotificationsPermission != PackageManager.PERMISSION_GRANTED) {
                                    PermissionUtils.requestPermissions(activity, new String[]{
                                            "android.permission.POST_NOTIFICATIONS"
                                    });
                                }
                            }
                            WidgetTimer.sendUpdateBroadcast(activity, null);
                        }
                    }
                });
    }
}
