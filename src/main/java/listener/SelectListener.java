package listener;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.view.ChooseLocationBottomSheet;

import java.util.ArrayList;

import app.format.DatePickerHelper;
import app.helper.LocationRequester;
import app.ui.ConfirmDialog;
import date.DateTimeFormat;
import dialogs.ResultDialog;

/**
 * Choices made on WorkTimeAddActivity, by kind: 0 delete confirmed, 1 locations found for the
 * entry, 2 start date picked, 3 end date picked, 4 status picked, 5 start location picked.
 */
public final class SelectListener implements ConfirmDialog.OnConfirmListener, LocationRequester.Listener,
        DatePickerHelper.DateSelectedListener, ResultDialog.ResultCallback<Integer>,
        ChooseLocationBottomSheet.OnSelectListener {
    public final WorkTimeAddActivity activity;
    public final int kind;

    public SelectListener(WorkTimeAddActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Kind 0: the delete was confirmed. */
    @Override
    public void onConfirm() {
        WorkTimeAddActivity.deleteTime(activity);
    }

    /**
     * Kind 1: the found places become the suggestions; the first one fills the start location of a
     * new entry, or else the stop location, when that field is still empty.
     */
    @Override
    public void onLocationResult(ArrayList locations) {
        WorkTimeAddActivity a = activity;
        a.locationSuggestions = locations;
        if (locations == null || locations.isEmpty()) {
            return;
        }
        String first = String.valueOf(locations.get(0));
        if (a.time.getId() == 0) {
            if (TextUtils.isEmpty(a.locationEdit.getText())) {
                a.locationEdit.setText(first);
            }
        } else if (TextUtils.isEmpty(a.locationStopEdit.getText())) {
            a.locationStopEdit.setText(first);
        }
    }

    /** Kind 1: no fix; the location sheets then look up places themselves. */
    @Override
    public void onLocationFailed() {
    }

    /** Kinds 2 and 3: a new start or end date. */
    @Override
    public void onDateSelected(String date) {
        WorkTimeAddActivity a = activity;
        if (kind == 2) {
            a.time.setDate1(date);
            a.dateStartView.setText(DateTimeFormat.formatDate(date, a.dateFormatPattern));
            WorkTimeAddActivity.updateEndDate(a);
            a.updateWorkingHours();
            WorkTimeAddActivity.updateChoice(a, 1);
        } else {
            a.time.setDate2(date);
            a.dateEndView.setText(DateTimeFormat.formatDate(date, a.dateFormatPattern));
            a.updateWorkingHours();
            WorkTimeAddActivity.updateChoice(a, 2);
        }
    }

    /** Kind 4: the picked status value. */
    @Override
    public void onResult(Integer status) {
        WorkTimeAddActivity a = activity;
        a.time.setStatus(status);
        a.statusView.setText(a.resources.getStringArray(R.array.timeStatus)[status]);
        a.hasChanges = true;
    }

    /** Kind 5: the picked start location. */
    @Override
    public void onSelect(Object result) {
        activity.locationEdit.setText((String) result);
        activity.hasChanges = true;
    }
}
