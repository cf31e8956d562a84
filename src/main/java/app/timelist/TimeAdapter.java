/*
 * Binds the caller's list of times into recycled rows whose views are found once and kept in the
 * RowHolder tag. The constructor reads the date, time and hour formats from the settings once. The
 * date and time formats go to DateFormatter, and the hour format goes to NumberFormatUtils for
 * every duration shown. In getView each optional part is either shown with its value or hidden, so
 * a reused row never keeps data from its last time.
 */
package app.timelist;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.currency.CurrencyFormatter;
import app.format.DateFormatter;
import app.format.NumberFormatUtils;
import app.format.SettingsReader;

import com.dormevo.time.R;
import com.dormevo.time.bean.Time;

import java.util.List;

/**
 * ListView adapter for the time picker pages: one adapter_timepicker row per time, with its date,
 * start and end, duration, overtime, breaks, amount, project, note and a mark when it is picked.
 * The adapter shows the caller's list itself, so changes show after notifyDataSetChanged.
 */
public class TimeAdapter extends BaseAdapter {

    public final List<Time> times;
    public final LayoutInflater inflater;
    public final Resources resources;
    public final CurrencyFormatter amountFormatter;
    public final String dateFormat;
    public final String timeFormat;
    public final int hourFormat;

    public TimeAdapter(Activity activity, List<Time> times) {
        this.times = times;
        this.inflater = LayoutInflater.from(activity);
        this.resources = activity.getResources();
        this.amountFormatter = new CurrencyFormatter(activity);
        SettingsReader settings = new SettingsReader(activity);
        this.dateFormat = settings.getDateFormat();
        this.timeFormat = settings.getTimeFormat();
        // The duration style passed to formatDuration for the working, overtime and break
        // durations alike.
        this.hourFormat = settings.getNewHourFormat();
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Time getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the time's own id, not its position.
        return times.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A row is inflated and its RowHolder attached only when no recycled view is given. Later
        // binds fetch the holder from the tag instead of searching the views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_timepicker, parent, false);
            holder = new RowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        Time t = times.get(position);

        holder.dateText.setText(DateFormatter.format(t.getDate1(), dateFormat));
        // A time that ends on the next day shows that day in parentheses after the end time.
        String endDay = t.getTime1().compareTo(t.getTime2()) > 0
                ? "(" + DateFormatter.format(t.getDate2(), "dd") + ")" : "";
        // Example: a start of 22:00, an end of 06:00 and a second date on the 15th read "22:00 -
        // 06:00(15)" in the chosen time format. Equal times compare as 0 and get no suffix.
        holder.durationTimeText.setText(DateFormatter.formatTime(t.getTime1(), timeFormat) + " - "
                + DateFormatter.formatTime(t.getTime2(), timeFormat) + endDay);
        holder.durationText.setText(NumberFormatUtils.formatDuration(resources, t.getWorking(), hourFormat));

        // Overtime of zero or below hides its whole layout, label included, rather than showing a
        // zero duration.
        if (t.getOverTimeHour() > 0) {
            holder.otHourLayout.setVisibility(View.VISIBLE);
            holder.otHourText.setText(NumberFormatUtils.formatDuration(resources, t.getOverTimeHour(), hourFormat));
        } else {
            holder.otHourLayout.setVisibility(View.GONE);
        }
        // Breaks follow the same rule: only a positive break time shows its layout.
        if (t.getBreaks() > 0) {
            holder.breakLayout.setVisibility(View.VISIBLE);
            holder.breakText.setText(NumberFormatUtils.formatDuration(resources, t.getBreaks(), hourFormat));
        } else {
            holder.breakLayout.setVisibility(View.GONE);
        }

        // The same total the picker page sums: time amount, expense amount and mileage amount.
        holder.amountText.setText(amountFormatter.format(t.getAmount() + t.getExpenseAmount() + t.getMileageAmount()));
        // The project name is set on every bind, even when empty, so a recycled row never keeps an
        // earlier name.
        holder.projectText.setText(t.getProjectName());

        // Empty or null notes hide the notes view, and the row closes up.
        if (!TextUtils.isEmpty(t.getNotes())) {
            holder.notesText.setVisibility(View.VISIBLE);
            holder.notesText.setText(t.getNotes());
        } else {
            holder.notesText.setVisibility(View.GONE);
        }
        // The picked mark uses INVISIBLE, not GONE, so it keeps its space and the row does not
        // shift when picking toggles.
        holder.pickedIcon.setVisibility(t.isPicked() ? View.VISIBLE : View.INVISIBLE);
        holder.nonBillableIcon.setVisibility(t.isNonBillable() ? View.VISIBLE : View.GONE);
        // The expense and mileage marks show for any nonzero flag, not just 1.
        holder.expenseBillableIcon.setVisibility(t.getBillableExpense() != 0 ? View.VISIBLE : View.GONE);
        holder.mileageBillableIcon.setVisibility(t.getBillableMileage() != 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /** The views of one adapter_timepicker row, looked up once per row view. */
    public static final class RowHolder {
        public final TextView dateText;
        public final TextView durationTimeText;
        public final TextView durationText;
        public final LinearLayout otHourLayout;
        public final TextView otHourText;
        public final LinearLayout breakLayout;
        public final TextView breakText;
        public final TextView amountText;
        public final TextView projectText;
        public final TextView notesText;
        public final ImageView pickedIcon;
        public final ImageView nonBillableIcon;
        public final ImageView expenseBillableIcon;
        public final ImageView mileageBillableIcon;

        public RowHolder(View v) {
            dateText = v.findViewById(R.id.tvDate);
            durationTimeText = v.findViewById(R.id.tvDurationTime);
            durationText = v.findViewById(R.id.tvDuration);
            otHourLayout = v.findViewById(R.id.layoutOTHour);
            otHourText = v.findViewById(R.id.tvOTHour);
            breakLayout = v.findViewById(R.id.layoutBreak);
            breakText = v.findViewById(R.id.tvBreak);
            amountText = v.findViewById(R.id.tvAmount);
            projectText = v.findViewById(R.id.tvProject);
            notesText = v.findViewById(R.id.tvNote);
            pickedIcon = v.findViewById(R.id.picked);
            nonBillableIcon = v.findViewById(R.id.ivHourNonBillable);
            expenseBillableIcon = v.findViewById(R.id.ivExpenseBillable);
            mileageBillableIcon = v.findViewById(R.id.ivMileageBillable);
        }
    }
}
