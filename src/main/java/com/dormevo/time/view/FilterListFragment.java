/*
 * Lets the user edit a time-entry filter, then saves it and closes the screen. The filter comes
 * from the fragment arguments in onCreate, or from settings in onActivityCreated if none was
 * passed. onCreateView binds the views and makes this fragment the click listener.
 * onActivityCreated then loads the overtime, premium-hour, work-adjustment and tag maps and writes
 * the current selections into the labels, chips and switches. Row clicks open selection dialogs
 * whose callbacks receive this fragment, and the show methods rebuild labels from id strings using
 * the maps. Confirm copies chip and switch state into the filter, writes every field to shared
 * preferences and finishes the activity with RESULT_OK.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.hg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.OverTime;
import com.dormevo.time.bean.PremiumHour;
import com.dormevo.time.bean.WorkAdjust;
import app.ui.OverTimeSelectCallback;
import com.google.android.material.chip.Chip;
import com.google.android.material.materialswitch.MaterialSwitch;

import text.TextFormatter;

import app.data.ClientDao;
import app.data.ExpenseCategoryFieldLoader;
import app.data.ExpenseCategoryDataStore;
import app.data.OverTimeDao;
import app.data.OverTimeMapLoader;
import app.data.PremiumHourDataStore;
import app.data.PremiumHourMapLoader;
import app.dao.ProjectService;
import app.data.WorkAdjustByIdQuery;
import app.data.WorkAdjustRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.ExpenseFilterCallback;
import app.ui.FieldSelectDialog;
import app.ui.FilterClientCallback;
import app.ui.FilterProjectCallback;
import app.ui.FilterTagCallback;
import app.ui.OverTimeSelectDialog;
import app.ui.PremiumHourFilterCallback;
import app.ui.PremiumHourSelectDialog;
import app.ui.TagSelectDialog;
import app.ui.WeekUtils;
import app.ui.WorkAdjustDialog;
import app.ui.WorkAdjustFilterCallback;

import ads.ActivityLifecycleHelper;

import dialogs.EntityDialog;

import app.task.AsyncTaskRunner;

import ads.AdController;

import app.tag.TagHelper;

import com.dormevo.time.R;

/**
 * Handles clicks for every filter row and the confirm button: onClick compares the clicked view
 * with the stored view fields to pick a branch, so those fields must be set in onCreateView before
 * any click arrives.
 */
public class FilterListFragment extends AppFragment implements View.OnClickListener {

    /**
     * Working filter that the dialogs and the confirm button read and update; it stays null until
     * onCreate reads the arguments or onActivityCreated falls back to the saved settings.
     */
    public FilterList filter;

    public ProjectService projectDao;
    public ClientDao clientDao;
    public ExpenseCategoryDataStore expenseDao;
    /**
     * Lookup maps are keyed by id as a decimal string, so the long overtime ids are turned into
     * strings and the comma-separated id lists are split before lookup.
     */
    public Map<String, OverTime> overTimeMap;
    public Map<String, PremiumHour> premiumHourMap;
    public Map<String, WorkAdjust> workAdjustMap;
    public Map<String, Tag> tagMap;

    public AdController adController;
    public LinearLayout layoutProject;
    public LinearLayout layoutClient;
    public LinearLayout layoutExpense;
    public LinearLayout layoutTag;
    public LinearLayout layoutOverTime;
    public LinearLayout layoutPremiumHour;
    public LinearLayout layoutWorkAdjust;
    public TextView projectText;
    public TextView clientText;
    public TextView expenseText;
    public TextView overTimeText;
    public TextView premiumHourText;
    public TextView workAdjustText;
    public TextView tagText;
    public Chip chipOpen;
    public Chip chipFollowUp;
    public Chip chipInvoiced;
    public Chip chipPaid;
    public Chip chipBillable;
    public Chip chipNonBillable;
    public MaterialSwitch switchHasNote;
    public MaterialSwitch switchHasExpense;
    public MaterialSwitch switchHasMileage;
    public Button btnConfirm;

