/*
 * Shows a read-only summary of one project, taken from the "bean" argument: its name, client,
 * status, rate, budget and a stack of summary cards for hours, amounts, income and effective
 * hourly rate. onAttach keeps the host activity, and onCreate builds the three repositories and
 * registers the options menu. onActivityCreated reads the project, onCreateView inflates the views
 * and, for users without either purchase, loads an ad. onResume then fills every view again from
 * the repositories. The menu edits or duplicates the project through editLauncher, archives it and
 * opens the archive list, or asks for confirmation before deleting it.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.hg;
import ads_mobile_sdk.sh0;
import ads_mobile_sdk.vx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResultLauncher;

import app.nav.IntentNavigator;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.ListProjectArchiveActivity;
import com.dormevo.time.ProjectSummaryActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.ui.util.ColorUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import app.callbacks.ResultRouter;

import app.data.ClientDao;
import app.data.ProjectRepository;
import app.data.ReportRepo;
import app.data.TimeSumsQuery;
import app.data.HoursSumLoader;
import app.data.AmountSumLoader;
import app.data.BillableSumLoader;
import app.data.TimesAmountSumLoader;
import app.data.ProjectUpdate;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import ads.ActivityLifecycleHelper;
import app.util.DurationFormatter;
import app.format.PeriodHelper;
import app.task.AsyncTaskRunner;
import ads.AdController;

import androidx.core.view.MenuProvider;

import dialogs.DialogUtils;

/**
 * The context, currencyFormatter and timeFormat used in onResume and the menu come from
 * AppFragment, not from this class.
 */
public class ProjectSummaryFragment extends AppFragment {

    /**
     * Registered in the constructor because AndroidX only accepts registerForActivityResult before
     * the fragment is created; both the update and the duplicate menu items launch the editor
     * through it.
     */
    public final ActivityResultLauncher<Intent> editLauncher;
    /**
     * Set from the arguments in onActivityCreated; onResume and the menu dereference it without a
     * null check, so the "bean" argument is required.
     */
    public Project project;
    /**
     * Looked up again on every resume; when it is null the client row is hidden.
     */
    public Client client;

    public boolean darkTheme;
    public LayoutInflater inflater;
    public TextView projectNameView, clientView, typeView, statusView, budgetView,
            descriptionView;
    /**
     * sectionLayout holds the summary cards, which onResume clears and inflates again;
     * budgetLayout is shown or hidden by the budget type.
     */
    public LinearLayout budgetLayout, sectionLayout;
    public ProjectRepository projectDao;
    public ReportRepo timeDao;
    public ClientDao clientDao;
    public Resources resources;
    /**
     * The host activity; onAttach casts the context, so any other host throws ClassCastException.
     */
    public ProjectSummaryActivity activity;
    /**
     * Non-null only after onCreateView loaded an ad; onDestroyView destroys it and clears the
     * field.
     */
    public AdController adView;

