/*
 * Shows one client's details and a stack of money and time summary sections for that client, with
 * its projects in a list below. The client arrives as a parcelable argument in onCreate, and the
 * host activity is captured in onAttach. onActivityCreated builds the data helpers and the options
 * menu, and onCreateView inflates the layout and loads a banner ad when no purchase is active.
 * onResume then refills every label and rebuilds every summary section from fresh queries. A menu
 * choice can edit, duplicate, archive or delete the client, and the edit launcher's result goes to
 * ResultCallback.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.hg;
import ads_mobile_sdk.sh0;
import ads_mobile_sdk.vx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nav.IntentNavigator;

import com.dormevo.time.ClientSummaryActivity;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.ListClientArchiveActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Report;
import com.dormevo.ui.util.ColorUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import app.data.ClientDao;
import app.data.ClientUpdateTask;
import app.data.AmountSumLoader;
import app.data.HoursSumLoader;
import app.data.InvoiceSumLoader;
import app.data.ProjectReportQuery;
import app.data.ReportRepo;
import app.data.TimeSumsQuery;
import app.data.TimesAmountSumLoader;

import app.ui.DeleteClientCallback;
import app.ui.InvoiceButtonClickListener;
import app.ui.ResultCallback;

import ads.util.ThemeUtil;
import dialogs.DialogUtils;
import ads.ActivityLifecycleHelper;
import app.util.DurationFormatter;
import androidx.core.view.MenuProvider;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.task.AsyncTaskRunner;
import ads.AdController;

import java.util.List;

/**
 * Every field below is filled by a lifecycle callback, so none is usable before those callbacks
 * have run: activity in onAttach, client in onCreate, the helpers and darkMode in
 * onActivityCreated, and the views in onCreateView.
 */
public class ClientSummaryFragment extends AppFragment {