    // Loads the lookup data and fills the views from the current filter.
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The project, client and expense stores are kept in fields because onClick queries them
        // later; the overtime, premium-hour and work-adjust stores are only used here to fill the
        // maps.
        projectDao = new ProjectService(activity);
        clientDao = new ClientDao(activity);
        OverTimeDao overTimeDao = new OverTimeDao(activity);
        PremiumHourDataStore premiumHourStore = new PremiumHourDataStore(activity);
        WorkAdjustRepository workAdjustRepository = new WorkAdjustRepository(activity);
        expenseDao = new ExpenseCategoryDataStore(activity);

        // Null here means the arguments were missing or had no "filter" entry, so the filter saved
        // in settings is used instead.
        if (filter == null) {
            filter = settings.getFilterList();
        }
        tagMap = FinanceApp.getInstance().getTags();
        // Each runner result is cast to a map; all three maps must be filled before the show calls
        // below and before any dialog opens, because those read straight from the maps.
        this.workAdjustMap = (Map<String, WorkAdjust>) AsyncTaskRunner.execute(new WorkAdjustByIdQuery(workAdjustRepository));
        this.overTimeMap = (Map<String, OverTime>) AsyncTaskRunner.execute(new OverTimeMapLoader(overTimeDao));
        this.premiumHourMap = (Map<String, PremiumHour>) AsyncTaskRunner.execute(new PremiumHourMapLoader(premiumHourStore));


        // Tag name
        if (!TextUtils.isEmpty(filter.getTagIds())) {
            // If tag ids are set but none resolve to a name, the label shows the "all" string
            // instead; with no tag ids at all, the label keeps its layout text.
            String tagNames =
                    TagHelper.getTagNames(filter.getTagIds(), tagMap);

            if (TextUtils.isEmpty(tagNames)) {
                tagNames = resources.getString(R.string.all);
            }
            tagText.setText(tagNames);
        }

        // An overtime id of 0 means that period is unset, so the label is rebuilt only when at
        // least one of the four periods has an id.
        if (filter.getOverTimeIdDaily() != 0 || filter.getOverTimeIdWeekly() != 0 ||
                filter.getOverTimeIdBiweekly() != 0 || filter.getOverTimeIdMonthly() != 0) {
            showOverTimes(filter);

        }

        if (!TextUtils.isEmpty(filter.getPremiumHourIds())) {
            showPremiumHours(filter.getPremiumHourIds());

        }
        if (!TextUtils.isEmpty(filter.getWorkAdjustIds())) {
            showWorkAdjusts(filter.getWorkAdjustIds());

        }

        // Project name
        if (!TextUtils.isEmpty(filter.getProjectNames())) {
            // Names are stored separated by semicolons and shown separated by commas, for example
            // "Alpha;Beta" becomes "Alpha, Beta".
            String filterProject = filter.getProjectNames().replace(";", ", ");
            projectText.setText(filterProject);
        }

        // Client name
        if (!TextUtils.isEmpty(filter.getClientNames())) {
            String filterClient = filter.getClientNames().replace(";", ", ");
            clientText.setText(filterClient);
        }

        // Expense name
        if (!TextUtils.isEmpty(filter.getExpenseNames())) {
            String filterExpense = filter.getExpenseNames().replace(";", ", ");
            expenseText.setText(filterExpense);
        }

