package app.report;

import android.content.SharedPreferences;

import android.preference.PreferenceManager;

import com.dormevo.time.R;
import com.dormevo.ui.UIActivity;
import com.dormevo.ui.util.TimePickerUtil;

/**
 * Project screen helpers: the mapping between rate/budget types and their chips, and the time
 * picker opened with the user's settings.
 */
public final class TimeTrackerHelper {

    private TimeTrackerHelper() {
    }

    /** Rate type 0 hour rate, 1 flat rate, 2 fixed fee, 3 non-billable; others show hour rate. */
    public static int rateTypeChipId(int rateType) {
        switch (rateType) {
            case 1:
                return R.id.chipFlatRate;
            case 2:
                return R.id.chipFixedFee;
            case 3:
                return R.id.chipNonBillable;
            default:
                return R.id.chipHourRate;
        }
    }

    /** Reverse of rateTypeChipId; an unknown chip is hour rate (0). */
    public static short rateChipToType(int chipId) {
        if (chipId == R.id.chipFlatRate) {
            return 1;
        } else if (chipId == R.id.chipFixedFee) {
            return 2;
        } else if (chipId == R.id.chipNonBillable) {
            return 3;
        }
        return 0;
    }

    /** Budget type 0 none, 1 hours, 2 fee; others show no budget. */
    public static int budgetChipId(int budgetType) {
        switch (budgetType) {
            case 1:
                return R.id.chipBudgetHour;
            case 2:
                return R.id.chipBudgetFee;
            default:
                return R.id.chipNoBudget;
        }
    }

    /** Reverse of budgetChipId; an unknown chip is no budget (0). */
    public static int budgetChipToType(int chipId) {
        if (chipId == R.id.chipBudgetHour) {
            return 1;
        } else if (chipId == R.id.chipBudgetFee) {
            return 2;
        }
        return 0;
    }

    /**
     * Opens the time picker at time ("HH:mm", empty for now) in the user's hour format;
     * inputMode picks the text input style instead of the dial. The callback gets "HH:mm".
     */
    public static void showThemedListDialog(UIActivity activity, String time, boolean inputMode,
                                            TimePickerUtil.TimeCallback callback) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean is24Hour = preferences.getBoolean("prefTimeFormat", false);
        TimePickerUtil.showTimePickerInternal(activity, time, is24Hour, inputMode, false, callback);
    }
}
