/*
 * Lets the user edit a Filter passed in through the fragment arguments and hands it back to the
 * hosting activity as an activity result. onCreate builds the data services, onCreateView wires
 * every selectable row and the confirm button to one click handler, and onActivityCreated loads
 * the lookup maps and fills each row's label from the incoming filter. Each row click opens a
 * selection dialog seeded with the filter's current value, and its result callback receives this
 * fragment. Confirm copies the four status chips into the filter, returns it under the key
 * "filter" with RESULT_OK, and finishes the activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import backup.BaseFragment;
import com.dormevo.nonsync.bean.Field;
import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.Filter;
import com.dormevo.time.bean.OverTime;
import com.dormevo.time.bean.PremiumHour;
import com.dormevo.time.bean.WorkAdjust;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;
import app.dao.ClientDao;
import app.dao.ClientFieldLoadTask;
import app.dao.ExpenseCategoryService;
import app.dao.OverTimeDao;
import app.dao.OverTimeLoader;
import app.dao.PremiumHourLoadTask;
import app.dao.PremiumHourService;
import app.dao.ProjectListLoader;
import app.dao.ProjectService;
import app.dao.WorkAdjustTask;
import app.db.DatabaseHelper;
import app.prefs.PrefsHelper;
import strings.StringUtils;
import app.tag.TagChipsHelper;
import text.NameFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Filter fragment.
 */
public class FilterFragment extends BaseFragment implements View.OnClickListener {
    public FragmentActivity activity;
    public Resources resources;

    /**
     * Keyed by id strings. updateOverTimeLabel builds these keys by appending an empty string to a
     * long id, so 5 becomes "5".
     */
    public Map<String, OverTime> overTimeMap;
    public Map<String, PremiumHour> premiumHourMap;

    public View rootView;

    public LinearLayout overTimeLayout;
    public LinearLayout premiumHourLayout;
    public LinearLayout tagLayout;
    public LinearLayout projectLayout;
    public LinearLayout clientLayout;
    public LinearLayout expenseLayout;
    public LinearLayout statusLayout;

    public TextView overTimeText;
    public TextView premiumHourText;
    public TextView tagText;
    public TextView projectText;
    public TextView clientText;
    public TextView expenseText;


    public Button confirmButton;

    public Chip openChip;
    public Chip followUpChip;
    public Chip invoicedChip;
    public Chip paidChip;

    /**
     * The working filter: loaded from the arguments, or a new Filter when none is given, and
     * returned on confirm. The label updaters read it, and the dialogs are seeded from it.
     */
    public Filter filter;
    public PremiumHourService premiumHourService;
    public WorkAdjustTask workAdjustService;
    public OverTimeDao overTimeService;
    public ProjectService projectService;
    public ClientDao clientService;
    public LinearLayout workAdjustLayout;
    public TextView workAdjustText;
    public ExpenseCategoryService expenseService;
    /**
     * Keyed by the id strings that updateWorkAdjustLabel splits out of the comma-separated id
     * list.
     */
    public Map<String, WorkAdjust> workAdjustMap;
    public Map<String, Tag> tagMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        activity = getActivity();
        resources = getResources();

        projectService = new ProjectService(activity);
        clientService = new ClientDao(activity);
        overTimeService = new OverTimeDao(activity);
        premiumHourService = new PremiumHourService(activity);
        workAdjustService = new WorkAdjustTask(activity);
        expenseService = new ExpenseCategoryService(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_filter, container, false);

        // Show the banner ad unless the app is licensed or ad free
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        if (FinanceApp.isLicensed() || FinanceApp.isAdFree()) {
            mAdView.setVisibility(View.GONE);
        } else {
            // The first-launch time is stored only when the key is missing (read as 0). Later
            // views reuse the same timestamp, which is then passed together with the ad view.
            SharedPreferences prefs = activity.getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            Long firstInstall = prefs.getLong("date_firstlaunch", 0);
            if (firstInstall == 0) {
                firstInstall = System.currentTimeMillis();
                PrefsHelper.saveLong(firstInstall, prefs.edit(), "date_firstlaunch");
            }
            com.google.android.gms.internal.measurement.a_2.b(firstInstall, mAdView);
        }

