package calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import date.DateUtils;
import date.WeekUtils;

/**
 * A grid of day cells, seven to a row (eight with a week-number column), from startCalendar to
 * endCalendar widened to whole weeks; each cell is filled by the day-cell binder and a tap on a day
 * reports its "yyyy-MM-dd" date to the listener.
 */
public class CalendarView extends LinearLayout {

    /**
     * Told the date of a tapped day.
     */
    public interface Listener {
        default void onDateSelected(String date) {
        }
    }

    /**
     * Listener of the month and period grids.
     */
    public interface CalendarListener extends Listener {
    }

    /**
     * Listener of a single day.
     */
    public interface DayListener extends Listener {
    }

    /**
     * Listener of the week grid.
     */
    public interface Callback extends Listener {
    }

    /**
     * Fills one day cell: the day number is already set; values go into valueLayout.
     * inRange is false for the days before startCalendar or after endCalendar that complete a week.
     */
    public interface DayCallback {
        default void bindDay(String date, TextView dayText, LinearLayout valueLayout, boolean inRange,
                             boolean selected) {
        }
    }

    /** The date the grid was built for, "yyyy-MM-dd" (may carry a time part). */
    public String date;
    /** Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
    public int weekStart;
    public Calendar startCalendar;
    public Calendar endCalendar;
    /** Position of the tapped cell, -1 for none. */
    public int selectedPosition = -1;
    public RecyclerView.Adapter<?> adapter;
    /** The grid itself. */
    public RecyclerView view;

    public final boolean showWeekNumber;
    public Listener listener;
    public DayCallback dayCellBinder;
    /** One entry per cell: the date, or the week number text in the week-number column. */
    public final List<String> cells = new ArrayList<>();
    public final List<Boolean> cellIsDay = new ArrayList<>();
    public final List<Boolean> cellInRange = new ArrayList<>();

    /**
     * A one-week grid for the week holding date.
     */
    public CalendarView(Context context, String date) {
        this(context, date, false);
        WeekUtils.WeekRange range = WeekUtils.RANGES.forDate(date);
        startCalendar = range.start;
        endCalendar = range.end;
        refresh();
    }

    /**
     * A grid whose range the caller sets in startCalendar/endCalendar before calling refresh().
     */
    public CalendarView(Context context, String date, boolean showWeekNumber) {
        super(context);
        setOrientation(VERTICAL);
        this.date = date;
        this.weekStart = WeekUtils.RANGES.firstDayOfWeek;
        this.showWeekNumber = showWeekNumber;
        view = new RecyclerView(context);
        view.setLayoutManager(new GridLayoutManager(context, showWeekNumber ? 8 : 7));
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(view);
    }

    public void setCalendarListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Sets the binder; cells bound from now on use it (call adapter.notifyDataSetChanged() to
     * rebind the ones showing).
     */
    public void setDayCellBinder(DayCallback binder) {
        this.dayCellBinder = binder;
    }

    /**
     * Rebuilds the cells from startCalendar to endCalendar, widened back to weekStart and forward to
     * the end of that week, and sets a new adapter.
     */
    public void refresh() {
        cells.clear();
        cellIsDay.clear();
        cellInRange.clear();
        if (startCalendar != null && endCalendar != null) {
            String first = DateUtils.format(startCalendar);
            String last = DateUtils.format(endCalendar);
            Calendar day = DateUtils.parse(first);
            int back = (day.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
            day.add(Calendar.DAY_OF_MONTH, -back);
            Calendar end = DateUtils.parse(last);
            int forward = (weekStart + 6 - end.get(Calendar.DAY_OF_WEEK) + 7) % 7;
            end.add(Calendar.DAY_OF_MONTH, forward);
            while (!day.after(end)) {
                String dayDate = DateUtils.format(day);
                if (showWeekNumber && (day.get(Calendar.DAY_OF_WEEK) == weekStart)) {
                    cells.add(String.valueOf(WeekUtils.weekNumber(dayDate)));
                    cellIsDay.add(false);
                    cellInRange.add(false);
                }
                cells.add(dayDate);
                cellIsDay.add(true);
                cellInRange.add(dayDate.compareTo(first) >= 0 && dayDate.compareTo(last) <= 0);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        adapter = new DayAdapter();
        view.setAdapter(adapter);
    }

    /**
     * One cell: the day number on top, the binder's values below.
     */
    public static final class DayHolder extends RecyclerView.ViewHolder {
        public final TextView dayText;
        public final LinearLayout valueLayout;

        public DayHolder(LinearLayout cell, TextView dayText, LinearLayout valueLayout) {
            super(cell);
            this.dayText = dayText;
            this.valueLayout = valueLayout;
        }
    }

    /**
     * Binds the cells list; a tap on a day selects it and tells the listener.
     */
    public final class DayAdapter extends RecyclerView.Adapter<DayHolder> {

        @NonNull
        @Override
        public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setMinimumHeight((int) (56 * context.getResources().getDisplayMetrics().density));
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView dayText = new TextView(context);
            dayText.setGravity(Gravity.CENTER);
            cell.addView(dayText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout valueLayout = new LinearLayout(context);
            valueLayout.setOrientation(VERTICAL);
            cell.addView(valueLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DayHolder(cell, dayText, valueLayout);
        }

        @Override
        public void onBindViewHolder(@NonNull DayHolder holder, int position) {
            String text = cells.get(position);
            holder.valueLayout.removeAllViews();
            holder.itemView.setSelected(false);
            if (!cellIsDay.get(position)) {
                // week-number column
                holder.dayText.setText(text);
                holder.dayText.setTypeface(null, Typeface.ITALIC);
                holder.dayText.setAlpha(0.6f);
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
                return;
            }
            boolean inRange = cellInRange.get(position);
            boolean selected = position == selectedPosition;
            // "yyyy-MM-dd": the day of month is the last two characters
            holder.dayText.setText(String.valueOf(Integer.parseInt(text.substring(8, 10))));
            holder.dayText.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            holder.dayText.setAlpha(inRange ? 1f : 0.4f);
            holder.itemView.setSelected(selected);
            holder.itemView.setBackgroundColor(selected ? 0x332196F3 : 0);
            if (dayCellBinder != null) {
                dayCellBinder.bindDay(text, holder.dayText, holder.valueLayout, inRange, selected);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAdapterPosition();
                    if (clicked == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int previous = selectedPosition;
                    selectedPosition = clicked;
                    if (previous >= 0) {
                        notifyItemChanged(previous);
                    }
                    notifyItemChanged(clicked);
                    if (listener != null) {
                        listener.onDateSelected(cells.get(clicked));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }
    }
}
