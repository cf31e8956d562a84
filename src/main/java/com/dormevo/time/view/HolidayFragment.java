/*
 * Shows one year's holidays on a page of a pager. The year is the current calendar year shifted by
 * pageOffset, and it is also shown as the page label. The repositories are built once the activity
 * exists. onPageSelected then looks up the holiday master for that year, the chosen country
 * preference and the app language, and keeps it in holidayMaster for the menu provider. When a
 * master is found, further work goes to a single-thread executor. HolidayAdapter binds holiday
 * details to rows that show the name and the formatted start date.
 */
package com.dormevo.time.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.HolidayActivity;
import com.dormevo.time.R;
import com.dormevo.ui.fragment.PageFragment;

import app.data.HolidayDetailRepository;
import app.data.HolidayRepository;

import app.format.DateFormatter;

import app.net.compat.DispatchTask;

import app.date.MiscUtils;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HolidayFragment extends AppPageFragment implements PageFragment.PageSelectListener {

    public HolidayRepository holidayRepository;
    public HolidayDetailRepository holidayDetailStore;
    /**
     * Null when no master exists for this page's year. HolidayMenuProvider creates and inserts one
     * on add in that case.
     */
    public HolidayMaster holidayMaster;
    public List<HolidayDetail> holidayDetails;
    public TextView emptyView;
    public RecyclerView recyclerView;
    /**
     * One worker thread, so tasks submitted from onPageSelected run one at a time, in order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public HolidayActivity activity;
    public HolidayAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both repositories must exist before the onPageSelected call below, which reads
        // holidayRepository.
        holidayDetailStore = new HolidayDetailRepository(activity);
        holidayRepository = new HolidayRepository(activity);
        // Only the page the pager currently shows loads here. Other pages load when onPageSelected
        // is called for them.
        if (activity.pager.getCurrentItem() == pagePosition) {
            onPageSelected();
        }
        // Only the resumed page, the one shown, contributes and handles menu items.
        requireActivity().addMenuProvider(new HolidayMenuProvider(this), this, Lifecycle.State.RESUMED);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host to be a HolidayActivity; onActivityCreated reads its pager. Any other
        // host throws ClassCastException.
        this.activity = (HolidayActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_holiday, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity,
                1);
        recyclerView.addItemDecoration(itemDecoration);
        emptyView = v.findViewById(R.id.emptyView);
        TextView lbPeriod = v.findViewById(R.id.lbPeriod);
        Calendar cal = Calendar.getInstance();
        // An offset of -1 labels the page with last year, 0 with this year and 1 with next year.
        cal.add(Calendar.YEAR, pageOffset);
        String calYear = cal.get(Calendar.YEAR) + "";
        lbPeriod.setText(calYear);
        return v;
    }

    @Override
    public void onDestroy() {
        // After shutdown the executor rejects new tasks, so an onPageSelected call that finds a
        // master would throw RejectedExecutionException from execute.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPageSelected() {
        HolidayRepository repository = this.holidayRepository;
        // The country is empty when the preference is unset. The year is computed exactly as in
        // the page label, so the lookup matches what is shown.
        String country = dbHelper.prefs.getString("prefChooseHoliday", "");
        String language = MiscUtils.languageCode(dbHelper.getLanguage());
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, pageOffset);
        int year = cal.get(Calendar.YEAR);
        Object appId = repository.appId;
        HolidayMaster master;
        try {
            master = repository.masterDao.loadHolidayMaster(year, country, language);
        } catch (Exception e) {
            // A lookup failure is rethrown unchecked.
            throw new RuntimeException(e);
        }
        // Stored even when null, so a year without a master leaves holidayMaster null for the add
        // menu to fill.
        holidayMaster = master;
        if (master != null) {
            DispatchTask r = new DispatchTask(1, this);
            executor.execute(r);
        }
    }

    public final class HolidayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final HolidayFragment fragment = HolidayFragment.this;
        public final LayoutInflater inflater;
        public List<HolidayDetail> items;

        public HolidayAdapter(Context context, List<HolidayDetail> data) {
            // Keeps the caller's list reference itself; the adapter does not copy it.
            this.items = data;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.adapter_holiday_list, parent, false);
            final HolidayViewHolder holder = new HolidayViewHolder(view);
            // Each created holder gets its own listener. The listener receives the adapter and the
            // holder rather than a position, since a recycled holder shows different rows over
            // time.
            view.setOnClickListener(new HolidayDeleteClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     final int position) {
            HolidayViewHolder h = (HolidayViewHolder) holder;
            HolidayDetail item = items.get(position);
            h.nameView.setText(item.getName());
            // The pattern is the fragment's dateFormat with a space and E appended.
            h.dateView.setText(DateFormatter.formatDate(item.getStartDate(), HolidayFragment.this.dateFormat + " E"));
        }

        @Override
        public int getItemCount() {
            // Throws NullPointerException if the adapter was built with a null list.
            return items.size();
        }

        /**
         * Keeps the row's two text views so that binding does not search the view tree again.
         */
        public static final class HolidayViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            public final TextView dateView;

            public HolidayViewHolder(View convertView) {
                super(convertView);
                nameView = convertView.findViewById(R.id.tvName);
                dateView = convertView.findViewById(R.id.tvDate);
            }
        }
    }
}
