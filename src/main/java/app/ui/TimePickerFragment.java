/*
 * One pager page of TimePickerActivity that lists a client's time entries for one period and lets
 * the user pick entries one by one or all at once. Each pick is recorded both in the entry's
 * picked flag and in the activity's shared pickedList. loadTimes hands a TimesheetLoader to a
 * ChartLoadTask; the loader fills timeList, periodStart and periodEnd and then builds the adapter
 * and the summary. The click handlers therefore assume that a load has finished.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.time.R;
import com.dormevo.time.TimePickerActivity;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Time;

import java.util.ArrayList;
import java.util.List;

import app.currency.CurrencyFormatter;
import app.task.ChartLoadTask;
import backup.BaseListFragment;
import app.timelist.TimeAdapter;
import app.dao.TimeCalculator;

public class TimePickerFragment extends BaseListFragment implements BaseListFragment.Refreshable, AdapterView.OnItemClickListener {

    public static final int DEFAULT_PAGE = 0;
    /**
     * Entries shown on this page, replaced on every load; list positions map one to one to adapter
     * rows.
     */
    public List<Time> timeList;
    /**
     * The same list as activity.timeEntries, shared by every page, so picks survive reloads and page
     * changes.
     */
    public ArrayList pickedList;
    public TimePickerActivity activity;
    public int hourFormat;
    public String periodStart;
    public String periodEnd;
    public CurrencyFormatter amountFormatter;
    // time list variable
    public boolean allPicked;
    public Client client;
    /**
     * SQL condition text that TimesheetLoader builds from the client, the optional project, the
     * period and the rate type.
     */
    public String filterClause;
    /**
     * Values above zero also pull in entries from that invoice.
     */
    public long invoiceId;
    public TimeCalculator dataManager;
    // view component
    public View rootView;
    public TextView hourText;
    public TextView otHourText;
    public TextView amountText;
    public TextView numberText;
    public TextView periodText;
    public TextView breakText;
    public TextView filterText;
    public TimeAdapter adapter;
    public LinearLayout otLayout;
    public LinearLayout breakLayout;
    public ImageView filterIcon;
    public ImageView pickedIcon;
    public Resources resources;
    // layout
    public LinearLayout allLayout;

    @Override
    public final void refresh() {
        loadTimes();
    }

    public final void loadTimes() {
        // Runs on AsyncTask's thread pool rather than its serial executor, so this page's load
        // does not wait behind other tasks.
        new ChartLoadTask(activity, new TimesheetLoader(this), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    public final void updatePickedState() {
        // An empty list leaves allPicked and the icon as they were. With three entries where the
        // second is unpicked, the loop stops at index 1, clears allPicked and hides the icon.
        if (!timeList.isEmpty()) {
            allPicked = true;

            for (int i = 0; i < timeList.size(); i++) {
                if (!timeList.get(i).isPicked()) {
                    allPicked = false;
                    break;
                }
            }

            if (allPicked) {
                pickedIcon.setVisibility(View.VISIBLE);
            } else {
                pickedIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // The arguments must hold client, invoiceId and page_position; a missing invoiceId reads
        // as 0, which adds no invoice entries.
        client = bundle.getParcelable("client");
        invoiceId = bundle.getLong("invoiceId");
        int position = bundle.getInt("page_position");
        pickedList = activity.timeEntries;
        // Load data if current fragment shown
        if (activity.pager.getCurrentItem() == position) {
            loadTimes();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == allLayout) {
            // Toggling from the page-wide flag rather than from each entry puts every entry in one
            // state: a tap when all are picked clears every pick on this page.
            allPicked = !allPicked;
            for (int i = 0; i < timeList.size(); i++) {
                Time t = timeList.get(i);
                t.setPicked(allPicked);
                if (t.isPicked()) {
                    // Removing before adding keeps one copy per entry, since the list compares by
                    // equals and the entry may already be in it.
                    pickedList.remove(t);
                    pickedList.add(t);
                } else {
                    pickedList.remove(t);
                }
            }
            adapter.notifyDataSetChanged();

            if (allPicked) {
                pickedIcon.setVisibility(View.VISIBLE);
            } else {
                pickedIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (TimePickerActivity) getActivity();
        resources = activity.getResources();
        Context context = activity;
        context.getResources();
        // Hour display format from the default shared preferences, 0 when unset; it is passed to
        // the duration formatting of the totals.
        hourFormat = PreferenceManager.getDefaultSharedPreferences(context).getInt("prefNewHourFormat", 0);
        amountFormatter = new CurrencyFormatter(activity);
        dataManager = new TimeCalculator(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_timepicker, container, false);

        amountText = rootView.findViewById(R.id.tvAmount);
        numberText = rootView.findViewById(R.id.tvNumber);
        hourText = rootView.findViewById(R.id.tvHour);
        otHourText = rootView.findViewById(R.id.tvOTHour);
        breakText = rootView.findViewById(R.id.tvBreak);
        otLayout = rootView.findViewById(R.id.layoutOTHour);
        breakLayout = rootView.findViewById(R.id.layoutBreak);

        filterText = rootView.findViewById(R.id.tvFilter);
        periodText = rootView.findViewById(R.id.tvPeriod);
        filterIcon = rootView.findViewById(R.id.ivFilter);
        pickedIcon = rootView.findViewById(R.id.ivPicked);

        allLayout = rootView.findViewById(R.id.layoutAll);

        allLayout.setOnClickListener(this);

        return rootView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Time t = timeList.get(position);
        // The ListView position indexes timeList directly because the adapter is built on that
        // same list.
        t.setPicked(!t.isPicked());

        if (t.isPicked()) {
            pickedList.add(t);
        } else {
            pickedList.remove(t);
        }

        // Rechecks every entry so the all-picked icon reflects this single toggle.
        updatePickedState();
        adapter.notifyDataSetChanged();


    }
}