        openChip = (Chip) rootView.findViewById(R.id.chipOpen);
        followUpChip = (Chip) rootView.findViewById(R.id.chipFollowUp);
        invoicedChip = (Chip) rootView.findViewById(R.id.chipInvoiced);
        paidChip = (Chip) rootView.findViewById(R.id.chipPaid);

        projectLayout = (LinearLayout) rootView.findViewById(R.id.layoutProject);
        clientLayout = (LinearLayout) rootView.findViewById(R.id.layoutClient);
        overTimeLayout = (LinearLayout) rootView.findViewById(R.id.layoutOverTime);
        premiumHourLayout = (LinearLayout) rootView.findViewById(R.id.layoutPremiumHour);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.layoutStatus);
        workAdjustLayout = (LinearLayout) rootView.findViewById(R.id.layoutWorkAdjust);
        tagLayout = (LinearLayout) rootView.findViewById(R.id.layoutTag);
        expenseLayout = (LinearLayout) rootView.findViewById(R.id.layoutExpense);

        projectText = (TextView) rootView.findViewById(R.id.tvProject);
        clientText = (TextView) rootView.findViewById(R.id.tvClient);
        overTimeText = (TextView) rootView.findViewById(R.id.tvOverTime);
        premiumHourText = (TextView) rootView.findViewById(R.id.tvPremiumHour);
        workAdjustText = (TextView) rootView.findViewById(R.id.tvWorkAdjust);
        tagText = (TextView) rootView.findViewById(R.id.tvTag);
        expenseText = (TextView) rootView.findViewById(R.id.tvExpense);

        confirmButton = (Button) rootView.findViewById(R.id.btnConfirm);

        confirmButton.setOnClickListener(this);
        projectLayout.setOnClickListener(this);
        clientLayout.setOnClickListener(this);
        overTimeLayout.setOnClickListener(this);
        premiumHourLayout.setOnClickListener(this);
        workAdjustLayout.setOnClickListener(this);
        tagLayout.setOnClickListener(this);
        expenseLayout.setOnClickListener(this);

        // Expense and work-adjust rows start hidden, and nothing in this class shows them again.
        // Their click branches stay reachable only if the layout is made visible elsewhere.
        expenseLayout.setVisibility(View.GONE);
        workAdjustLayout.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are required: "chart" selects the reduced chart mode, and "filter" is
        // optional.
        boolean isFromChart = bundle.getBoolean("chart");
        filter = bundle.getParcelable("filter");
        if (filter == null) {
            filter = new Filter();
        }


        // The lookup maps must be in place before the label updaters below run, because each
        // updater resolves its ids through them.
        tagMap = FinanceApp.instance.getTags();
        workAdjustMap = workAdjustService.loadAdjustMap();
        // The loader is executed on the service, and the map is then taken from that same service
        // object. The premium-hour lines repeat this pattern.
        new OverTimeLoader(overTimeService).execute();
        overTimeMap = overTimeService.overTimeMap;
        new PremiumHourLoadTask(premiumHourService).execute();
        premiumHourMap = premiumHourService.premiumHourMap;


        // Only ids that resolve to tag names are shown. If ids exist but none resolve, the label
        // falls back to the "all" string.
        if (!TextUtils.isEmpty(filter.getTagIds())) {
            String tagIds = filter.getTagIds();
            String tagNames = TagChipsHelper.getTagNames(tagMap, tagIds);
            if (TextUtils.isEmpty(tagNames)) {
                tagNames = resources.getString(R.string.all);
            }
            tagText.setText(tagNames);
        }

        // A zero id means no rule for that period, so the label is only rewritten when at least
        // one of the four periods has a rule.
        if (filter.getOverTimeIdDaily() != 0 || filter.getOverTimeIdWeekly() != 0 ||
                filter.getOverTimeIdBiweekly() != 0 || filter.getOverTimeIdMonthly() != 0) {
            updateOverTimeLabel(filter);
        }

        if (!TextUtils.isEmpty(filter.getPremiumHourIds())) {
            updatePremiumHourLabel(filter.getPremiumHourIds());
        }

        if (!TextUtils.isEmpty(filter.getWorkAdjustIds())) {
            updateWorkAdjustLabel(filter.getWorkAdjustIds());
        }

        if (!TextUtils.isEmpty(filter.getProjectNames())) {
            String projectName = filter.getProjectNames();
            // Names are stored separated by semicolons and shown with commas: "Alpha;Beta"
            // displays as "Alpha, Beta".
            projectText.setText(projectName.replace(";", ", "));
        }

        if (!TextUtils.isEmpty(filter.getClientNames())) {
            String clientName = filter.getClientNames();
            clientText.setText(clientName.replace(";", ", "));
        }

        if (!TextUtils.isEmpty(filter.getExpenseNames())) {
            String expenseNames = filter.getExpenseNames();
            expenseText.setText(expenseNames.replace(";", ", "));
        }

        // The chips mirror the filter here, but the filter only takes the chip values back when
        // the confirm button is pressed.
        openChip.setChecked(filter.isOpen());
        followUpChip.setChecked(filter.isFollowUp());
        invoicedChip.setChecked(filter.isInvoiced());
        paidChip.setChecked(filter.isPaid());

        // Chart mode hides the over-time, premium-hour, work-adjust and status rows. Their values
        // still travel unchanged inside the returned filter.
        if (isFromChart) {
            overTimeLayout.setVisibility(View.GONE);
            premiumHourLayout.setVisibility(View.GONE);
            workAdjustLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onCreateView, so every clickable
        // view needs both its listener assignment there and a branch here.
        if (v == projectLayout) {
            // The loader is executed, and the list is then read from projectService.fields. The
            // dialog preselects entries by the filter's semicolon-separated name string.
            new ProjectListLoader(projectService).execute();
            List<Field> list = projectService.fields;
            FieldSelectDialog dlg = new FieldSelectDialog(activity, list, filter.getProjectNames());
            dlg.setTitleResource(R.string.dlgTitleProjectSelect);
            dlg.resultListener = new FilterProjectCallback(this);
            dlg.show();
        } else if (v == clientLayout) {
            new ClientFieldLoadTask(clientService).execute();
            List<Field> list = clientService.fields;
            FieldSelectDialog dlg = new FieldSelectDialog(activity, list, filter.getClientNames());
            dlg.setTitleResource(R.string.dlgTitleClientSelect);
            dlg.resultListener = new ClientNamesCallback2(this);
            dlg.show();
        } else if (v == overTimeLayout) {
            // The over-time dialog gets all four period ids, so a single selection can set the
            // daily, weekly, biweekly and monthly rules together.
            ArrayList<OverTime> fieldList = new ArrayList<>(overTimeMap.values());
            OverTimeSelectDialog dlg = new OverTimeSelectDialog(activity, fieldList,
                    filter.getOverTimeIdDaily(), filter.getOverTimeIdWeekly(),
                    filter.getOverTimeIdBiweekly(), filter.getOverTimeIdMonthly());
            dlg.listener = new InvoiceFieldListener(this);
            dlg.dialog.setOnShowListener(new DialogButtonsListener(dlg));
            dlg.show();
        } else if (v == premiumHourLayout) {
            ArrayList<PremiumHour> list = new ArrayList<>(premiumHourMap.values());
            PremiumHourSelectDialog dlg = new PremiumHourSelectDialog(activity, list,
                    filter.getPremiumHourIds());
            dlg.callback = new PremiumHourListener(this);
            dlg.show();
        } else if (v == workAdjustLayout) {
            ArrayList<WorkAdjust> list = new ArrayList<>(workAdjustMap.values());
            WorkAdjustDialog dialog = new WorkAdjustDialog(activity, list, filter.getWorkAdjustIds(), false);
            dialog.resultListener = new WorkAdjustIdsCallback(this);
            dialog.show();
        } else if (v == tagLayout) {
            ArrayList<Tag> list = new ArrayList<>(tagMap.values());
            TagSelectDialog dialog = new TagSelectDialog(activity, list, filter.getTagIds());
            dialog.resultListener = new TagIdsCallback(this);
            dialog.show();
        } else if (v == expenseLayout) {
            // Expense categories are read straight from the EXPENSE_CATEGORY table as (rowid,
            // name) pairs, sorted by name without regard to case.
            app.dao2.DaoSession dbHelper = expenseService.database;
            ArrayList<Field> fieldList = new ArrayList<>();
            Cursor cursor = dbHelper.database.query(false, "EXPENSE_CATEGORY",
                    new String[]{"rowid as _id", "name"}, null, null, null, null,
                    "name COLLATE NOCASE", null);
            // moveToFirst returns false on an empty table, so no categories leaves an empty list,
            // and the dialog still opens.
            if (cursor.moveToFirst()) {
                do {
                    fieldList.add(new Field(cursor.getLong(0), cursor.getString(1)));
                } while (cursor.moveToNext());
            }
            // The cursor is closed before the dialog opens. The list is then stored on the service
            // and read back from it for the dialog.
            cursor.close();
            expenseService.fields = fieldList;
            List<Field> list = expenseService.fields;
            FieldSelectDialog dlg = new FieldSelectDialog(activity, list, filter.getExpenseNames());
            dlg.setTitleResource(R.string.lbExpense);
            dlg.resultListener = new ExpenseNamesListener(this);
            dlg.show();
        } else if (v == confirmButton) {
            filter.setOpen(openChip.isChecked());
            filter.setFollowUp(followUpChip.isChecked());
            filter.setInvoiced(invoicedChip.isChecked());
            filter.setPaid(paidChip.isChecked());

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("filter", filter);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Builds the premium-hour label from comma-separated ids. Example: "3,7" with only 3 in the
     * map yields just the name for 3. Unknown ids are skipped, and if none resolve the label shows
     * the "all" string. Empty input leaves the label untouched.
     */
    public void updatePremiumHourLabel(String premIds) {
        if (!TextUtils.isEmpty(premIds)) {
            String prem = "";
            String[] array = premIds.split(",");
            for (String occurrenceId : array) {
                PremiumHour entity = premiumHourMap.get(occurrenceId);
                if (entity != null) {
                    prem = StringUtils.withSeparator(prem, ", ").append(entity.getName()).toString();
                }
            }
            if (TextUtils.isEmpty(prem)) {
                prem = resources.getString(R.string.all);
            }
            premiumHourText.setText(NameFormatter.format(prem));
        }

    }

    /**
     * Appends the names of the rules set for each period, in the order daily, weekly, biweekly,
     * monthly. Periods whose id is 0 or missing from the map add nothing. If nothing resolves, the
     * label reads "all".
     */
    public void updateOverTimeLabel(Filter filter) {
        String ot = "";
        if (filter.getOverTimeIdDaily() != 0) {
            OverTime overTimeRule = overTimeMap.get(filter.getOverTimeIdDaily() + "");
            if (overTimeRule != null) {
                ot += ", " + overTimeRule.getName();
            }

        }

        // Each later period is joined with ", " through StringUtils.withSeparator before its name
        // is appended.
        if (filter.getOverTimeIdWeekly() != 0) {
            OverTime overTimeRule = overTimeMap.get(filter.getOverTimeIdWeekly() + "");
            if (overTimeRule != null) {
                ot = StringUtils.withSeparator(ot, ", ").append(overTimeRule.getName()).toString();
            }
        }

        if (filter.getOverTimeIdBiweekly() != 0) {
            OverTime overTimeRule = overTimeMap.get(filter.getOverTimeIdBiweekly() + "");
            if (overTimeRule != null) {
                ot = StringUtils.withSeparator(ot, ", ").append(overTimeRule.getName()).toString();
            }
        }

        if (filter.getOverTimeIdMonthly() != 0) {
            OverTime overTimeRule = overTimeMap.get(filter.getOverTimeIdMonthly() + "");
            if (overTimeRule != null) {
                ot = StringUtils.withSeparator(ot, ", ").append(overTimeRule.getName()).toString();
            }
        }
        if (TextUtils.isEmpty(ot)) {
            ot = resources.getString(R.string.all);
        }
        overTimeText.setText(NameFormatter.format(ot));
    }

    /**
     * Works the same way as updatePremiumHourLabel, but resolves the ids against workAdjustMap and
     * writes to the work-adjust label.
     */
    public void updateWorkAdjustLabel(String adjustment) {
        if (!TextUtils.isEmpty(adjustment)) {
            String prem = "";
            String[] array = adjustment.split(",");
            for (String occurrenceId : array) {
                WorkAdjust workAdjust = workAdjustMap.get(occurrenceId);
                if (workAdjust != null) {
                    prem = StringUtils.withSeparator(prem, ", ").append(workAdjust.getName()).toString();
                }
            }
            if (TextUtils.isEmpty(prem)) {
                prem = resources.getString(R.string.all);
            }
            workAdjustText.setText(NameFormatter.format(prem));
        }
    }
}
