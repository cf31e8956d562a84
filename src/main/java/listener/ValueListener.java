package listener;

import android.view.View;

import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.view.ChooseLocationBottomSheet;

import app.date.DateUtils;
import app.format.TimePickerHelper;
import app.ui.ConfirmDialog;
import date.DateTimeFormat;

/**
 * Values entered on WorkTimeAddActivity, by kind: 0 stop location picked, 1 delete confirmed in
 * the dialog with the ad, 3 start time picked, 4 end time picked, 5 working hours picked.
 */
public final class ValueListener implements ChooseLocationBottomSheet.OnSelectListener,
        ConfirmDialog.OnConfirmListener, TimePickerHelper.TimeSelectedListener {
    public final WorkTimeAddActivity activity;
    public final int kind;

    public ValueListener(WorkTimeAddActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Kind 0: the picked stop location. */
    @Override
    public void onSelect(Object result) {
        activity.locationStopEdit.setText((String) result);
        activity.hasChanges = true;
    }

    /** Kind 1: the delete was confirmed. */
    @Override
    public void onConfirm() {
        WorkTimeAddActivity.deleteTime(activity);
    }

    /**
     * Kinds 3 and 4 set the start or end time (kept unrounded in originalStartTime/EndTime). Kind 5
     * takes "HH:mm" working hours: the end moves from the start unless the end was set last (or
     * the hours right after the end), then the start moves back from the end; the break minutes
     * are added so the working hours come out as picked.
     */
    @Override
    public void onTimeSelected(String value) {
        WorkTimeAddActivity a = activity;
        if (kind == 3) {
            a.originalStartTime = value;
            a.time.setTime1(value);
            WorkTimeAddActivity.updateChoice(a, 1);
        } else if (kind == 4) {
            a.originalEndTime = value;
            a.time.setTime2(value);
            WorkTimeAddActivity.updateChoice(a, 2);
        } else {
            int total = DateUtils.minutesBetweenTimes("00:00", value) + a.time.getBreaks();
            if (a.currentChoice != 2 && (a.currentChoice != 3 || a.previousChoice != 2)) {
                a.time.setTime2(DateUtils.addMinutesToTime(total, a.time.getTime1()));
                a.originalEndTime = a.time.getTime2();
            } else {
                a.time.setTime1(DateUtils.addMinutesToTime(-total, a.time.getTime2()));
                a.originalStartTime = a.time.getTime1();
            }
            a.timeStartView.setText(DateTimeFormat.formatTime(a.time.getTime1(), a.timeFormat));
            a.timeEndView.setText(DateTimeFormat.formatTime(a.time.getTime2(), a.timeFormat));
            a.timeStartRoundView.setVisibility(View.GONE);
            a.timeEndRoundView.setVisibility(View.GONE);
            WorkTimeAddActivity.updateEndDate(a);
            a.updateWorkingHours();
            WorkTimeAddActivity.updateChoice(a, 3);
            return;
        }
        a.updateRoundedTimes();
        WorkTimeAddActivity.updateEndDate(a);
        a.updateWorkingHours();
    }
}
