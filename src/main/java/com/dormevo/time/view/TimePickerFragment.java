/*
 * Shows one page of time records for a client and period inside TimePickerActivity, and lets the
 * user pick records into a selection list shared with that activity. The order matters: onAttach
 * stores the activity, onCreate reads the arguments, onCreateView builds the views, and
 * onActivityCreated takes the repository and shared list, then loads if this page is current.
 * Loading runs a TimePickerLoadRunnable on a single background thread. Row clicks go to
 * TimeItemClickListener. The select-all row toggles every record, keeps the shared list free of
 * duplicates and asks the activity to refresh its summary.
 */
package com.dormevo.time.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.format.DateFormatter;
import ads.util.ThemeUtil;

import app.util.DurationFormatter;

import com.dormevo.time.R;
import com.dormevo.time.TimePickerActivity;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Time;
import com.dormevo.ui.fragment.PageFragment;

import app.data.TimeRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.TimePickerLoadRunnable;

public class TimePickerFragment extends AppPageFragment implements PageFragment.PageSelectListener {

    /**
     * Loads run one at a time in submission order. The executor is shut down in onDestroy, after
     * which a submitted load would be rejected.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public int periodType;
    /**
     * Records shown on this page. The select-all click and updateSelectAllIcon read it, so it must
     * be set before either runs.
     */
    public List<Time> times;

    public String dateFormat2;
    public String timeFormat;
    public String startDate;
    public String endDate;

    public Client client;
    public boolean allPicked;
    public TimeRepository helper;
    public TimePickerActivity activity;
    public long invoiceId;
    /**
     * The same list object as activity.timeEntries, so picks from every page go into one shared
     * selection.
     */
    public ArrayList selectedTimes;