    public ProjectSummaryFragment() {
        editLauncher = registerForActivityResult(new StartActivityForResult(), new ResultRouter(2, this));
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This must run before onCreate, which builds the repositories, inflater and theme flag
        // from this activity.
        activity = (ProjectSummaryActivity) context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        darkTheme = sh0.u(activity);
        resources = getResources();
        inflater = LayoutInflater.from(activity);
        projectDao = new ProjectRepository(activity);
        timeDao = new ReportRepo(activity);
        clientDao = new ClientDao(activity);
        // Passing this fragment as the lifecycle owner to addMenuProvider removes the menu
        // provider again when the fragment is destroyed.
        addMenu();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getArguments() != null) {
            project = getArguments().getParcelable("bean");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_project_summary, container, false);
        ViewAccessibilityUtils.applyAlternateDelegate(v.findViewById(R.id.layout_root));
        FrameLayout adContainerView = v.findViewById(R.id.adContainerView);
        // The ad branch runs only when neither purchase flag is set; otherwise the container is
        // hidden and adView stays null.
        if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
            SharedPreferences prefs = activity.getSharedPreferences("appInstall_prefs",
                    Context.MODE_PRIVATE);
            // Set date_firstlaunch only first time
            long firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // A stored 0 is the default for a missing key, so the first-launch time is written
            // once and later visits keep it.
            if (firstLaunch == 0) {
                hg.d(prefs, "date_firstlaunch",
                        System.currentTimeMillis());
            }
            System.currentTimeMillis();
            String adId = "ca-app-pub-0000000000000000/0000000000";
            String adIdDebug = "ca-app-pub-0000000000000000/1111111111";
            adId = vx.n(adId, adIdDebug);
            // The returned controller is kept so onDestroyView can destroy the ad together with
            // the view.
            adView = ActivityLifecycleHelper.load(activity, adContainerView, adId, false);

        } else {
            adContainerView.setVisibility(View.GONE);
        }

        projectNameView = v.findViewById(R.id.tvProject);
        clientView = v.findViewById(R.id.tvClient);
        statusView = v.findViewById(R.id.tvStatus);
        typeView = v.findViewById(R.id.tvType);
        budgetLayout = v.findViewById(R.id.layoutBudget);
        budgetView = v.findViewById(R.id.tvBudget);
        descriptionView = v.findViewById(R.id.tvDescription);
        sectionLayout = v.findViewById(R.id.layoutSection);
        return v;
    }

    @Override
    public final void onDestroyView() {
        // Nulling after destroy means a later onDestroyView, or a view created without an ad, does
        // not destroy the same ad twice.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {

        // Reading the client here rather than once means a client change made in the editor shows
        // after returning to this screen.
        client = clientDao.getClient(project.getClientId());

        projectNameView.setText(project.getName());
        // A color of 0 counts as no color and leaves the layout's default text color.
        if (project.getColor() != 0) {
            projectNameView.setTextColor(ColorUtils.adjust(project.getColor(), darkTheme));
        }

        if (client == null) {
            clientView.setVisibility(View.GONE);
        } else {
            clientView.setVisibility(View.VISIBLE);
            clientView.setText(client.getName());
        }
        if (TextUtils.isEmpty(project.getDescription())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(project.getDescription());
        }
        if (project.isArchive()) {
            statusView.setText(context.getString(R.string.lbArchived));
        } else {
            statusView.setText(context.getString(R.string.lbActive));
        }
        // Rate types 0 to 3 each set one text; any other value leaves typeView with its previous
        // text. For example, type 0 with a price of 50 shows the formatted 50, a slash and the
        // hour label.
        if (project.getRateType() == 0) {
            typeView.setText(
                    currencyFormatter.format(project.getPrice()) + "/" + resources.getString(R.string.typeHour));
        } else if (project.getRateType() == 1) {
            typeView.setText(currencyFormatter.format(project.getFlatRate()) + "/" + resources
                    .getString(R.string.typeTime));
        } else if (project.getRateType() == 2) {
            typeView.setText(currencyFormatter.format(project.getFixedFee()) + "/" + resources
                    .getString(R.string.typeProject));
        } else if (project.getRateType() == 3) {
            typeView.setText(R.string.lbNonBillable);
        }

        // all the value under include
        String sql1;
        View v1;
        int[] hourAmounts;
        double[] workAmounts, incomeAmounts, ratetAmounts;
        double totalHourValue, totalAmount;
        // Without clearing, each resume would add another full set of cards below the old ones.
        sectionLayout.removeAllViews();

        // "1=1" matches every record, so this checks the second entry, shown as the non-billable
        // value, across all projects. When that is positive the project's hours keep the layout's
        // labels; otherwise they are loaded through HoursSumLoader and relabelled total, paid and
        // unpaid.
        if (timeDao.getBillableHours("1=1")[1] > 0) {
            sql1 = "project = " + project.getId();
            hourAmounts = timeDao.getBillableHours(sql1);
            v1 = inflater.inflate(R.layout.include_project_client_summary, sectionLayout, false);
            ((TextView) v1.findViewById(R.id.tvTitle)).setText(R.string.lbHours);
            // The total is the sum of both entries; for example 120 and 30 give 150, formatted
            // with timeFormat.
            totalHourValue = hourAmounts[0] + hourAmounts[1];
            ((TextView) v1.findViewById(R.id.tvTotalValue))
                    .setText(DurationFormatter.format(context, (int) totalHourValue, timeFormat));
            ((TextView) v1.findViewById(R.id.tvBillableValue))
                    .setText(DurationFormatter.format(context, hourAmounts[0], timeFormat));
            ((TextView) v1.findViewById(R.id.tvNonBillableValue))
                    .setText(DurationFormatter.format(context, hourAmounts[1], timeFormat));
            sectionLayout.addView(v1);

        } else {
            sql1 = "project = " + project.getId();
            // execute returns an Object that is cast here; a loader result of any other type would
            // throw ClassCastException.
            hourAmounts = (int[]) AsyncTaskRunner.execute(new HoursSumLoader(timeDao, sql1));
            v1 = inflater.inflate(R.layout.include_project_client_summary, sectionLayout, false);
            ((TextView) v1.findViewById(R.id.tvTitle)).setText(R.string.lbHours);
            totalHourValue = hourAmounts[0] + hourAmounts[1];
            ((TextView) v1.findViewById(R.id.tvTotalValue))
                    .setText(DurationFormatter.format(context, (int) totalHourValue, timeFormat));
            ((TextView) v1.findViewById(R.id.tvBillableValue))
                    .setText(DurationFormatter.format(context, hourAmounts[0], timeFormat));
            ((TextView) v1.findViewById(R.id.tvNonBillableValue))
                    .setText(DurationFormatter.format(context, hourAmounts[1], timeFormat));
            ((TextView) v1.findViewById(R.id.tvTotalLabel))
                    .setText(R.string.lbTotal);
            ((TextView) v1.findViewById(R.id.tvBillableLabel))
                    .setText(R.string.paid);
            ((TextView) v1.findViewById(R.id.tvNonBillableLabel))
                    .setText(R.string.lbUnpaid);
            sectionLayout.addView(v1);
        }

        sql1 = "1=1";
        // The same whole-table test as for hours: a positive second amount anywhere selects
        // BillableSumLoader and the default labels, otherwise AmountSumLoader with total, paid and
        // unpaid labels.
        workAmounts = (double[]) AsyncTaskRunner.execute(new BillableSumLoader(timeDao, sql1));
        if (workAmounts[1] > 0) {
            sql1 = "project = " + project.getId();
            workAmounts = (double[]) AsyncTaskRunner.execute(new BillableSumLoader(timeDao, sql1));
            v1 = inflater.inflate(R.layout.include_project_client_summary, sectionLayout, false);
            ((TextView) v1.findViewById(R.id.tvTitle)).setText(R.string.amount);
            // For example, amounts of 400 and 100 show a total of 500.
            totalAmount = workAmounts[0] + workAmounts[1];
            ((TextView) v1.findViewById(R.id.tvTotalValue)).setText(currencyFormatter.format(totalAmount));
            ((TextView) v1.findViewById(R.id.tvBillableValue))
                    .setText(currencyFormatter.format(workAmounts[0]));
            ((TextView) v1.findViewById(R.id.tvNonBillableValue))
                    .setText(currencyFormatter.format(workAmounts[1]));
            sectionLayout.addView(v1);
        } else {
            sql1 = "project = " + project.getId();
            workAmounts = (double[]) AsyncTaskRunner.execute(new AmountSumLoader(timeDao, sql1));
            v1 = inflater.inflate(R.layout.include_project_client_summary, sectionLayout, false);
            ((TextView) v1.findViewById(R.id.tvTitle)).setText(R.string.amount);
            totalAmount = workAmounts[0] + workAmounts[1];
            ((TextView) v1.findViewById(R.id.tvTotalValue)).setText(currencyFormatter.format(totalAmount));
            ((TextView) v1.findViewById(R.id.tvBillableValue))
                    .setText(currencyFormatter.format(workAmounts[0]));
            ((TextView) v1.findViewById(R.id.tvNonBillableValue))
                    .setText(currencyFormatter.format(workAmounts[1]));
            ((TextView) v1.findViewById(R.id.tvTotalLabel))
                    .setText(R.string.lbTotal);
            ((TextView) v1.findViewById(R.id.tvBillableLabel))
                    .setText(R.string.paid);
            ((TextView) v1.findViewById(R.id.tvNonBillableLabel))
                    .setText(R.string.lbUnpaid);
            sectionLayout.addView(v1);
        }
        sql1 = "project = " + project.getId();
        // Per the labels, index 0 is work, 1 expense and 2 mileage; the card's total slot shows
        // only the work amount, not a sum of all three.
        incomeAmounts = (double[]) AsyncTaskRunner.execute(new TimesAmountSumLoader(timeDao, sql1));
        v1 = inflater.inflate(R.layout.include_project_client_summary, sectionLayout, false);
        ((TextView) v1.findViewById(R.id.tvTitle)).setText(R.string.income);
        ((TextView) v1.findViewById(R.id.tvTotalValue))
                .setText(currencyFormatter.format(incomeAmounts[0]));
        ((TextView) v1.findViewById(R.id.tvBillableValue))
                .setText(currencyFormatter.format(incomeAmounts[1]));
        ((TextView) v1.findViewById(R.id.tvNonBillableValue))
                .setText(currencyFormatter.format(incomeAmounts[2]));
        ((TextView) v1.findViewById(R.id.tvTotalLabel))
                .setText(R.string.lbWork);
        ((TextView) v1.findViewById(R.id.tvBillableLabel))
                .setText(R.string.lbExpense);
        ((TextView) v1.findViewById(R.id.tvNonBillableLabel))
                .setText(R.string.lbMileage);
        sectionLayout.addView(v1);
        // The budget counts only the current month's records when it resets every month (without
        // the reset the income sums above serve), and its fee counts billable expenses and mileage
        // only when it includes them.
        if (project.isBudgetMonthlyReset()) {
            String[] month = PeriodHelper.getPeriodRange(2, 0, context, null, null);
            sql1 = sh0.i(sql1 + " and", month[0], month[1]);
            incomeAmounts = (double[]) AsyncTaskRunner.execute(new TimesAmountSumLoader(timeDao, sql1));
        }
        // sql1 still holds the project filter, narrowed to the month when the budget resets
        // monthly, so the budget hours use the same records as the fee below.
        hourAmounts = timeDao.getBillableHours(sql1);
        // Both entries count toward the budget hours, whatever their billable state.
        project.setActualHour(hourAmounts[0] + hourAmounts[1]);
        // For example, work 500, expense 40 and mileage 10 give 550 when expenses and mileage are
        // included and 500 when they are not. Both values are set only on the in-memory project
        // and are not saved through projectDao here.
        project.setActualFee(incomeAmounts[0] + (project.isBudgetIncludeExpenseMileage() ? incomeAmounts[1] + incomeAmounts[2] : 0));
        // Type 0 hides the budget row, 1 compares hours, 2 compares fees; any other value leaves
        // the row as it was.
        if (project.getBudgetType() == 0) {
            budgetLayout.setVisibility(View.GONE);
        } else if (project.getBudgetType() == 1) {
            budgetLayout.setVisibility(View.VISIBLE);
            String currentHours = DurationFormatter.format(context, project.getActualHour(),
                    timeFormat);
            String budgetHours = DurationFormatter.format(context, project.getBudgetHour(),
                    timeFormat);
            budgetView.setText(currentHours + "/" + budgetHours);
        } else if (project.getBudgetType() == 2) {
            budgetLayout.setVisibility(View.VISIBLE);
            budgetView.setText(
                    currencyFormatter.format(project.getActualFee()) + "/" + currencyFormatter.format(project.getBudgetFee()));
        }

        // Reset because the budget step may have added the month clause to sql1.
        sql1 = "project = " + project.getId();
        // Per the labels, index 0 is the work amount and index 1 the total time.
        ratetAmounts = (double[]) AsyncTaskRunner.execute(new TimeSumsQuery(timeDao, sql1));
        v1 = inflater.inflate(R.layout.include_project_client_summary, sectionLayout, false);
        ((TextView) v1.findViewById(R.id.tvTitle)).setText(R.string.effectHourlyRate);
        ((TextView) v1.findViewById(R.id.tvTotalValue))
                .setText(currencyFormatter.format(ratetAmounts[0]));
        ((TextView) v1.findViewById(R.id.tvBillableValue))
                .setText(DurationFormatter.format(context, (int) ratetAmounts[1], timeFormat));
        // Without the zero guard, the double division would show Infinity or NaN instead of a
        // formatted 0.
        if (ratetAmounts[1] == 0) {
            ((TextView) v1.findViewById(R.id.tvNonBillableValue)).setText(currencyFormatter.format(0.0));
        } else {
            ((TextView) v1.findViewById(R.id.tvNonBillableValue)).setText(
                    currencyFormatter.format(ratetAmounts[0]
                            / ratetAmounts[1] * 60));
        }

        ((TextView) v1.findViewById(R.id.tvTotalLabel)).setText(R.string.lbWork);
        ((TextView) v1.findViewById(R.id.tvBillableLabel)).setText(R.string.lbTotalHour);
        ((TextView) v1.findViewById(R.id.tvNonBillableLabel)).setText(R.string.lbHourRate);
        sectionLayout.addView(v1);
        super.onResume();
    }

    private void addMenu() {
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public final void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.project_client_summary, menu);
            }

            @Override
            public final boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.menuUpdate) {
                    // goto edit project
                    IntentNavigator.launchAddProjectForResult(activity, editLauncher, project);
                    return true;
                } else if (menuItem.getItemId() == R.id.menuDuplicate) {
                    // Copy
                    Project project1 = project.clone();
                    // The clone's id is set to 0 before it goes to the editor, so the editor never
                    // receives the original's id, and the shown project is left unchanged.
                    project1.setId(0);
                    IntentNavigator.launchAddProjectForResult(activity, editLauncher, project1);
                    return true;
                } else if (menuItem.getItemId() == R.id.menuArchive) {
                    // archive
                    project.setArchive(true);
                    // The archive flag is set on the in-memory project first so the saved record
                    // and the screen agree.
                    AsyncTaskRunner.execute(new ProjectUpdate(projectDao, project));
                    sh0.h(activity, project);
                    Intent intent = new Intent();
                    intent.setClass(activity, ListProjectArchiveActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing archive list in
                    // the task instead of stacking a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    Toast.makeText(activity, R.string.msgArchiveDataSuccess,
                            Toast.LENGTH_LONG).show();
                    // This summary is closed so going back does not return to a project that is
                    // now archived.
                    activity.finish();
                    return true;
                } else if (menuItem.getItemId() == R.id.menuDelete) {
                    String msg = String.format(context.getString(R.string.msgUnlinkTimeDelete),
                            project.getName());
                    // Deletion happens only through the callback passed to the confirmation
                    // dialog, not here.
                    DialogUtils.showConfirm(activity, msg,
                            new com.google.firebase.crashlytics.internal.a_2(3, ProjectSummaryFragment.this));
                    return true;
                }
                // Returning false for other items lets other menu handlers process them.
                return false;
            }
        }, this);
    }
}
