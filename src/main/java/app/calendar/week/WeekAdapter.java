/*
 * Shows one grid item per week of a chosen year and tracks which week is selected. updateRange
 * sets the start of the first week and the item count. onBindViewHolder and the click listener in
 * WeekViewHolder both find a week by adding position times seven days to weekStart and normalizing
 * the result with WeekUtils.RANGES. The selected week is held as its start millis in selectedTime.
 * A click stores that value, redraws every item, then passes the week's start and end strings to
 * the listener.
 */
package app.calendar.week;

import ads_mobile_sdk.j00;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.R;
import app.theme.ThemeColors;

import app.format.DateFormatter;
import date.DateUtils;
import date.WeekUtils;

import java.util.Calendar;

public final class WeekAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final WeekPickerDialog.WeekPickerPanel.WeekSelectHandler listener;
    /**
     * Start of the week containing the year's start; item 0 is this week and every other item is
     * counted from it.
     */
    public Calendar weekStart;
    public int weekCount;
    /**
     * Start millis of the highlighted week, or Long.MIN_VALUE when none is selected; it is
     * compared with the start of each bound week.
     */
    public long selectedTime;

    public WeekAdapter(Context context, int year, WeekPickerDialog.WeekPickerPanel.WeekSelectHandler listener) {
        super();
        this.selectedTime = Long.MIN_VALUE;
        this.context = context;
        this.listener = listener;
        this.updateRange(year);
    }

    @Override
    public int getItemCount() {
        return this.weekCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        WeekAdapter.WeekViewHolder holder = (WeekAdapter.WeekViewHolder) genericHolder;
        // Cloned so that adding days never moves the shared weekStart; for example, item 3 is the
        // week starting 21 days after it.
        Calendar calendar = (Calendar) this.weekStart.clone();
        calendar.add(Calendar.DAY_OF_YEAR, position * 7);
        WeekUtils.WeekRange week = WeekUtils.RANGES.forDate(DateUtils.format(calendar));
        TextView periodText = holder.periodText;
        String startDate = DateUtils.format(week.start);
        String endDate = DateUtils.format(week.end);
        int sy = j00.i(startDate);
        int ey = j00.i(endDate);
        Context context = this.context;
        String endLabel = DateFormatter.formatLabel(context, endDate);
        String weekPeriodFormat = context.getString(R.string.weekPeriodFormat);
        periodText.setText(String.format(weekPeriodFormat, sy, ey, endLabel));
        TextView weekNumText = holder.weekNumText;
        int weekNo = WeekUtils.weekNumber(DateUtils.format(week.start));
        String weekNumberFormat = context.getString(R.string.weekNumberFormat);
        weekNumText.setText(String.format(weekNumberFormat, weekNo));
        // Both branches set the color because holders are reused, so a row that was once
        // highlighted would otherwise keep the error color after scrolling or after another week
        // is picked.
        if (week.start.getTimeInMillis() == this.selectedTime) {
            TypedValue out = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorError, out, true);
            periodText.setTextColor(out.data);
            return;
        }
        periodText.setTextColor(ThemeColors.getTextColor(context));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.adapter_rack_item_view_week, parent, false);
        return new WeekAdapter.WeekViewHolder(view);
    }

    /**
     * Counts weeks from the year's first week through the week containing the next year's start,
     * inclusive, because the loop runs until the cursor is after that start. If the two starts are
     * 52 weeks apart, the count is 53. The selection is cleared, so a caller that wants a
     * highlighted week must set selectedTime after calling this.
     */
    public final void updateRange(int year) {
        Calendar yearStart = WeekUtils.yearStart(year);
        this.weekStart = WeekUtils.RANGES.forDate(DateUtils.format(yearStart)).start;
        Calendar start = WeekUtils.yearStart(year);
        Calendar currentStart = WeekUtils.RANGES.forDate(DateUtils.format(start)).start;
        Calendar nextYear = WeekUtils.yearStart(year + 1);
        Calendar nextYearNormalized = WeekUtils.RANGES.forDate(DateUtils.format(nextYear)).start;
        int selectedCount = 0;
        Calendar cursor = (Calendar) currentStart.clone();

        while (!cursor.after(nextYearNormalized)) {
            ++selectedCount;
            cursor.add(Calendar.DAY_OF_YEAR, 7);
        }

        this.weekCount = selectedCount;
        this.selectedTime = Long.MIN_VALUE;
        this.notifyDataSetChanged();
    }

    public final class WeekViewHolder extends RecyclerView.ViewHolder {
        public final TextView weekNumText;
        public final TextView periodText;

        public WeekViewHolder(View itemView) {
            super(itemView);
            View layoutWeek = (LinearLayout) itemView.findViewById(R.id.layoutWeek);
            this.weekNumText = (TextView) itemView.findViewById(R.id.tvWeekNum);
            this.periodText = (TextView) itemView.findViewById(R.id.tvWeekPeriod);
            // getAdapterPosition returns -1 while the item has no current position, and such taps
            // are ignored. A valid tap redraws every item so the old highlight disappears, then
            // reports the week only if a listener was given.
            layoutWeek.setOnClickListener(v -> {
                int position = this.getAdapterPosition();
                if (position != -1) {
                    WeekAdapter adapter = WeekAdapter.this;
                    Calendar calendar = (Calendar) adapter.weekStart.clone();
                    calendar.add(Calendar.DAY_OF_YEAR, position * 7);
                    WeekUtils.WeekRange weekBoundary = WeekUtils.RANGES.forDate(DateUtils.format(calendar));
                    adapter.selectedTime = weekBoundary.start.getTimeInMillis();
                    adapter.notifyDataSetChanged();
                    WeekPickerDialog.WeekPickerPanel.WeekSelectHandler handler = adapter.listener;
                    if (handler != null) {
                        handler.onWeekSelected(DateUtils.format(weekBoundary.start), DateUtils.format(weekBoundary.end));
                    }
                }
            });
        }
    }
}
