package popup;

import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import androidx.appcompat.app.AlertDialog;

import ads.util.DateHelper;

import com.dormevo.time.PopupCallback;

import java.util.Calendar;

/**
 * Month picker of the month calendar: lists the twelve months before and after the shown month,
 * by name and year; a pick tells the callback how many months it lies from the shown one. The
 * caller creates dialog from builder.dialogBuilder, so it can place the window first.
 */
public final class PopupWindowHelper {
    /** Months listed on each side of the shown month. */
    public static final int RANGE = 12;

    public final Context context;
    public final Builder builder;
    public PopupCallback callback;
    /** Told the picked month's offset when no callback is set (screens without the month pager). */
    public MonthPickListener monthPickListener;

    /** Receives how many months the picked month lies from the shown one. */
    public interface MonthPickListener {
        void onMonthPicked(int months);
    }
    public AlertDialog dialog;

    /**
     * currentDate is the shown month's "yyyy-MM-dd" date (a time part may follow); today's month
     * when it is null.
     */
    public PopupWindowHelper(Context context, String currentDate) {
        this.context = context;
        this.builder = new Builder(currentDate != null ? currentDate : DateHelper.getToday());
    }

    /** Holds the dialog builder with the month list. */
    public final class Builder {
        public final AlertDialog.Builder dialogBuilder;

        public Builder(String currentDate) {
            Calendar shown = Calendar.getInstance();
            shown.clear();
            shown.set(Integer.parseInt(currentDate.substring(0, 4)),
                    Integer.parseInt(currentDate.substring(5, 7)) - 1, 1);
            String[] names = new String[RANGE * 2 + 1];
            for (int i = 0; i < names.length; i++) {
                Calendar month = (Calendar) shown.clone();
                month.add(Calendar.MONTH, i - RANGE);
                names[i] = DateUtils.formatDateTime(context, month.getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
            }
            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The shown month sits at index RANGE, so the offset is which - RANGE.
                    if (callback != null) {
                        callback.onMonthPicked(which - RANGE);
                    } else if (monthPickListener != null) {
                        monthPickListener.onMonthPicked(which - RANGE);
                    }
                    dialogInterface.dismiss();
                }
            });
        }
    }
}