    public RecyclerView recyclerView;
    public TimeAdapter adapter;
    public LinearLayout allLayout;
    public TextView hourText, amountText, numberText, periodText, emptyView, periodEmptyText;
    public TextView otHourText, breakText;
    public LinearLayout breakLayout, otHourLayout;
    public ImageView pickedIcon;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThemeUtil.applyTheme(activity);
        // Repository and shared list are set here because they need the activity stored in
        // onAttach.
        helper = new TimeRepository(activity);
        selectedTimes = activity.timeEntries;
        // Only the currently shown page loads at once. Other pages load when onPageSelected is
        // called for them.
        if(activity.getCurrentPage()==pagePosition){
            onPageSelected();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a TimePickerActivity, or the cast throws ClassCastException.
        this.activity = (TimePickerActivity) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Arguments are used without a null check, so the fragment must be created with client,
        // invoiceId and periodType.
        client = arguments.getParcelable("client");
        invoiceId = arguments.getLong("invoiceId");
        periodType = arguments.getInt("periodType");
        timeFormat = settings.getTimeFormat();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init the view
        View rootView = inflater.inflate(R.layout.fragment_timepicker, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        emptyView = rootView.findViewById(R.id.emptyView);
        amountText = rootView.findViewById(R.id.tvAmount);
        numberText = rootView.findViewById(R.id.tvNumber);
        hourText = rootView.findViewById(R.id.tvHour);
        otHourText = rootView.findViewById(R.id.tvOTHour);
        breakText = rootView.findViewById(R.id.tvBreak);
        otHourLayout = rootView.findViewById(R.id.layoutOTHour);
        breakLayout = rootView.findViewById(R.id.layoutBreak);
        periodText = rootView.findViewById(R.id.tvPeriod);
        pickedIcon = rootView.findViewById(R.id.ivPicked);

        periodEmptyText = rootView.findViewById(R.id.tvPeriodEmpty);
        allLayout = rootView.findViewById(R.id.layoutAll);

        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the page-wide state and applies it to every record on this page,
                // regardless of each record's current pick.
                allPicked = !allPicked;
                for (int i = 0; i < times.size(); i++) {
                    Time ei = times.get(i);
                    ei.setPicked(allPicked);
                    if (ei.isPicked()) {
                        // Removing before adding keeps each record at most once in the shared
                        // list, even if it was already selected.
                        selectedTimes.remove(ei);
                        selectedTimes.add(ei);
                    } else {
                        selectedTimes.remove(ei);
                    }
                }
                // Every row is rebound so each row's pick mark matches the new state, then the
                // activity is asked to refresh its summary.
                adapter.notifyItemRangeChanged(0, adapter.items.size());
                if (allPicked) {
                    pickedIcon.setVisibility(View.VISIBLE);
                } else {
                    pickedIcon.setVisibility(View.INVISIBLE);
                }
                activity.updateSummary();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }



    /**
     * allPicked becomes true only when every record on the page is picked; for example, 3 of 4
     * picked gives false and hides the icon. With no records, neither allPicked nor the icon
     * changes.
     */
    public final void updateSelectAllIcon() {
        if (!times.isEmpty()) {
            allPicked = true;
            for (int i = 0; i < times.size(); i++) {
                Time ei = times.get(i);
                if (!ei.isPicked()) {
                    allPicked = false;
                    break;
                }
            }
            if (allPicked) {
                pickedIcon.setVisibility(View.VISIBLE);
            } else {
                pickedIcon.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onPageSelected() {
        // Every selection submits a fresh load, so returning to a page reloads it.
        TimePickerLoadRunnable task = new TimePickerLoadRunnable(this);
        executor.execute(task);
    }

    /**
     * Adapter over the list it is given, without copying it. Changes to that list appear only
     * after a notify call.
     */
    public final class TimeAdapter extends
            RecyclerView.Adapter   {

        public final List<Time> items;
        public final LayoutInflater inflater;
        public final TimePickerFragment fragment = TimePickerFragment.this;

        public TimeAdapter(Context context, List<Time> times) {
            this.items = times;
            this.inflater = LayoutInflater.from(context);

        }

        @Override
        public TimeViewHolder onCreateViewHolder(
                final ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.adapter_timepicker, parent, false);
            TimeViewHolder viewHolder = new TimeViewHolder(v);
            // Each inflated row gets its own click listener, holding the adapter and that row's
            // holder.
            v.setOnClickListener(new TimeItemClickListener(this, viewHolder));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TimeViewHolder viewHolder = (TimeViewHolder) holder;
            Time t = items.get(position);
            // If the start time compares greater than the end time as text, the entry runs past
            // midnight. The end date's day is then appended in parentheses; for example, 22:00 to
            // 02:00 gets "(dd)" from date2.
            String td = t.getTime1()
                    .compareTo(t.getTime2()) > 0 ? "(" + DateFormatter.format(
                    t.getDate2(), "dd") + ")" : "";

            // The date column depends on the period type: 2 and 6 show the day number; 3, 5 and 8
            // show weekday and day; 4 hides it; 1 and 7 use dateFormat. Any other value sets
            // nothing.
            if (periodType == 2 || periodType == 6) {
                viewHolder.dateText.setText(DateFormatter.format(t.getDate1(), "dd"));
            } else if (periodType == 3 || periodType == 5
                    || periodType == 8) {
                viewHolder.dateText.setText(DateFormatter.format(t.getDate1(), "E dd"));
            } else if (periodType == 4) {
                viewHolder.dateText.setVisibility(View.GONE);
            } else if (periodType == 1
                    || periodType == 7) {
                viewHolder.dateText.setText(DateFormatter.format(t.getDate1(), dateFormat));
            }

            viewHolder.durationTimeText.setText(DateFormatter.formatTime(t.getTime1(), timeFormat)
                    + " " + ("-") + " " + DateFormatter.formatTime(t.getTime2(), timeFormat) + td);

            // Overtime and break rows are shown only when their value is positive.
            if (t.getOverTimeHour() > 0) {
                viewHolder.otHourLayout.setVisibility(View.VISIBLE);
                viewHolder.otHourText.setText(DurationFormatter.format(resources, t.getOverTimeHour(), firstDayOfWeek));
            } else {
                viewHolder.otHourLayout.setVisibility(View.GONE);
            }

            if (t.getBreaks() > 0) {
                viewHolder.breakLayout.setVisibility(View.VISIBLE);
                viewHolder.breakText.setText(DurationFormatter.format(resources, t.getBreaks(), firstDayOfWeek));
            } else {
                viewHolder.breakLayout.setVisibility(View.GONE);
            }
            viewHolder.durationText.setText(DurationFormatter.format(resources, t.getWorking(), firstDayOfWeek));
            // The shown amount adds billable expense and billable mileage to the work amount.
            viewHolder.amountText.setText(dataManager.format(t.getWorkAmount()+t.getBillableExpense()+t.getBillableMileage()));
            viewHolder.projectText.setText(t.getProjectName());

            if (t.isPicked()) {
                viewHolder.pickedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pickedIcon.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(t.getNotes())) {
                viewHolder.notesText.setVisibility(View.VISIBLE);
                viewHolder.notesText.setText(t.getNotes());
            } else {
                viewHolder.notesText.setVisibility(View.GONE);
            }
            if (t.isNonBillable()) {
                viewHolder.nonBillableIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nonBillableIcon.setVisibility(View.GONE);
            }

            // A nonzero billable expense shows its icon, tinted with the plus color when positive
            // and the minus color when negative.
            if (t.getBillableExpense() != 0) {
                viewHolder.expenseBillableIcon.setVisibility(View.VISIBLE);
                if (t.getBillableExpense() > 0) {
                    viewHolder.expenseBillableIcon.setColorFilter(resources.getColor(R.color.plus));
                } else {
                    viewHolder.expenseBillableIcon.setColorFilter(resources.getColor(R.color.minus));
                }
            }else{
                viewHolder.expenseBillableIcon.setVisibility(View.GONE);
            }

            if (t.getBillableMileage() != 0) {
                viewHolder.mileageBillableIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mileageBillableIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds each row's views, looked up once when the row is inflated and reused on every
         * bind.
         */
        public static final class TimeViewHolder extends RecyclerView.ViewHolder  {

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

            public TimeViewHolder(View v) {
                super(v);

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
}