        // Chips and switches are set on every pass, so they always mirror the filter's booleans,
        // including false values.
        chipOpen.setChecked(filter.isOpen());
        chipFollowUp.setChecked(filter.isFollowUp());
        chipInvoiced.setChecked(filter.isInvoiced());
        chipPaid.setChecked(filter.isPaid());
        chipBillable.setChecked(filter.isBillable());
        chipNonBillable.setChecked(filter.isNonBillable());
        switchHasNote.setChecked(filter.isHasNote());
        switchHasExpense.setChecked(filter.isHasExpense());
        switchHasMileage.setChecked(filter.isHasMileage());
    }

    // Reads the filter passed in the arguments.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter is read from the "filter" parcelable entry; without arguments the field is
        // left for onActivityCreated to fill.
        Bundle args = getArguments();
        if (args != null) {
            filter = args.getParcelable("filter");
        }
    }

    // Builds the view; the ad is hidden in purchased versions.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_filter_time, container, false);

        FrameLayout frameLayout = view.findViewById(R.id.adContainerView);

        // Either purchase flag hides the ad container. Otherwise, when the stored first-launch
        // time reads as 0 (no value), the current time is passed to hg.d with that key before the
        // ad view is created.
        if (FinanceApp.isBasicPurchased() || FinanceApp.isInvoicePurchased()) {
            frameLayout.setVisibility(View.GONE);
        } else {
            SharedPreferences prefAppInstall = activity.getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            long firstLaunch = prefAppInstall.getLong("date_firstlaunch", 0);
            if (firstLaunch == 0) {
                hg.d(prefAppInstall, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            // The controller is kept so onDestroyView can release it; on the purchased path it
            // stays null.
            adController = ActivityLifecycleHelper.createAdView(
                    activity, frameLayout, "ca-app-pub-0000000000000000/0000000000", true
            );
        }

        chipOpen = view.findViewById(R.id.chipOpen);
        chipFollowUp = view.findViewById(R.id.chipFollowUp);
        chipInvoiced = view.findViewById(R.id.chipInvoiced);
        chipPaid = view.findViewById(R.id.chipPaid);
        chipBillable = view.findViewById(R.id.chipBillable);
        chipNonBillable = view.findViewById(R.id.chipNonBillable);
        switchHasNote = view.findViewById(R.id.switchHasNote);
        switchHasExpense = view.findViewById(R.id.switchHasExpense);
        switchHasMileage = view.findViewById(R.id.switchHasMileage);

        // Project
        layoutProject = view.findViewById(R.id.layoutProject);
        // Client
        layoutClient = view.findViewById(R.id.layoutClient);

        // Overtime
        layoutOverTime = view.findViewById(R.id.layoutOverTime);

        // PremiumHour
        layoutPremiumHour = view.findViewById(R.id.layoutPremiumHour);

        // WorkAdjust
        layoutWorkAdjust = view.findViewById(R.id.layoutWorkAdjust);

        // Tags
        layoutTag = view.findViewById(R.id.layoutTag);

        // Expenses
        layoutExpense = view.findViewById(R.id.layoutExpense);

        // Project name
        projectText = view.findViewById(R.id.tvProject);
        // Client name
        clientText = view.findViewById(R.id.tvClient);
        //over time
        overTimeText = view.findViewById(R.id.tvOverTime);
        //premium hour
        premiumHourText = view.findViewById(R.id.tvPremiumHour);
        //work adjust
        workAdjustText = view.findViewById(R.id.tvWorkAdjust);
        //tags
        tagText = view.findViewById(R.id.tvTag);
        //expenses
        expenseText = view.findViewById(R.id.tvExpense);

        // Every row and the confirm button share this fragment as their listener, and onClick
        // tells them apart by view identity.
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);
        layoutProject.setOnClickListener(this);
        layoutClient.setOnClickListener(this);
        layoutOverTime.setOnClickListener(this);
        layoutPremiumHour.setOnClickListener(this);
        layoutWorkAdjust.setOnClickListener(this);
        layoutTag.setOnClickListener(this);
        layoutExpense.setOnClickListener(this);
        // The expense and work-adjust rows are hidden, so they cannot be tapped, although
        // onActivityCreated still fills their labels.
        layoutExpense.setVisibility(View.GONE);
        layoutWorkAdjust.setVisibility(View.GONE);

        return view;
    }

    // Releases the ad view.
    @Override
    public final void onDestroyView() {
        // The null check covers the purchased path, where no ad was created, and resetting the
        // field keeps a recreated view from destroying the same controller twice.
        if (adController != null) {
            adController.destroy();
            adController = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds the overtime label from the four period ids, adding ", name" for each id found in the
     * map. Example: daily 3 maps to "Night", weekly and biweekly are 0, and monthly 7 maps to
     * "Holiday"; the text becomes ", Night, Holiday" before formatting. The daily step uses plain
     * assignment, which is equivalent because info starts empty. If no id resolves, the "all"
     * string is shown.
     */
    public final void showOverTimes(FilterList filter) {
        String info = "";
        if (filter.getOverTimeIdDaily() != 0) {
            // The key is the id's decimal string, for example 3 gives "3", which matches how the
            // map is keyed.
            OverTime overTime = overTimeMap.get(filter.getOverTimeIdDaily() + "");
            if (overTime != null) {
                info = ", " + overTime.getName();
            }
        }
        if (filter.getOverTimeIdWeekly() != 0) {
            OverTime overTime = overTimeMap.get(filter.getOverTimeIdWeekly() + "");
            if (overTime != null) {
                info += ", " + overTime.getName();
            }
        }
        if (filter.getOverTimeIdBiweekly() != 0) {
            OverTime overTime = overTimeMap.get(filter.getOverTimeIdBiweekly() + "");
            if (overTime != null) {
                info += ", " + overTime.getName();
            }
        }
        if (filter.getOverTimeIdMonthly() != 0) {
            OverTime overTime = overTimeMap.get(filter.getOverTimeIdMonthly() + "");
            if (overTime != null) {
                info += ", " + overTime.getName();
            }
        }
        if (TextUtils.isEmpty(info)) {
            info = resources.getString(R.string.all);
        }
        overTimeText.setText(TextFormatter.formatList(info));

    }

    /**
     * Splits the comma-separated ids and adds ", name" for each id found. For "2,5,9" with 5
     * missing, this gives ", A, C" before formatting. Ids must equal the map keys exactly, because
     * nothing is trimmed. If no id matches, the "all" string is shown. An empty argument leaves
     * the label untouched.
     */
    public final void showPremiumHours(String premiumHourIds) {
        if (!TextUtils.isEmpty(premiumHourIds)) {
            String[] ids = premiumHourIds.split(",");
            StringBuilder info = new StringBuilder();
            for (String id : ids) {
                PremiumHour premiumHour = premiumHourMap.get(id);
                if (premiumHour != null) {
                    info.append(", ").append(premiumHour.getName());
                }
            }

            if (TextUtils.isEmpty(info.toString())) {
                info = new StringBuilder(resources.getString(R.string.all));
            }
            premiumHourText.setText(TextFormatter.formatList(info.toString()));

        }
    }

    /**
     * Works the same way as showPremiumHours, but uses the work-adjustment map and label: unknown
     * ids are skipped, and the "all" string is used when nothing resolves.
     */
    public final void showWorkAdjusts(String workAdjustIds) {
        if (!TextUtils.isEmpty(workAdjustIds)) {
            String[] ids = workAdjustIds.split(",");
            StringBuilder info = new StringBuilder();
            for (String id : ids) {
                WorkAdjust workAdjust = workAdjustMap.get(id);
                if (workAdjust != null) {
                    info.append(", ").append(workAdjust.getName());
                }
            }

            if (TextUtils.isEmpty(info.toString())) {
                info = new StringBuilder(resources.getString(R.string.all));
            }
            workAdjustText.setText(TextFormatter.formatList(info.toString()));
        }
    }

    @Override
    public final void onClick(View v) {
        // Each dialog opens with the filter's current value preselected and gets a callback that
        // holds this fragment, which is how a selection makes its way back.
        if (v == layoutProject) {
            List<Field> projectList = projectDao.getProjectFields();
            FieldSelectDialog dialog = new FieldSelectDialog(activity, projectList, filter.getProjectNames());
            dialog.setTitleResource(R.string.dlgTitleProjectSelect);
            dialog.resultListener = new FilterProjectCallback(this);
            dialog.show();
        } else if (v == layoutClient) {
            List<Field> clientList = clientDao.getClientFields();
            FieldSelectDialog dialog = new FieldSelectDialog(activity, clientList, filter.getClientNames());
            dialog.setTitleResource(R.string.dlgTitleClientSelect);
            dialog.resultListener = new FilterClientCallback(this);
            dialog.show();
        } else if (v == layoutOverTime) {
            // The dialog receives a new list built from the map values, so it lists entries in the
            // map's iteration order and cannot change the map's contents through that list.
            ArrayList<OverTime> overTimeList = new ArrayList<>(overTimeMap.values());
            OverTimeSelectDialog dialog = new OverTimeSelectDialog(activity,
                    overTimeList,
                    filter.getOverTimeIdDaily(),
                    filter.getOverTimeIdWeekly(),
                    filter.getOverTimeIdBiweekly(),
                    filter.getOverTimeIdMonthly());
            dialog.listener = new OverTimeSelectCallback(2, this);
            dialog.dialog.setOnShowListener(new WeekUtils(dialog));
            dialog.show();
        } else if (v == layoutPremiumHour) {
            ArrayList<PremiumHour> premiumHourList = new ArrayList<>(premiumHourMap.values());
            // Premium-hour and work-adjust dialogs are handled through the EntityDialog type and
            // take their callback through its callback field.
            EntityDialog dialog = new PremiumHourSelectDialog(activity,
                    premiumHourList, filter.getPremiumHourIds());
            dialog.callback = new PremiumHourFilterCallback(this);
            dialog.show();
        } else if (v == layoutWorkAdjust) {
            ArrayList<WorkAdjust> workAdjustList = new ArrayList<>(workAdjustMap.values());
            EntityDialog dialog = new WorkAdjustDialog(activity, workAdjustList,
                    filter.getWorkAdjustIds());
            dialog.callback = new WorkAdjustFilterCallback(this);
            dialog.show();
        } else if (v == layoutTag) {
            ArrayList<Tag> tagList = new ArrayList<>(tagMap.values());
            TagSelectDialog dialog = new TagSelectDialog(activity, tagList, filter.getTagIds());
            dialog.resultListener = new FilterTagCallback(this);
            dialog.show();
        } else if (v == layoutExpense) {
            // Expense categories are loaded again on every click, unlike the other lists, which
            // come from fields filled earlier.
            List<Field> expenseList = (List<Field>) AsyncTaskRunner.execute(new ExpenseCategoryFieldLoader(expenseDao));
            FieldSelectDialog dialog = new FieldSelectDialog(activity, expenseList, filter.getExpenseNames());
            dialog.setTitleResource(R.string.lbExpense);
            dialog.resultListener = new ExpenseFilterCallback(this);
            dialog.show();
        } else if (v == btnConfirm) {
            // Chip and switch state reaches the filter only here, so leaving without confirming
            // discards those toggles.
            filter.setOpen(chipOpen.isChecked());
            filter.setFollowUp(chipFollowUp.isChecked());
            filter.setInvoiced(chipInvoiced.isChecked());
            filter.setPaid(chipPaid.isChecked());
            filter.setBillable(chipBillable.isChecked());
            filter.setNonBillable(chipNonBillable.isChecked());
            filter.setHasNote(switchHasNote.isChecked());
            filter.setHasExpense(switchHasExpense.isChecked());
            filter.setHasMileage(switchHasMileage.isChecked());

            // Every filter field is written under its own fixed key, including the ones the
            // dialogs set. apply() commits the edits to memory at once and writes them to disk in
            // the background.
            SharedPreferences.Editor editor = settings.preferences.edit();
            editor.putString("prefFilterTimeClientNames", filter.getClientNames());
            editor.putString("prefFilterTimeProjectNames", filter.getProjectNames());
            editor.putLong("prefFilterOverTimeIdDaily", filter.getOverTimeIdDaily());
            editor.putLong("prefFilterOverTimeIdWeekly", filter.getOverTimeIdWeekly());
            editor.putLong("prefFilterOverTimeIdBiweekly", filter.getOverTimeIdBiweekly());
            editor.putLong("prefFilterOverTimeIdMonthly", filter.getOverTimeIdMonthly());
            editor.putString("prefFilterPremiumHourIds", filter.getPremiumHourIds());
            editor.putString("prefFilterWorkAdjustIds", filter.getWorkAdjustIds());
            editor.putString("prefFilterTimeTagIds", filter.getTagIds());
            editor.putBoolean("prefFilterTimeOpen", filter.isOpen());
            editor.putBoolean("prefFilterTimeFollowUp", filter.isFollowUp());
            editor.putBoolean("prefFilterTimeInvoiced", filter.isInvoiced());
            editor.putBoolean("prefFilterTimePaid", filter.isPaid());
            editor.putString("prefFilterTimeExpenseName", filter.getExpenseNames());
            editor.putBoolean("prefFilterBillable", filter.isBillable());
            editor.putBoolean("prefFilterNonBillable", filter.isNonBillable());
            editor.putBoolean("prefFilterHasNote", filter.isHasNote());
            editor.putBoolean("prefFilterHasExpense", filter.isHasExpense());
            editor.putBoolean("prefFilterHasMileage", filter.isHasMileage());
            editor.apply();
            // The result carries an empty bundle, so the caller receives only RESULT_OK and not
            // the filter; the new values exist only in the preferences written above.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

}
