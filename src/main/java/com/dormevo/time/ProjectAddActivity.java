/*
 * Edits a single project, either a new one or one passed in as a parcelable under "bean", and
 * writes it back through ProjectService. onCreate builds the DAOs, loads the project, and keeps a
 * clone in originalProject so hasChanges and onBackPressed can detect edits. findViews wires the
 * widgets and the chip listeners, then showProject fills them from the project. Pickers, dialogs
 * and child activities (matched by request code in onActivityResult) write straight into the
 * project, while text fields and chip choices are copied in only by validate before save. Saving,
 * archiving or deleting also updates the shared preferences that still point at this project.
 */
package com.dormevo.time;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import colorpicker.ColorPickerDialog;
import app.billing.AdPolicy;
import common.ArrayUtil;
import app.core.filter.DecimalDigitsFilter;
import app.billing.StringTrimUtils;
import app.data.ClientDao;
import app.data.OverTimeDao;
import app.dao.PremiumHourService;
import app.dao.ProjectService;
import app.data.TimeService;
import app.dao.WorkAdjustTask;
import dialog.CallbackDialog;
import app.dialog.BaseDialog;
import dialog.DialogWithCallbacks;
import app.dialog.MessageDialog;
import app.dialog.SingleChoiceDialog;
import app.util.DurationFormatter;
import app.charts.TimeLabels;
import com.dormevo.ui.util.AdBannerHelper;
import app.report.SettingsPrefs;
import app.report.TimeTrackerHelper;
import app.backup.TagUtils;
import app.ui.WorkAdjustDialog;
import app.format.DateFormatter;
import format.FormatUtils;
import com.dormevo.ui.util.TimePickerUtil;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.OverTime;
import com.dormevo.time.bean.PremiumHour;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.WorkAdjust;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Map;

/**
 * This activity is used to add/edit Project.
 */
public class ProjectAddActivity extends BaseEditActivity {

    private EditText projectInput;
    private EditText hourRateInput;
    private EditText flatRateInput;
    private EditText breakInput;
    private EditText descriptionInput;
    private EditText bonusRateInput;
    private EditText holidayRateInput;

    private TextView roundMethodView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView clientView;

    private Button clearClientButton;

    private SwitchCompat archiveSwitch;

    private Project project;
    private Project originalProject;

    private LinearLayout breakLayout;
    private LinearLayout overTimeLayout;
    private LinearLayout premiumHourLayout;
    private LinearLayout workAdjustLayout;
    private LinearLayout bonusRateLayout;
    private LinearLayout holidayRateLayout;

    private FlexboxLayout tagFlexbox;
    private FlexboxLayout workAdjustFlexbox;
    private FlexboxLayout overTimeFlexbox;
    private FlexboxLayout premiumHourFlexbox;

    private ChipGroup typeChipGroup;
    private TextView typeMessageView;
    private LinearLayout hourRateLayout;
    private LinearLayout fixedFeeLayout;
    private LinearLayout flatRateLayout;
    private LinearLayout nonBillableLayout;
    private EditText fixedFeeInput;

    private ChipGroup budgetTypeChipGroup;
    private Chip budgetFeeChip;
    public LinearLayout budgetHourLayout;
    public LinearLayout budgetFeeLayout;
    public LinearLayout resetMonthlyLayout;
    public LinearLayout includeExpenseLayout;
    public EditText budgetHourInput;
    public EditText budgetFeeInput;
    private SwitchCompat resetMonthlySwitch;
    private SwitchCompat includeExpenseSwitch;

    private ImageView colorImage;

    private ProjectService projectDao;
    private TimeService timeDao;
    private ClientDao clientDao;
    private OverTimeDao overTimeDao;
    private PremiumHourService premiumHourDao;
    private WorkAdjustTask workAdjustDao;
    private SettingsPrefs preferences;

    private LayoutInflater inflater;
    private Map<String, WorkAdjust> workAdjustMap;
    private boolean adRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById call in findViews runs.
        initLayout(savedInstanceState, R.layout.activity_project_add);
        projectDao = new ProjectService(this);
        timeDao = new TimeService(this);
        clientDao = new ClientDao(this);
        overTimeDao = new OverTimeDao(this);
        premiumHourDao = new PremiumHourService(this);
        workAdjustDao = new WorkAdjustTask(this);
        // The work-adjust map is loaded once here and reused by showWorkAdjusts and the
        // work-adjust dialog, unlike the overtime and premium-hour maps, which are reloaded on
        // every display.
        workAdjustMap = workAdjustDao.loadAdjustMap();
        preferences = new SettingsPrefs(this);
        inflater = LayoutInflater.from(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, or no "bean" entry, project stays null and the add branch below
            // creates a fresh one.
            project = bundle.getParcelable("bean");
        }