    public ReportRepo summaryDao;
    public ClientDao clientDao;
    public TextView nameView;
    public TextView descriptionView;
    public TextView statusView;
    public TextView emailView;
    public TextView phoneView;
    public LinearLayout phoneLayout;
    public LinearLayout emailLayout;
    public LinearLayout sectionLayout;
    public RecyclerView projectList;
    public ClientSummaryActivity activity;
    public LayoutInflater inflater;
    public AdController adController;
    public Client client;
    public boolean darkMode;
    /**
     * The launcher is registered in the field initializer because AndroidX requires
     * registerForActivityResult to be called before the fragment is created. The menu's edit and
     * duplicate actions both launch through it.
     */
    public final ActivityResultLauncher<Intent> editLauncher = registerForActivityResult(
            new StartActivityForResult(), new ResultCallback(this));

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        darkMode = sh0.u(activity);
        inflater = LayoutInflater.from(activity);
        summaryDao = new ReportRepo(activity);
        clientDao = new ClientDao(activity);
        // Passing this fragment as the lifecycle owner makes AndroidX remove the menu provider
        // when the fragment is destroyed, so the menu items cannot fire against a dead fragment.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
                inflater.inflate(R.menu.project_client_summary, menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                ActivityResultLauncher<Intent> editLauncher = ClientSummaryFragment.this.editLauncher;
                // The update action opens the add-client screen with the current client, and the
                // result comes back through editLauncher.
                if (menuItem.getItemId() == R.id.menuUpdate) {
                    IntentNavigator.launchAddClientForResult(activity, editLauncher, client);
                    return true;
                } else if (menuItem.getItemId() == R.id.menuDuplicate) {
                    // The duplicate action edits a clone, not the shown client. The clone's id is
                    // reset to 0 so it no longer carries the source record's id.
                    Client duClient = client.clone();
                    duClient.setId(0);
                    IntentNavigator.launchAddClientForResult(activity, editLauncher, duClient);
                    return true;
                } else if (menuItem.getItemId() == R.id.menuArchive) {
                    // The archive action marks the client archived and saves it with a background
                    // update task. It then opens the archived-clients list with CLEAR_TOP, shows a
                    // toast and finishes this screen, so the user does not return to a summary
                    // that is now out of date.
                    client.setArchive(true);
                    AsyncTaskRunner.run(new ClientUpdateTask(clientDao, client));
                    sh0.g(activity, client);
                    Intent intent = new Intent();
                    intent.setClass(activity, ListClientArchiveActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    Toast.makeText(activity, R.string.msgArchiveDataSuccess,
                            Toast.LENGTH_LONG).show();
                    activity.finish();
                    return true;
                } else if (menuItem.getItemId() == R.id.menuDelete) {
                    // The confirmation text is built from a format string filled with the client's
                    // name. The deletion itself happens only if DeleteClientCallback runs after
                    // the user confirms.
                    String msg = String.format(context.getString(R.string.msgUnlinkTimeDelete),
                            client.getName());
                    DialogUtils.showConfirm(activity, msg,
                            new DeleteClientCallback(ClientSummaryFragment.this));
                    return true;
                }
                return false;
            }
        }, this);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (ClientSummaryActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            client = (Client) arguments.getParcelable("bean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        var rootView = inflater.inflate(R.layout.fragment_client_summary, container, false);
        ViewAccessibilityUtils.applyAlternateDelegate(rootView.findViewById(R.id.layout_root));
        FrameLayout adContainer = rootView.findViewById(R.id.adContainerView);
        // One active purchase, either basic or invoice, is enough to hide the ad container and
        // skip loading any ad.
        if (FinanceApp.isBasicPurchased() || FinanceApp.isInvoicePurchased()) {
            adContainer.setVisibility(View.GONE);
        } else {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("appInstall_prefs", 0);
            // The first-launch time is written only while the stored value is still the default 0,
            // so later calls keep the earliest timestamp.
            if (sharedPreferences.getLong("date_firstlaunch", 0L) == 0L) {
                hg.d(sharedPreferences, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            String adUnitId;
            String bannerId = "ca-app-pub-0000000000000000/0000000000";
            String reportAdId = "ca-app-pub-0000000000000000/1111111111";
            adUnitId = vx.n(bannerId, reportAdId);
            // The returned controller is kept so onDestroyView can destroy the banner together
            // with the view.
            adController = ActivityLifecycleHelper.loadBanner(activity, adContainer, adUnitId, false);
        }

        nameView = rootView.findViewById(R.id.tvClient);
        nameView = rootView.findViewById(R.id.tvClient);
        statusView = rootView.findViewById(R.id.tvStatus);
        phoneView = rootView.findViewById(R.id.tvPhone);
        emailView = rootView.findViewById(R.id.tvEmail);
        phoneLayout = rootView.findViewById(R.id.layoutPhone);
        emailLayout = rootView.findViewById(R.id.layoutEmail);
        descriptionView = rootView.findViewById(R.id.tvDescription);
        projectList = rootView.findViewById(R.id.rvProject);
        // Fixed size tells RecyclerView that adapter content changes do not resize the list view
        // itself.
        projectList.setHasFixedSize(true);
        projectList.setLayoutManager(new LinearLayoutManager(activity));
        sectionLayout = rootView.findViewById(R.id.layoutSection);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (adController != null) {
            adController.destroy();
            adController = null;
        }
        super.onDestroyView();
    }

    /**
     * Refresh summary.
     */
    @Override
    public void onResume() {
        // Everything is rebuilt on each resume, so edits made through editLauncher show up when
        // the user comes back. This relies on client, the helpers and the views all being set
        // already.
        nameView.setText(client.getName());
        // A color of 0 means the client has none, and the name keeps its layout color. Any other
        // color is adjusted for dark mode first.
        if (client.getColor() != 0) {
            nameView.setTextColor(ColorUtils.adjustColor(client.getColor(), darkMode));
        }
        if (client.isArchive()) {
            statusView.setText(context.getString(R.string.lbArchived));
        } else {
            statusView.setText(context.getString(R.string.lbActive));
        }
        if (TextUtils.isEmpty(client.getDescription())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(client.getDescription());
        }
        if (TextUtils.isEmpty(client.getEmail())) {
            emailLayout.setVisibility(View.GONE);
        } else {
            emailLayout.setVisibility(View.VISIBLE);
            emailView.setText(ThemeUtil.formatEmails(client.getEmail()));
        }

        if (TextUtils.isEmpty(client.getPhone())) {
            phoneLayout.setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneView.setText(client.getPhone());
        }

        // Each resume appends new section views, so clearing first keeps the sections from piling
        // up on every return to the screen.
        sectionLayout.removeAllViews();
        // The "1=1" filter sums over all rows, not just this client's. Its index 1 decides which
        // of the two hours layouts follows.
        int[] totalHourSums = summaryDao.getBillableHours("1=1");
        // When index 1 of the all-rows sums is above 0, the client's hours are split with the
        // layout's own labels. Otherwise the else branch loads them through HoursSumLoader and
        // relabels the columns Total, Paid and Unpaid.
        if (totalHourSums[1] > 0) {
            String clientQuery = "clientId=" + client.getId();
            int[] hourSums = summaryDao.getBillableHours(clientQuery);
            View sectionView = inflater.inflate(R.layout.include_project_client_summary,
                    sectionLayout, false);
            TextView titleView = sectionView.findViewById(R.id.tvTitle);
            titleView.setText(R.string.lbHours);
            TextView totalTitleView = sectionView.findViewById(R.id.tvTotalValue);
            // The total is the sum of both parts. For example, hourSums {90, 30} shows 120 as
            // total, 90 in the second column and 30 in the third, each formatted by
            // DurationFormatter with timeFormat.
            totalTitleView.setText(DurationFormatter.format(context, hourSums[0] + hourSums[1],
                    timeFormat));
            TextView billableTitleView = sectionView.findViewById(R.id.tvBillableValue);
            billableTitleView.setText(DurationFormatter.format(context, hourSums[0], timeFormat));
            TextView nonBillableTitleView = sectionView.findViewById(R.id.tvNonBillableValue);
            nonBillableTitleView.setText(DurationFormatter.format(context, hourSums[1], timeFormat));
            sectionLayout.addView(sectionView);
        } else {
            String clientQuery = "clientId=" + client.getId();
            // The result is cast and read right away, so the call must hand back the finished sums
            // rather than a pending task.
            int[] hourSums = (int[]) AsyncTaskRunner.call(
                            new HoursSumLoader(summaryDao,
                                    clientQuery));
            View sectionView = inflater.inflate(R.layout.include_project_client_summary,
                    sectionLayout, false);
            TextView titleView = sectionView.findViewById(R.id.tvTitle);
            titleView.setText(R.string.lbHours);
            TextView totalTitleView = sectionView.findViewById(R.id.tvTotalValue);
            totalTitleView.setText(DurationFormatter.format(context, hourSums[0] + hourSums[1],
                    timeFormat));
            TextView billableTitleView = sectionView.findViewById(R.id.tvBillableValue);
            billableTitleView.setText(DurationFormatter.format(context, hourSums[0], timeFormat));
            TextView nonBillableTitleView = sectionView.findViewById(R.id.tvNonBillableValue);
            nonBillableTitleView.setText(DurationFormatter.format(context, hourSums[1], timeFormat));
            TextView t1 = sectionView.findViewById(R.id.tvTotalLabel);
            t1.setText(R.string.lbTotal);
            TextView t2 = sectionView.findViewById(R.id.tvBillableLabel);
            t2.setText(R.string.paid);
            TextView t3 = sectionView.findViewById(R.id.tvNonBillableLabel);
            t3.setText(R.string.lbUnpaid);
            sectionLayout.addView(sectionView);
        }

        String clientCursor = "clientId=" + client.getId();
        // In the amount section, index 0 and index 1 are shown as Paid and Unpaid, and their sum
        // as Total.
        double[] amountSums = (double[]) AsyncTaskRunner.call(new AmountSumLoader(summaryDao, clientCursor));
        View sectionView = inflater.inflate(R.layout.include_project_client_summary,
                sectionLayout, false);
        TextView titleView = sectionView.findViewById(R.id.tvTitle);
        titleView.setText(R.string.amount);
        TextView totalTitleView = sectionView.findViewById(R.id.tvTotalValue);
        totalTitleView.setText(
                currencyFormatter.format(amountSums[0] + amountSums[1]));
        TextView billableTitleView = sectionView.findViewById(R.id.tvBillableValue);
        billableTitleView.setText(
                currencyFormatter.format(amountSums[0]));
        TextView nonBillableTitleView = sectionView.findViewById(R.id.tvNonBillableValue);
        nonBillableTitleView.setText(
                currencyFormatter.format(amountSums[1]));
        TextView t1 = sectionView.findViewById(R.id.tvTotalLabel);
        t1.setText(R.string.lbTotal);
        TextView t2 = sectionView.findViewById(R.id.tvBillableLabel);
        t2.setText(R.string.paid);
        TextView t3 = sectionView.findViewById(R.id.tvNonBillableLabel);
        t3.setText(R.string.lbUnpaid);
        sectionLayout.addView(sectionView);

        String clientId = "clientId=" + client.getId();
        // In the income section, the three indexes are shown unsummed as Work, Expense and
        // Mileage, in that order.
        double[] timeExpenseSums = (double[]) AsyncTaskRunner.call(
                new TimesAmountSumLoader(summaryDao, clientId));
        View sectionView2 = inflater.inflate(R.layout.include_project_client_summary,
                sectionLayout, false);
        TextView titleView2 = sectionView2.findViewById(R.id.tvTitle);
        titleView2.setText(R.string.income);
        TextView totalTitleView2 = sectionView2.findViewById(R.id.tvTotalValue);
        totalTitleView2.setText(
                currencyFormatter.format(timeExpenseSums[0]));
        TextView billableTitleView2 = sectionView2.findViewById(R.id.tvBillableValue);
        billableTitleView2.setText(
                currencyFormatter.format(timeExpenseSums[1]));
        TextView nonBillableTitleView2 = sectionView2.findViewById(R.id.tvNonBillableValue);
        nonBillableTitleView2.setText(
                currencyFormatter.format(timeExpenseSums[2]));
        TextView t4 = sectionView2.findViewById(R.id.tvTotalLabel);
        t4.setText(R.string.lbWork);
        TextView t5 = sectionView2.findViewById(R.id.tvBillableLabel);
        t5.setText(R.string.lbExpense);
        TextView t6 = sectionView2.findViewById(R.id.tvNonBillableLabel);
        t6.setText(R.string.lbMileage);
        sectionLayout.addView(sectionView2);

        String invoiceCursor = "clientId=" + client.getId();
        // In the invoice section, indexes 0, 1 and 2 are shown as Paid, Unpaid and Uninvoiced.
        double[] invoiceSums = (double[]) AsyncTaskRunner.call(
                new InvoiceSumLoader(summaryDao, invoiceCursor));
        View sectionView1 = inflater.inflate(R.layout.include_project_client_summary,
                sectionLayout, false);
        TextView titleView1 = sectionView1.findViewById(R.id.tvTitle);
        titleView1.setText(R.string.invoice);
        TextView totalTitleView1 = sectionView1.findViewById(R.id.tvTotalValue);
        totalTitleView1.setText(
                currencyFormatter.format(invoiceSums[0]));
        totalTitleView1 = sectionView1.findViewById(R.id.tvBillableValue);
        totalTitleView1.setText(
                currencyFormatter.format(invoiceSums[1]));
        nonBillableTitleView = sectionView1.findViewById(R.id.tvNonBillableValue);
        nonBillableTitleView.setText(
                currencyFormatter.format(invoiceSums[2]));

        t1 = sectionView1.findViewById(R.id.tvTotalLabel);
        t1.setText(R.string.paid);
        t2 = sectionView1.findViewById(R.id.tvBillableLabel);
        t2.setText(R.string.lbUnpaid);
        t3 = sectionView1.findViewById(R.id.tvNonBillableLabel);
        t3.setText(R.string.uninvoiced);
        sectionLayout.addView(sectionView1);
        // The action button appears only when some amount is still uninvoiced and the invoice
        // purchase is active. Because the section is freshly inflated on each resume, the button
        // state is decided again every time.
        if (invoiceSums[2] > 0 && FinanceApp.isInvoicePurchased()) {
            sectionView1.findViewById(R.id.btnAction).setVisibility(View.VISIBLE);
            sectionView1.findViewById(R.id.btnAction).setOnClickListener(
                    new InvoiceButtonClickListener(this));
        }

        String summaryClientCursor = "clientId=" + client.getId();
        // Index 0 is the work amount and index 1 the work time, in the same units that
        // DurationFormatter receives. The time is cast to int for display, which drops any
        // fraction.
        double[] rateSums = (double[]) AsyncTaskRunner.call(
                new TimeSumsQuery(summaryDao, summaryClientCursor));
        View sectionView3 = inflater.inflate(R.layout.include_project_client_summary,
                sectionLayout, false);
        TextView titleView3 = sectionView3.findViewById(R.id.tvTitle);
        titleView3.setText(R.string.effectHourlyRate);
        TextView totalTextView3 = sectionView3.findViewById(R.id.tvTotalValue);
        totalTextView3.setText(currencyFormatter.format(rateSums[0]));
        TextView timeView3 = sectionView3.findViewById(R.id.tvBillableValue);
        timeView3.setText(DurationFormatter.format(context, (int) rateSums[1], timeFormat));
        TextView hourRateView3 = sectionView3.findViewById(R.id.tvNonBillableValue);
        // A zero time shows a rate of 0 instead of dividing by zero. Otherwise amount divided by
        // time, times 60, gives an hourly rate, treating the time as minutes: 300.0 over 150 shows
        // 120.0.
        if (rateSums[1] == 0) {
            hourRateView3.setText(currencyFormatter.format(0.0));
        } else {
            hourRateView3.setText(
                    currencyFormatter.format(rateSums[0] / rateSums[1] * 60));
        }

        t4 = sectionView3.findViewById(R.id.tvTotalLabel);
        t5 = sectionView3.findViewById(R.id.tvBillableLabel);
        t6 = sectionView3.findViewById(R.id.tvNonBillableLabel);
        t4.setText(R.string.lbWork);
        t5.setText(R.string.lbTotalHour);
        t6.setText(R.string.lbHourRate);
        sectionLayout.addView(sectionView3);

        // Per-project rows for this client. A new adapter is set on every resume, so the list
        // always reflects the latest query.
        List<Report> reports = (List<Report>) AsyncTaskRunner.call(
                new ProjectReportQuery(summaryDao, client.getId()));
        ReportAdapter reportAdapter = new ReportAdapter(reports);
        projectList.setAdapter(reportAdapter);
        super.onResume();
    }

    /**
     * Binds one Report per row. The list is held as passed in, and its size is the row count.
     */
    public final class ReportAdapter extends RecyclerView.Adapter<ReportViewHolder> {
        public final List<Report> reports;

        public ReportAdapter(List<Report> reports) {
            this.reports = reports;
        }

        @Override
        public int getItemCount() {
            return reports.size();
        }

        @Override
        public void onBindViewHolder(ReportViewHolder holder, int position) {
            // Each row shows the project's name, an archived or active icon, and a text of the
            // amount and the formatted hours joined by "/".
            Report report = reports.get(position);
            holder.nameView.setText(report.getName());
            holder.iconView.setImageResource(report.isArchive()
                    ? R.drawable.ic_archived : R.drawable.ic_active);
            // A color of 0 means the project has none, and the name gets the row's default text
            // color.
            if (report.getColor() != 0) {
                holder.nameView.setTextColor(
                        ColorUtils.adjustColor(report.getColor(), darkMode));
            } else {
                // The default must be restored explicitly, because a recycled holder may still
                // carry the custom color of the row it showed before.
                holder.nameView.setTextColor(holder.defaultNameColors);
            }
            // The amount is formatted as currency and the hours by DurationFormatter, for example
            // a currency string, then "/", then the duration text. The hour value is cast to int
            // first.
            String amountHour = currencyFormatter.format(report.getAmount()) + "/" + DurationFormatter.format(
                    context, (int) report.getHour(), timeFormat);
            holder.amountView.setText(amountHour);
        }

        @NonNull
        @Override
        public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            var itemView = LayoutInflater.from(activity).inflate(
                    R.layout.adapter_client_summary, parent, false);
            return new ReportViewHolder(itemView);
        }
    }

    /**
     * Caches a row's views so binding does not look them up again.
     */
    public static final class ReportViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView amountView;
        public final ImageView iconView;
        private final ColorStateList defaultNameColors;

        public ReportViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            // The colors are captured before any binding changes them, so they hold the layout's
            // original text color that onBindViewHolder restores for projects with no color.
            defaultNameColors = nameView.getTextColors();
            iconView = itemView.findViewById(R.id.ivStatus);
            amountView = itemView.findViewById(R.id.tvAmountHour);
        }
    }

}
