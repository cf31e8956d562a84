package ads_mobile_sdk;

import com.dormevo.time.R;

/**
 * Time status helpers for the calendar screens.
 */
public final class FilterUtils {
    private FilterUtils() {
    }

    /**
     * The color resource for a time status: 0 open, 1 follow-up, 2 invoiced, 3 paid, 4 punch,
     * 5 non-invoice; any other value gets the open color.
     */
    public static int getStatusColor(int status) {
        switch (status) {
            case 1:
                return R.color.timesheetStatusFollowup;
            case 2:
                return R.color.timesheetStatusInvoiced;
            case 3:
                return R.color.timesheetStatusPaid;
            case 4:
                return R.color.timesheetStatusPunch;
            case 5:
                return R.color.timesheetStatusNonInvoice;
            default:
                return R.color.timesheetStatusOpen;
        }
    }
}