        // ad
        final FrameLayout adContainer = findViewById(R.id.adContainerView);
        // Pro or unlocked users never see the banner. Otherwise AdPolicy decides, with a one-day
        // setting, whether a banner is due at all.
        if (FinanceApp.isProVersion() || FinanceApp.isUnlocked()) {
            adContainer.setVisibility(View.GONE);
        } else {
            AdPolicy p = new AdPolicy(this);
            if (p.setDays(1L).isDue()) {
                // The global layout listener can fire many times. The adRequested flag makes sure
                // the banner is loaded only on the first pass, once the container has been laid
                // out.
                adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!adRequested) {
                            adRequested = true;
                            AdBannerHelper.loadBanner(
                                    ProjectAddActivity.this,
                                    adContainer,
                                    "ca-app-pub-0000000000000000/0000000000");
                        }
                    }
                });
            } else {
                // A banner that is not due yet is hidden, so the empty container takes no space.
                adContainer.setVisibility(View.GONE);
            }
        }

        // New projects start with round method id 0 and a 09:00 to 17:00 default day. The strings
        // use the 24-hour "HH:mm" form that the time picker callbacks also store.
        if (project == null) {
            setTitle(R.string.dlgTitleProjectAdd);
            project = new Project();
            project.setRoundMethodId(0);
            project.setStartTime("09:00");
            project.setEndTime("17:00");
        } else {
            setTitle(R.string.dlgTitleProjectUpdate);
        }
        // Take the snapshot only after the defaults are set. Otherwise a freshly opened, untouched
        // new project would already count as changed.
        originalProject = project.clone();

        // findViews must run before showProject, because showProject checks chips whose listeners
        // findViews installs and which use views it looks up.
        findViews();
        showProject();
    }

    /**
     * If the deleted or archived project is currently selected in Preference,
     * the preference would be clear.
     */
    private void clearProjectPrefs() {
        // Each of the three checks below is independent, so one project can clear the selected
        // project, the punch project and the time-list filter all at once.
        long projectId = preferences.getLong("prefProjectId", 0L);
        // clear the selected project
        if (project.getId() == projectId) {
            preferences.putLong("prefProjectId", 0L);
        }

        // update project in punch
        if (project.getId() == preferences.getPunchProjectId()) {
            preferences.putLong("prefPunchProjectId", 0L);
            preferences.putString("prefPunchProjectName", "");
        }

        // update project filter in time list
        if (preferences.getTimeFilter().getProjectNames().contains(project.getName())) {
            preferences.putString("prefFilterTimeProjectNames", "");
        }
    }

    /**
     * Find page views.
     */
    private void findViews() {
        clearClientButton = findViewById(R.id.btnClearClient);
        // Most clickable widgets use the activity itself as listener, and onClick tells them apart
        // by identity.
        clearClientButton.setOnClickListener(this);
        roundMethodView = findViewById(R.id.valRoundMethod);
        roundMethodView.setOnClickListener(this);
        projectInput = findViewById(R.id.valProject);
        descriptionInput = findViewById(R.id.etDescription);
        hourRateInput = findViewById(R.id.valHourRate);
        hourRateInput.setOnClickListener(this);
        bonusRateInput = findViewById(R.id.etBonusRate);
        bonusRateInput.setOnClickListener(this);
        holidayRateInput = findViewById(R.id.etHolidayRate);
        holidayRateInput.setOnClickListener(this);
        flatRateInput = findViewById(R.id.valFlatRate);
        flatRateInput.setOnClickListener(this);
        breakLayout = findViewById(R.id.layoutBreak);
        breakInput = findViewById(R.id.etBreak);
        breakInput.setSelectAllOnFocus(true);
        startTimeView = findViewById(R.id.valStartTime);
        startTimeView.setOnClickListener(this);
        endTimeView = findViewById(R.id.valEndTime);
        endTimeView.setOnClickListener(this);
        clientView = findViewById(R.id.valClient);
        clientView.setOnClickListener(this);
        archiveSwitch = findViewById(R.id.scArchive);
        colorImage = findViewById(R.id.ivColor);
        colorImage.setOnClickListener(this);
        overTimeLayout = findViewById(R.id.layoutOverTime);
        premiumHourLayout = findViewById(R.id.layoutPremiumHour);
        workAdjustLayout = findViewById(R.id.layoutWorkAdjust);
        holidayRateLayout = findViewById(R.id.layoutHolidayRate);
        bonusRateLayout = findViewById(R.id.layoutBonusRate);

        tagFlexbox = findViewById(R.id.flexboxTag);
        tagFlexbox.setOnClickListener(this);
        overTimeFlexbox = findViewById(R.id.flexboxOverTime);
        overTimeFlexbox.setOnClickListener(this);
        premiumHourFlexbox = findViewById(R.id.flexboxPremiumHour);
        premiumHourFlexbox.setOnClickListener(this);
        workAdjustFlexbox = findViewById(R.id.flexboxWorkAdjust);
        workAdjustFlexbox.setOnClickListener(this);

        hourRateLayout = findViewById(R.id.layoutHourRate);
        fixedFeeLayout = findViewById(R.id.layoutFixedFee);
        flatRateLayout = findViewById(R.id.layoutFlatRate);
        nonBillableLayout = findViewById(R.id.layoutNonBillable);
        fixedFeeInput = findViewById(R.id.etFixedFee);
        budgetHourLayout = findViewById(R.id.layoutBudgetHour);
        budgetFeeLayout = findViewById(R.id.layoutBudgetFee);
        budgetHourInput = findViewById(R.id.etBudgetHour);
        budgetFeeInput = findViewById(R.id.etBudgetFee);
        resetMonthlyLayout = findViewById(R.id.layoutResetEveryMonth);
        resetMonthlySwitch = findViewById(R.id.scResetEveryMonth);
        includeExpenseLayout = findViewById(R.id.layoutIncludeExpenseMileage);
        includeExpenseSwitch = findViewById(R.id.scIncludeExpenseMileage);

        projectInput.setSelectAllOnFocus(true);
        hourRateInput.setSelectAllOnFocus(true);
        flatRateInput.setSelectAllOnFocus(true);

        // All four money inputs share the same rule: at most 13 characters, and the decimal places
        // set in preferences.
        hourRateInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(preferences.getDecimalPlaces())});
        bonusRateInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(preferences.getDecimalPlaces())});
        flatRateInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(preferences.getDecimalPlaces())});
        fixedFeeInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(preferences.getDecimalPlaces())});

        typeChipGroup = findViewById(R.id.chipGroupType);
        typeMessageView = findViewById(R.id.tvProjectTypeMessage);
        // This listener uses budgetTypeChipGroup and budgetFeeChip, which are assigned further
        // down. It is safe only because no chip is checked until showProject runs after findViews
        // returns.
        typeChipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int id) {
                // Every change of rate type resets the budget to no budget. So a budget chosen
                // before switching type is lost, and showProject has to check the budget chip
                // after the type chip.
                budgetTypeChipGroup.check(R.id.chipNoBudget);
                if (R.id.chipHourRate == id) {
                    hourRateLayout.setVisibility(View.VISIBLE);
                    fixedFeeLayout.setVisibility(View.GONE);
                    flatRateLayout.setVisibility(View.GONE);
                    nonBillableLayout.setVisibility(View.GONE);
                    typeMessageView.setText(R.string.hintHourRate);
                    // A fee budget is offered for the hourly and flat-rate types, and hidden for
                    // fixed fee and non-billable, where the fee chip disappears.
                    budgetFeeChip.setVisibility(View.VISIBLE);
                } else if (R.id.chipFlatRate == id) {
                    hourRateLayout.setVisibility(View.GONE);
                    fixedFeeLayout.setVisibility(View.GONE);
                    flatRateLayout.setVisibility(View.VISIBLE);
                    nonBillableLayout.setVisibility(View.GONE);
                    typeMessageView.setText(R.string.hintFlatRate);
                    budgetFeeChip.setVisibility(View.VISIBLE);
                } else if (R.id.chipFixedFee == id) {
                    hourRateLayout.setVisibility(View.GONE);
                    fixedFeeLayout.setVisibility(View.VISIBLE);
                    flatRateLayout.setVisibility(View.GONE);
                    nonBillableLayout.setVisibility(View.GONE);
                    typeMessageView.setText(R.string.hintFixedFee);
                    budgetFeeChip.setVisibility(View.GONE);
                } else if (R.id.chipNonBillable == id) {
                    hourRateLayout.setVisibility(View.GONE);
                    fixedFeeLayout.setVisibility(View.GONE);
                    flatRateLayout.setVisibility(View.GONE);
                    nonBillableLayout.setVisibility(View.VISIBLE);
                    typeMessageView.setText(R.string.hintNonBillable);
                    budgetFeeChip.setVisibility(View.GONE);
                }
            }
        });

        budgetTypeChipGroup = findViewById(R.id.chipGroupBudgetType);
        budgetFeeChip = findViewById(R.id.chipBudgetFee);
        budgetTypeChipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int id) {
                // No budget hides every budget row. An hour budget shows the hours input and the
                // monthly reset. A fee budget also shows the include-expense switch.
                if (R.id.chipNoBudget == id) {
                    budgetHourLayout.setVisibility(View.GONE);
                    budgetFeeLayout.setVisibility(View.GONE);
                    resetMonthlyLayout.setVisibility(View.GONE);
                    includeExpenseLayout.setVisibility(View.GONE);
                } else if (R.id.chipBudgetHour == id) {
                    budgetHourLayout.setVisibility(View.VISIBLE);
                    budgetFeeLayout.setVisibility(View.GONE);
                    resetMonthlyLayout.setVisibility(View.VISIBLE);
                    includeExpenseLayout.setVisibility(View.GONE);
                } else if (R.id.chipBudgetFee == id) {
                    budgetHourLayout.setVisibility(View.GONE);
                    budgetFeeLayout.setVisibility(View.VISIBLE);
                    resetMonthlyLayout.setVisibility(View.VISIBLE);
                    includeExpenseLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The work-adjust section is always hidden. The fixed-fee chip is also hidden, so the user
        // cannot pick it, although code can still check it, as showProject does.
        workAdjustLayout.setVisibility(View.GONE);
        findViewById(R.id.chipFixedFee).setVisibility(View.GONE);

        // A new project (id 0) has nothing to archive yet, so the archive card is hidden.
        if (project.getId() == 0) {
            findViewById(R.id.cvArchive).setVisibility(View.GONE);
        }
    }

    /**
     * Display project in UI.
     */
    private void showProject() {
        //hide break selection
        if (preferences.isHideBreak()) {
            breakLayout.setVisibility(View.GONE);
        }

        projectInput.setText(project.getName());
        descriptionInput.setText(project.getDescription());

        TagUtils.showTagChips(this, tagFlexbox, project.getTagIds(),
                FinanceApp.getInstance().getTags());

        // Check the type chip first: its listener forces no budget, and the budget chip checked
        // next restores the stored budget type.
        typeChipGroup.check(
                TimeTrackerHelper.rateTypeChipId(project.getRateType())
        );
        budgetTypeChipGroup.check(
                TimeTrackerHelper.budgetChipId(project.getBudgetType())
        );
        // Only the inputs that belong to the stored rate type are filled. Type 0 also shows the
        // overtime, premium-hour and work-adjust summaries. Types 1 and 2 fill the flat-rate and
        // fixed-fee inputs.
        if (project.getRateType() == 0) {
            hourRateInput.setText(DurationFormatter.format(project.getPrice()));
            bonusRateInput.setText(DurationFormatter.format(project.getBonusRate()));
            holidayRateInput.setText(DurationFormatter.format(project.getHolidayRate()));

            showOverTimes(project);
            showPremiumHours(project.getPremiumHourIds());
            showWorkAdjusts(project.getWorkAdjustIds());
        } else if (project.getRateType() == 1) {
            flatRateInput.setText(DurationFormatter.format(project.getFlatRate()));
        } else if (project.getRateType() == 2) {
            fixedFeeInput.setText(DurationFormatter.format(project.getFixedFee()));
        }
        if (project.getBudgetType() == 1) {
            // The stored budget hour is the entered whole number times 60 (see validate), so 40
            // entered becomes 2400, which formatHours turns back into display text with one
            // decimal place.
            budgetHourInput.setText(
                    DurationFormatter.formatHours(project.getBudgetHour(), 1)
            );
        } else if (project.getBudgetType() == 2) {
            budgetFeeInput.setText(DurationFormatter.format(project.getBudgetFee()));
        }
        resetMonthlySwitch.setChecked(project.isBudgetMonthlyReset());
        includeExpenseSwitch.setChecked(project.isBudgetIncludeExpenseMileage());
        breakInput.setText(DurationFormatter.format(project.getBreaks()));
        roundMethodView.setText(
                TimeLabels.lookupLabel(project.getRoundMethodId(), this)
        );

        // The start and end times are kept in the project as stored and only reformatted for
        // display with the activity's timeFormat.
        startTimeView.setText(
                DateFormatter.reformatDateLenient(
                        project.getStartTime(), timeFormat
                )
        );

        endTimeView.setText(
                DateFormatter.reformatDateLenient(
                        project.getEndTime(), timeFormat
                )
        );

        String clientName = clientDao.getClientName(project.getClientId());
        clientView.setText(clientName);
        // The clear button appears only when a client name was found, so a project with no client,
        // or an unknown client, shows no button.
        if (TextUtils.isEmpty(clientName)) {
            clearClientButton.setVisibility(View.GONE);
        } else {
            clearClientButton.setVisibility(View.VISIBLE);
        }

        archiveSwitch.setChecked(project.isArchive());

        int color = project.getColor();
        // A colour of 0 means no custom colour. The icon is then tinted with the primary text
        // colour, and the name keeps its default colour.
        if (color != 0) {
            projectInput.setTextColor(color);
            colorImage.setColorFilter(color);
        } else {
            colorImage.setColorFilter(resources.getColor(R.color.primary_text));
        }
    }

    /**
     * Shows the project's comma-separated work-adjust ids as one text view of names. A view is
     * always added, even when the ids are empty, so the flexbox keeps a clickable row.
     */
    private void showWorkAdjusts(String ids) {
        workAdjustFlexbox.removeAllViews();

        View view =
                inflater.inflate(R.layout.inflate_time_name, workAdjustFlexbox, false);
        if (!TextUtils.isEmpty(ids)) {
            String[] idArray = ids.split(",");
            TextView nameView = view.findViewById(R.id.tvName);

            String name = "";
            for (String id : idArray) {
                // Ids not found in the map are skipped without notice. So "3,7" with only 3 known
                // shows only the name of 3.
                WorkAdjust workAdjust = workAdjustMap.get(id);
                if (workAdjust != null) {
                    name += ", " + workAdjust.getName();
                }
            }
            if (!TextUtils.isEmpty(name)) {
                // Each name is added with a leading ", ", so the first separator is stripped
                // before display.
                name = StringTrimUtils.stripLeadingSeparatorPair(name);
                nameView.setText(name);
            }
        }

        workAdjustFlexbox.addView(view);
    }

    /**
     * Does the same as showWorkAdjusts for premium-hour ids, but reloads the premium-hour map on
     * every call, so newly created premium hours are found.
     */
    private void showPremiumHours(String ids) {
        Map<String, PremiumHour> premiumHourMap = premiumHourDao.loadPremiumHourMap();
        premiumHourFlexbox.removeAllViews();

        View view =
                inflater.inflate(R.layout.inflate_time_name, premiumHourFlexbox, false);
        if (!TextUtils.isEmpty(ids)) {
            String[] idArray = ids.split(",");
            TextView nameView = view.findViewById(R.id.tvName);

            String name = "";
            for (String id : idArray) {
                PremiumHour ph = premiumHourMap.get(id);
                if (ph != null) {
                    name += ", " + ph.getName();
                }
            }
            if (!TextUtils.isEmpty(name)) {
                name = StringTrimUtils.stripLeadingSeparatorPair(name);
                nameView.setText(name);
            }
        }

        premiumHourFlexbox.addView(view);
    }

    /**
     * Joins the names of up to four overtime rules held in the daily, weekly, biweekly and monthly
     * slots. A slot holding 0 is unset and skipped.
     */
    private void showOverTimes(Project project) {
        Map<String, OverTime> map = overTimeDao.loadOverTimeMap();
        overTimeFlexbox.removeAllViews();
        String name = "";
        View view =
                inflater.inflate(R.layout.inflate_time_name, overTimeFlexbox, false);
        TextView nameView = view.findViewById(R.id.tvName);

        if (project.getOverTimeIdDaily() != 0) {
            // The map is keyed by the id as a string, so the numeric id is turned into a string
            // with "" + before the lookup.
            OverTime ot = map.get("" + project.getOverTimeIdDaily());
            if (ot != null) {
                name += ", " +ot.getName();
            }
        }

        if (project.getOverTimeIdWeekly() != 0) {
            OverTime ot = map.get("" +project.getOverTimeIdWeekly());
            if (ot != null) {
                name += ", " + ot.getName();
            }
        }

        if (project.getOverTimeIdBiweekly() != 0) {
            OverTime ot =
                    map.get("" + project.getOverTimeIdBiweekly());
            if (ot != null) {
                name += ", " + ot.getName();
            }
        }

        if (project.getOverTimeIdMonthly() != 0) {
            OverTime ot = map.get("" + project.getOverTimeIdMonthly());
            if (ot != null) {
                name += ", " + ot.getName();
            }
        }

        if (!TextUtils.isEmpty(name)) {
            name = StringTrimUtils.stripLeadingSeparatorPair(name);
            nameView.setText(name);
        }

        overTimeFlexbox.addView(view);
    }

    /**
     * Show round method select dialog.
     */
    private void showRoundMethodDialog() {
        // labels and ids are parallel arrays. The dialog works with positions, so the stored round
        // method id is turned into a position here, and the result position is turned back into an
        // id.
        final String[] labels = TimeLabels.buildFullLabels(this);
        final int[] ids = TimeLabels.getFullIndexOrder();
        int idx = ArrayUtil.indexOf(ids, project.getRoundMethodId());

        SingleChoiceDialog dialog = new SingleChoiceDialog(this, labels, idx);
        dialog.setTitleRes(R.string.lbRoundHour);
        dialog.setResultListener(new CallbackDialog.ResultListener() {
            @Override
            public void onResult(Object result) {
                int resultI = (Integer) result;
                // The picked position indexes both arrays, which keeps the stored id and the label
                // shown in step.
                project.setRoundMethodId(ids[resultI]);
                roundMethodView.setText(labels[resultI]);
            }
        });

        dialog.show2();
    }

    /**
     * Keeps the punch project's cached name in step after a rename. It applies only when this
     * project is the punch project.
     */
    private void updatePunchProjectName() {
        if (project.getId() == preferences.getPunchProjectId()) {
            preferences.putString("prefPunchProjectName", project.getName());
        }
    }

    @Override
    protected void save() {
        // An id above 0 means an existing project. New projects have id 0 and take the insert
        // branch below.
        if (project.getId() > 0) {
            // check for duplicate name
            if (projectDao.isNameTaken(project.getId(), FormatUtils.escapeSql(project.getName()))) {
                String msg = String.format(resources.getString(R.string.msgErrorName),
                        project.getName());
                BaseDialog dialog = new MessageDialog(this);
                dialog.setTitle2(msg);
                // On a duplicate name the activity stays open, so the user can change the name and
                // save again.
                dialog.show2();
            } else {
                // Time entries are given the project's current name together with the project
                // update, so entries keep matching a renamed project.
                timeDao.updateTimesByProject(project.getId(), project.getName());
                projectDao.updateProject(project);

                // An archived project is cleared from the preferences that point at it. An active
                // one only has its punch name refreshed.
                if (project.isArchive()) {
                    clearProjectPrefs();
                } else {
                    updatePunchProjectName();
                }

                // originalProject holds the overtime slots as they were when the screen opened, so
                // any change to one of the four slots shows the warning once the save goes
                // through.
                if (project.getOverTimeIdDaily() != originalProject.getOverTimeIdDaily()
                        || project.getOverTimeIdWeekly() != originalProject.getOverTimeIdWeekly()
                        || project.getOverTimeIdBiweekly() != originalProject.getOverTimeIdBiweekly()
                        || project.getOverTimeIdMonthly() != originalProject.getOverTimeIdMonthly()) {
                    Toast.makeText(this, R.string.hintOvertimeChanged, Toast.LENGTH_LONG).show();
                }

                finish();
            }
        } else {
            // check for duplicate name
            if (projectDao.isNameTaken(project.getId(), FormatUtils.escapeSql(project.getName()))) {
                String msg = String.format(resources.getString(R.string.msgErrorName),
                        project.getName());
                BaseDialog dialog = new MessageDialog(this);
                dialog.setTitle2(msg);
                dialog.show2();
            } else {
                projectDao.saveProject(project);

                finish();
            }
        }
    }

    @Override
    protected boolean validate() {
        // The name is required. An empty name stops the save, with the error shown on the field.
        if (TextUtils.isEmpty(projectInput.getText().toString())) {
            projectInput.requestFocus();
            projectInput.setError(resources.getString(R.string.errorEmpty));
            return false;
        }

        // The rate type and budget type are copied from the checked chips before the checks below.
        // So a failed required-field check still leaves the project holding the new types.
        project.setRateType(
                TimeTrackerHelper.rateChipToType(
                        typeChipGroup.getCheckedChipId()
                )
        );
        project.setBudgetType(
                TimeTrackerHelper.budgetChipToType(
                        budgetTypeChipGroup.getCheckedChipId()
                )
        );

        // Only the input that belongs to the chosen rate type is required. Rate types other than 0
        // to 2 need no input.
        if (project.getRateType() == 0) {
            if (TextUtils.isEmpty(hourRateInput.getText().toString())) {
                hourRateInput.requestFocus();
                hourRateInput.setError(resources.getString(R.string.errorEmpty));
                return false;
            }
        } else if (project.getRateType() == 1) {
            if (TextUtils.isEmpty(flatRateInput.getText().toString())) {
                flatRateInput.requestFocus();
                flatRateInput.setError(resources.getString(R.string.errorEmpty));
                return false;
            }
        } else if (project.getRateType() == 2) {
            if (TextUtils.isEmpty(fixedFeeInput.getText().toString())) {
                fixedFeeInput.requestFocus();
                fixedFeeInput.setError(resources.getString(R.string.errorEmpty));
                return false;
            }
        }

        if (project.getBudgetType() == 1) {
            if (TextUtils.isEmpty(budgetHourInput.getText().toString())) {
                budgetHourInput.requestFocus();
                budgetHourInput.setError(resources.getString(R.string.errorEmpty));
                return false;
            }
        } else if (project.getBudgetType() == 2) {
            if (TextUtils.isEmpty(budgetFeeInput.getText().toString())) {
                budgetFeeInput.requestFocus();
                budgetFeeInput.setError(resources.getString(R.string.errorEmpty));
                return false;
            }
        }

        // All rate fields are zeroed before the chosen one is parsed, so switching from hourly to
        // flat rate does not leave an old hourly price stored.
        project.setPrice(0.0d);
        project.setFlatRate(0.0d);
        project.setBonusRate(0.0d);
        project.setHolidayRate((float) 0.0);
        project.setFixedFee(0.0d);

        project.setName(projectInput.getText().toString());
        project.setDescription(descriptionInput.getText().toString());
        if (project.getRateType() == 0) {
            project.setPrice(DurationFormatter.parseDouble(hourRateInput.getText().toString()));
            project.setBonusRate(DurationFormatter.parseDouble(bonusRateInput.getText().toString()));
            project.setHolidayRate(DurationFormatter.parseFloat(holidayRateInput.getText().toString()));
        } else if (project.getRateType() == 1) {
            project.setFlatRate(DurationFormatter.parseDouble(flatRateInput.getText().toString()));
        } else if (project.getRateType() == 2) {
            project.setFixedFee(DurationFormatter.parseDouble(fixedFeeInput.getText().toString()));
        }

        // The budget fields are reset the same way. The monthly reset applies to both budget
        // types, and the include-expense flag only to the fee budget.
        project.setBudgetFee(0.0d);
        project.setBudgetHour(0);
        project.setBudgetMonthlyReset(false);
        project.setBudgetIncludeExpenseMileage(false);
        if (project.getBudgetType() == 1) {
            project.setBudgetMonthlyReset(resetMonthlySwitch.isChecked());
            // The hours are parsed as a whole number and multiplied by 60. For example, 12 entered
            // is stored as 720.
            project.setBudgetHour(
                    DurationFormatter.parseInt(budgetHourInput.getText().toString()) * 60
            );
        } else if (project.getBudgetType() == 2) {
            project.setBudgetFee(
                    DurationFormatter.parseDouble(budgetFeeInput.getText().toString())
            );
            project.setBudgetMonthlyReset(resetMonthlySwitch.isChecked());
            project.setBudgetIncludeExpenseMileage(includeExpenseSwitch.isChecked());
        }

        // The break, name, description and other text inputs reach the project only here. Until
        // validate runs, typing in them does not change the project.
        project.setBreaks(DurationFormatter.parseBreaks(breakInput.getText().toString()));
        project.setArchive(archiveSwitch.isChecked());

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request codes match the ones used in onClick: 2 for client, 20 for tags, 13 for
        // overtime and 14 for premium hours. Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                Bundle b = intent.getExtras();
                // Picking a client sets both the id and the shown name, and reveals the clear
                // button.
                Client client = b.getParcelable("client");
                clientView.setText(client.getName());
                clearClientButton.setVisibility(View.VISIBLE);
                project.setClientId(client.getId());
            } else if (requestCode == 20) {
                Bundle b = intent.getExtras();
                String ids = b.getString("ids");
                project.setTagIds(ids);
                TagUtils.showTagChips(this, tagFlexbox, project.getTagIds(),
                        FinanceApp.getInstance().getTags());
            } else if (requestCode == 13) {
                Bundle b = intent.getExtras();
                OverTime ot = b.getParcelable("bean");

                // A project keeps only one overtime rule. All four slots are cleared, and only the
                // slot matching the returned rule's type (1 to 4) is filled. A rule of any other
                // type leaves every slot empty.
                project.setOverTimeIdDaily(0);
                project.setOverTimeIdWeekly(0);
                project.setOverTimeIdBiweekly(0);
                project.setOverTimeIdMonthly(0);
                if (ot.getType() == 1) {
                    project.setOverTimeIdDaily(ot.getId());
                } else if (ot.getType() == 2) {
                    project.setOverTimeIdWeekly(ot.getId());
                } else if (ot.getType() == 3) {
                    project.setOverTimeIdBiweekly(ot.getId());
                } else if (ot.getType() == 4) {
                    project.setOverTimeIdMonthly(ot.getId());
                }

                showOverTimes(project);
            } else if (requestCode == 14) {
                Bundle b = intent.getExtras();
                String ids = b.getString("ids");
                project.setPremiumHourIds(ids);
                showPremiumHours(project.getPremiumHourIds());
            }
        }
    }

    @Override
    protected boolean hasChanges() {
        // Compares against the clone taken in onCreate. Only edits already written into the
        // project count, so text typed into fields that validate has not copied yet is not
        // detected.
        return !project.equals(originalProject);
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when the project differs from its snapshot. As with
        // hasChanges, edits that are still only in text fields or chip choices do not trigger the
        // prompt.
        if (!project.equals(originalProject)) {
            DialogWithCallbacks dialog = new DialogWithCallbacks(this);
            dialog.setTitleRes(R.string.dlgMsgExit);
            dialog.setSelectListener(new DialogWithCallbacks.SelectListener() {
                @Override
                public void onSelect() {
                    finish();
                }
            });
            dialog.show2();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == roundMethodView) {
            showRoundMethodDialog();
        } else if (v == startTimeView) {
            TimeTrackerHelper.showThemedListDialog(
                    this,
                    project.getStartTime(),
                    preferences.getTimePickerMode(),
                    new TimePickerUtil.TimeCallback() {
                        @Override
                        public void onTimeSelected(String time) {
                            startTimeView.setText(
                                    DateFormatter.reformatDateLenient(
                                            time, timeFormat
                                    )
                            );
                            project.setStartTime(time);
                        }
                    }
            );
        } else if (v == endTimeView) {
            TimeTrackerHelper.showThemedListDialog(
                    this,
                    project.getEndTime(),
                    preferences.getTimePickerMode(),
                    new TimePickerUtil.TimeCallback() {
                        @Override
                        public void onTimeSelected(String time) {
                            endTimeView.setText(
                                    DateFormatter.reformatDateLenient(
                                            time, timeFormat
                                    )
                            );
                            project.setEndTime(time);
                        }
                    }
            );
        } else if (v == clientView) {
            Intent intent = new Intent();
            intent.setClass(this, ClientListActivity.class);
            // Action type 4 is passed to each list activity opened from here, and its result
            // returns through onActivityResult with the request code given.
            intent.putExtra("action_type", 4);
            startActivityForResult(intent, 2);
        } else if (v == clearClientButton) {
            clearClientButton.setVisibility(View.GONE);
            clientView.setText("");
            // Clearing sets the client id to 0, the same value a project without a client has.
            project.setClientId(0);
        } else if (v == colorImage) {
            final ColorPickerDialog dialog = new ColorPickerDialog(this);
            dialog.setColorListener(new ColorPickerDialog.ColorListener() {
                @Override
                public void onDismiss() {
                    // do nothing
                }

                @Override
                public void onColorSelected(int dialogId, int color) {
                    // The new colour tints both the icon and the name text right away, as
                    // showProject does for a stored non-zero colour.
                    project.setColor(color);
                    colorImage.setColorFilter(project.getColor());
                    projectInput.setTextColor(project.getColor());

                }
            });
            // The dialog is preselected only with a custom colour. Zero, which means no colour,
            // leaves the dialog's default.
            if (project.getColor() != 0) {
                dialog.setSelectedColor(project.getColor());
            }

            dialog.setCustomColorEnabled(true).setColumnCount(5).show();
        } else if (v == tagFlexbox) {
            Intent intent = new Intent();
            intent.setClass(this, TagListActivity.class);
            intent.putExtra("action_type", 4);
            // The current tag ids are passed along, so the tag list opens with the project's
            // existing selection.
            intent.putExtra("ids", project.getTagIds());
            startActivityForResult(intent, 20);
        } else if (v == workAdjustFlexbox) {
            // The dialog is built from the map loaded in onCreate. It returns the chosen ids as
            // one string, which replaces the project's work-adjust ids and redraws the summary.
            ArrayList<WorkAdjust> workAdjusts = new ArrayList<>(workAdjustMap.values());
            CallbackDialog dialog =
                    new WorkAdjustDialog(this, workAdjusts, project.getWorkAdjustIds(), true);
            dialog.setResultListener(new CallbackDialog.ResultListener() {
                @Override
                public void onResult(Object result) {
                    String ids = (String) result;
                    project.setWorkAdjustIds(ids);
                    showWorkAdjusts(project.getWorkAdjustIds());
                }
            });
            dialog.show2();
        } else if (v == overTimeFlexbox) {
            Intent intent = new Intent();
            intent.setClass(this, OverTimeListActivity.class);
            intent.putExtra("action_type", 4);
            startActivityForResult(intent, 13);
        } else if (v == premiumHourFlexbox) {
            Intent intent = new Intent();
            intent.setClass(this, PremiumHourListActivity.class);
            intent.putExtra("action_type", 4);
            // As with tags, the current premium-hour ids go to the picker, and the returned ids
            // replace them in onActivityResult.
            intent.putExtra("ids", project.getPremiumHourIds());
            startActivityForResult(intent, 14);
        } else {
            // Any other view is passed to the base class's click handling.
            super.onClick(v);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up button goes through onBackPressed, so it gets the same
            // unsaved-changes prompt as the back key.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void confirmDelete() {
        DialogWithCallbacks dialog = new DialogWithCallbacks(this);
        // The message joins the general delete warning with a note naming the project whose time
        // entries get unlinked.
        String msg = resources.getString(R.string.warmDelete)
                + "\n" + String.format(resources.getString(R.string.msgUnlinkTimeDelete),
                project.getName());
        dialog.setTitle2(msg);
        dialog.setSelectListener(new DialogWithCallbacks.SelectListener() {
            @Override
            public void onSelect() {
                // clearProjectPrefs runs after the delete. It uses only the in-memory project's id
                // and name, so the deleted row is not needed.
                projectDao.deleteProject(project.getId());
                clearProjectPrefs();
                finish();
            }
        });
        dialog.show2();
    }
}
