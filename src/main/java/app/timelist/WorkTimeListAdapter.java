/*
 * Feeds a RecyclerView from one flat list of Time rows. Rows whose data type is 1 are group
 * headers, and every other row is a time entry. The constructor reads display preferences once:
 * the date pattern, 12- or 24-hour time and the hour format. When grouping by project it also
 * loads all projects, so that headers can show fixed fees. onCreateViewHolder picks the header or
 * item layout from the row's data type and attaches click and long-click listeners to item rows.
 * onBindViewHolder fills either holder, with reportType choosing the date pattern and groupBy
 * choosing the header label and which item columns are hidden.
 */
package app.timelist;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.currency.CurrencyFormatter;
import app.dao.ProjectService;
import app.util.DateCalculator;
import app.format.DateFormatUtils;
import app.format.NumberFormatUtils;
import app.tag.TagChipsHelper;
import text.NameFormatter;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorkTimeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Data type that marks a header row. getItemViewType returns the row's data type unchanged, so
     * this value decides both the inflated layout and the holder cast in onBindViewHolder; any
     * other value is treated as an entry.
     */
    private static final int TYPE_HEADER = 1;

    public final LayoutInflater inflater;
    public final Activity activity;
    /**
     * Read by position in getItemViewType, onBindViewHolder and TimeItemLongClickListener, so its
     * contents must match what the RecyclerView has been notified of, or positions point at the
     * wrong rows.
     */
    public final List<Time> times;
    /**
     * Filled only when groupBy is 2 and stays null otherwise; the header binding reads it only in
     * the groupBy 2 branch.
     */
    public List<Project> projects;
    public final int reportType;
    public final int groupBy;
    public TimeClickListener timeClickListener;
    /**
     * When null, long presses on items do nothing but are still consumed, because the long-click
     * listener returns true. TimeItemLongClickListener casts it to TimeLongClickHandler.
     */
    public SelectionCallback selectionCallback;
    public final CurrencyFormatter currencyFormatter;
    public final Resources resources;
    /**
     * "h:mm a" unless prefTimeFormat is true, in which case it is "HH:mm"; used for every start
     * and end time shown on item rows.
     */
    public final String timeFormat;
    public final String dateFormat;
    public final Map<String, Tag> tagMap;
    /**
     * Passed to every NumberFormatUtils.formatDuration call, so header and item durations share
     * one style.
     */
    public final int hourFormat;

    /**
     * Appended to the resolved date pattern for reportType 1, so a pattern of "dd/MM/yyyy" becomes
     * "dd/MM/yyyy E" and the weekday follows the date.
     */
    private static final String HOME_DATE_ONE_LINE_FORMAT = " E";

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView hourView;
        public final TextView amountView;
        public final TextView overtimeHourView;
        public final LinearLayout overtimeLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvHeaderName);
            hourView = itemView.findViewById(R.id.tvHeaderHour);
            amountView = itemView.findViewById(R.id.tvHeaderAmount);
            overtimeHourView = itemView.findViewById(R.id.tvHeaderOTHour);
            overtimeLayout = itemView.findViewById(R.id.layoutOTHour);
        }
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView dateView;
        public final TextView durationView;
        public final TextView hourView;
        public final TextView overtimeHourView;
        public final TextView descriptionView;
        public final TextView projectView;
        public final TextView clientView;
        public final TextView amountView;
        public final ImageView statusIcon;
        public final ImageView expenseIcon;
        public final ImageView mileageIcon;
        public final TextView remarkView;
        public final FlexboxLayout tagLayout;
        public final LinearLayout overtimeLayout;
        public final View dividerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvDate);
            durationView = itemView.findViewById(R.id.tvDurationTime);
            hourView = itemView.findViewById(R.id.tvHour);
            overtimeHourView = itemView.findViewById(R.id.tvOTHour);
            amountView = itemView.findViewById(R.id.tvAmount);
            projectView = itemView.findViewById(R.id.tvProject);
            clientView = itemView.findViewById(R.id.tvClient);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            remarkView = itemView.findViewById(R.id.tvRemark);
            statusIcon = itemView.findViewById(R.id.ivStatus);
            expenseIcon = itemView.findViewById(R.id.ivExpense);
            mileageIcon = itemView.findViewById(R.id.ivMileage);
            tagLayout = itemView.findViewById(R.id.flexboxTag);
            overtimeLayout = itemView.findViewById(R.id.layoutOTHour);
            dividerView = itemView.findViewById(R.id.vDivider);
        }
    }

    /**
     * The type argument is stored as groupBy: 1 groups by date, 2 by project and 3 by client,
     * judging by what each branch of onBindViewHolder puts in the header.
     */
    public WorkTimeListAdapter(Activity activity, ArrayList<Time> times,
                               int reportType, int type) {
        this.activity = activity;
        this.times = times;
        this.reportType = reportType;
        this.groupBy = type;
        Resources resources = activity.getResources();
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(activity);
        this.inflater = LayoutInflater.from(activity);
        this.resources = activity.getResources();

        // Defaults to "yyyy-MM-dd" when unset; the raw string is passed through
        // DateCalculator.getDateFormat before it is stored in the field.
        String dateFormat = preference.getString("prefDateFormat", "yyyy-MM-dd");
        boolean timeFormatBoolean = preference.getBoolean("prefTimeFormat", false);
        // A missing prefTimeFormat reads as false, so 12-hour display is the default.
        if (!timeFormatBoolean) {
            this.timeFormat = "h:mm a";
        } else {
            this.timeFormat = "HH:mm";
        }
        this.hourFormat = preference.getInt("prefNewHourFormat", 0);
        this.currencyFormatter = new CurrencyFormatter(activity);

        // customize date format
        this.dateFormat = DateCalculator.getDateFormat(resources, dateFormat);

        // Handed to TagChipsHelper for every bound item to turn tag ids into chips.
        tagMap = FinanceApp.instance.getTags();
        // projects are only needed to show the fixed fee of project groups
        if (groupBy == 2) {
            ProjectService projectService = new ProjectService(activity);
            // The loaded list is stored on the service and then read back into this adapter.
            projectService.projects = projectService.projectDao.listAll();
            projects = projectService.projects;
        }
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The row's own data type is the view type, so header rows must carry TYPE_HEADER and
        // entries any other value.
        return times.get(position).getDataType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        boolean lastInGroup;

        // An entry is last in its group when the next row is a header. The final row has no next
        // row, so it keeps its divider; for rows [H, A, B, H, C], B hides its divider and C shows
        // it.
        if (position < times.size() - 1 && times.get(position + 1).getDataType() == TYPE_HEADER) {
            lastInGroup = true;
        } else {
            lastInGroup = false;
        }

        Time time = times.get(position);
        int viewType = time.getDataType();

        if (viewType == TYPE_HEADER) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;

            // For date groups the reportType picks the header pattern: 3, 4, 5 and 8 use "E dd",
            // 2, 6 and 7 use "dd E", and 1 uses the full date followed by the weekday.
            if (groupBy == 1) {
                if (reportType == 4
                        || reportType == 3
                        || reportType == 5
                        || reportType == 8) {
                    String headerDate = DateFormatUtils.reformatDate(time.getDate1(), "E dd");
                    holder.nameView.setText(headerDate);
                } else if (reportType == 6
                        || reportType == 2
                        || reportType == 7) {
                    String headerDate = DateFormatUtils.reformatDate(time.getDate1(), "dd E");
                    holder.nameView.setText(headerDate);
                } else if (reportType == 1) {
                    String headerDate = DateFormatUtils.reformatDate(time.getDate1(),
                            dateFormat + HOME_DATE_ONE_LINE_FORMAT);
                    holder.nameView.setText(headerDate);
                }
            } else if (groupBy == 2) {
                String projectName = time.getProjectName();
                // fixed fee projects show their fee after the name
                if (time.getRateType() == 2) {
                    Project project = null;
                    for (Project p : projects) {
                        if (p.getName().equals(time.getProjectName())) {
                            project = p;
                            break;
                        }
                    }
                    if (project != null) {
                        projectName += "(" + currencyFormatter.format(project.getFixedFee()) + ")";
                    }
                }
                holder.nameView.setText(projectName);
            } else if (groupBy == 3) {
                holder.nameView.setText(time.getClientName());
            }
            String hourText = NumberFormatUtils.formatDuration(
                    resources, time.getWorking(), hourFormat);
            holder.hourView.setText(hourText);
            // The header total adds the hour amount, expenses and mileage, which is the same sum
            // each entry row shows.
            double totalAmount = time.getAmount() + time.getExpenseAmount() + time.getMileageAmount();
            String totalAmountText = currencyFormatter.format(totalAmount);
            holder.amountView.setText(totalAmountText);

            int overTimeHour = time.getOverTimeHour();
            // The overtime row is set both ways, because holders are reused and may still show a
            // previous header's overtime.
            if (overTimeHour > 0) {
                holder.overtimeLayout.setVisibility(View.VISIBLE);
                String overTimeHourText = NumberFormatUtils.formatDuration(
                        resources, overTimeHour, hourFormat);
                holder.overtimeHourView.setText(overTimeHourText);
            } else {
                holder.overtimeLayout.setVisibility(View.GONE);
            }

        } else {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;

            // When grouping by date the header already carries the date. Otherwise reportType 4
            // also hides the date, and other report types show it in the same patterns as the date
            // headers.
            if (groupBy == 1) {
                // hide date if group by date
                holder.dateView.setVisibility(View.GONE);
            } else {
                if (reportType == 4) {
                    holder.dateView.setVisibility(View.GONE);
                } else if (reportType == 3
                        || reportType == 5
                        || reportType == 8) {
                    String headerDate = DateFormatUtils.reformatDate(time.getDate1(), "E dd");
                    holder.dateView.setText(headerDate);
                } else if (reportType == 6
                        || reportType == 2
                        || reportType == 7) {
                    String headerDate = DateFormatUtils.reformatDate(time.getDate1(), "dd E");
                    holder.dateView.setText(headerDate);
                } else if (reportType == 1) {
                    String headerDate = DateFormatUtils.reformatDate(time.getDate1(),
                            dateFormat + HOME_DATE_ONE_LINE_FORMAT);
                    holder.dateView.setText(headerDate);
                }

                // The project or client column is hidden when the header already names it;
                // INVISIBLE keeps the project column's space, while GONE removes the client column
                // from the layout.
                if (groupBy == 2) {
                    holder.projectView.setVisibility(View.INVISIBLE);
                } else if (groupBy == 3) {
                    holder.clientView.setVisibility(View.GONE);
                }
            }

            // no divider right before the next group header
            if (lastInGroup) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            // Status 4 is a running punch. Such rows show "start - now" and hide hours, overtime
            // and amount, since the entry has no end yet.
            if (time.getStatus() != 4) {
                String timeline = "";
                // if start time is greater than end time, add date2 '(01)' at
                // back
                if (time.getTime1().compareTo(time.getTime2()) > 0) {
                    timeline = "(" + DateFormatUtils.reformatDate(time.getDate2(), "dd") + ")";
                }
                // set timeline of one log
                holder.durationView.setText(
                        DateFormatUtils.reformatTime(time.getTime1(), timeFormat)
                                + " - "
                                + DateFormatUtils.reformatTime(time.getTime2(), timeFormat)
                                + timeline);

                // show OT hour if it is > 0
                if (time.getOverTimeHour() > 0) {
                    holder.overtimeLayout.setVisibility(View.VISIBLE);
                    String timeLineText = NumberFormatUtils.formatDuration(
                            resources, time.getOverTimeHour(), hourFormat);
                    holder.overtimeHourView.setText(timeLineText);
                } else {
                    holder.overtimeLayout.setVisibility(View.GONE);
                }
                // These are made visible again because a reused holder may have been hidden by the
                // running-punch branch.
                holder.amountView.setVisibility(View.VISIBLE);
                holder.hourView.setVisibility(View.VISIBLE);

                String workTimeText = NumberFormatUtils.formatDuration(
                        resources, time.getWorking(), hourFormat);
                holder.hourView.setText(workTimeText);


                double totalAmount = time.getAmount() + time.getExpenseAmount() + time.getMileageAmount();
                String totalAmountText = currencyFormatter.format(totalAmount);
                holder.amountView.setText(totalAmountText);
            } else {
                String timeline = DateFormatUtils.reformatTime(time.getTime1(), timeFormat)
                        + " - " + resources.getString(R.string.now);
                holder.durationView.setText(timeline);
                holder.amountView.setVisibility(View.GONE);
                holder.hourView.setVisibility(View.GONE);
                holder.overtimeLayout.setVisibility(View.GONE);
            }

            holder.projectView.setText(time.getProjectName());
            holder.clientView.setText(time.getClientName());

            // A color of 0 means none is set, so the default primary text color is used; the same
            // rule applies to the client color below.
            if (time.getProjectColor() != 0) {
                holder.projectView.setTextColor(time.getProjectColor());
            } else {
                holder.projectView.setTextColor(resources.getColor(R.color.primary_text));
            }

            if (time.getClientColor() != 0) {
                holder.clientView.setTextColor(time.getClientColor());
            } else {
                holder.clientView.setTextColor(resources.getColor(R.color.primary_text));
            }

            // Each status 0 to 5 has its own icon, with 4 being the running punch.
            if (time.getStatus() == 0) {
                holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_open);
            } else if (time.getStatus() == 1) {
                holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_followup);
            } else if (time.getStatus() == 2) {
                holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_invoiced);
            } else if (time.getStatus() == 3) {
                holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_paid);
            } else if (time.getStatus() == 5) {
                holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_non_invoice);
            } else if (time.getStatus() == 4) {
                holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_punch);
            }

            // Shown only for a nonzero expense, and tinted with the plus color when positive and
            // the minus color when negative.
            if (time.getExpenseAmount() != 0) {
                holder.expenseIcon.setVisibility(View.VISIBLE);
                if (time.getExpenseAmount() > 0) {
                    holder.expenseIcon.setColorFilter(resources.getColor(R.color.plus));
                } else {
                    holder.expenseIcon.setColorFilter(resources.getColor(R.color.minus));
                }
            } else {
                holder.expenseIcon.setVisibility(View.GONE);
            }

            if (time.isHasMileage()) {
                holder.mileageIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mileageIcon.setVisibility(View.GONE);
            }

            // Notes go through NameFormatter before display, and an empty or null note hides the
            // view.
            String notes = time.getNotes();
            if (!TextUtils.isEmpty(notes)) {
                holder.descriptionView.setText(NameFormatter.format(notes));
                holder.descriptionView.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(time.getRemark())) {
                holder.remarkView.setText(time.getRemark());
                holder.remarkView.setVisibility(View.VISIBLE);
            } else {
                holder.remarkView.setVisibility(View.GONE);
            }

            // if time is picked, set highlighted color
            if (time.isPicked()) {
                holder.itemView.setBackgroundColor(resources.getColor(R.color.selected_background_color));
            } else {
                holder.itemView.setBackgroundColor(resources.getColor(R.color.transparent));
            }

            // Runs for every entry, including running punches, so chips always reflect the row
            // being bound.
            TagChipsHelper.showTags(activity, holder.tagLayout, time.getTagIds(), tagMap);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Uses the value from getItemViewType: TYPE_HEADER gets the header layout and every other
        // value gets the entry layout.
        if (viewType == TYPE_HEADER) {
            final View view = inflater.inflate(R.layout.adapter_work_time_list_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            final View view = inflater.inflate(R.layout.adapter_work_time_list, parent, false);
            final ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            // Listeners are attached only to entry rows, so headers react to no taps. Each
            // listener keeps the holder and reads its adapter position when the press happens.
            itemViewHolder.itemView.setOnClickListener(new TimeItemClickListener(this, itemViewHolder));
            itemViewHolder.itemView.setOnLongClickListener(new TimeItemLongClickListener(this, itemViewHolder));
            holder = itemViewHolder;
        }
        return holder;
    }

    /**
     * An empty interface. The long-click listener only checks it for null and casts it to
     * TimeLongClickHandler to reach the activity.
     */
    public interface SelectionCallback {
    }

    /**
     * Receives the Time of a tapped entry row.
     */
    public interface TimeClickListener {
        void onTimeClick(Time time);
    }
}
