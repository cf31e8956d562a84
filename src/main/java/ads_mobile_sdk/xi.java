package ads_mobile_sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.time.R;

/** Week-day header of the calendar pages. */
public final class xi {

    private xi() {
    }

    /**
     * Fills layout with the short day names, starting at weekStartDay (Calendar.SUNDAY 1 to
     * Calendar.SATURDAY 7) and wrapping round, one adapter_week_item each. Index 0 of the names
     * is the week-number column and is left out here.
     */
    public static void c(Context context, LinearLayout layout, int weekStartDay) {
        String[] weekDayNames = context.getResources().getStringArray(R.array.shortWeekDayName);
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = weekStartDay; i < weekDayNames.length; i++) {
            add(inflater, layout, weekDayNames[i]);
        }
        for (int i = 1; i < weekStartDay; i++) {
            add(inflater, layout, weekDayNames[i]);
        }
    }

    private static void add(LayoutInflater inflater, LinearLayout layout, String name) {
        View dayView = inflater.inflate(R.layout.adapter_week_item, layout, false);
        ((TextView) dayView.findViewById(R.id.tvName)).setText(name);
        layout.addView(dayView);
    }
}
