/*
 * Edits a single project record. onCreate takes a Project from the "bean" extra, or builds a
 * default one, clones it into originalProject and fills the form from it. Click handlers and the
 * result launchers write straight into the shared project field, while readInputsIntoProject
 * copies the text fields, chips and switches back into it. hasUnsavedChanges, isValid and save all
 * read that same object. save rejects a name that already exists, then updates or inserts and
 * returns the project to the caller through finishWithOk.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;
import ads_mobile_sdk.sh0;
import ads_mobile_sdk.zx0;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import ads.ActivityLifecycleHelper;

import ads.AdController;

import app.callbacks.BaseSaveDeleteActivity;
import callbacks.BudgetChipListener;
import app.callbacks.MultiPurposeCallback;
import app.callbacks.OverTimeProjectResultHandler;
import app.callbacks.PremiumHourExpenseResultHandler;
import app.callbacks.ResultRouter;
import callbacks.RoundMethodCallback;
import callbacks.TypeChipListener;

import colorpicker.ColorPickerDialog;

import com.dormevo.time.bean.OverTime;
import com.dormevo.time.bean.PremiumHour;
import com.dormevo.time.bean.Project;
import com.dormevo.ui.util.ColorUtils;
import app.format.TimePickerHelper;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import base.BackPressSupport;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.data.ClientDao;
import app.data.ClientNameLoader;
import app.data.OverTimeDao;
import app.data.OverTimeMapLoader;
import app.data.PremiumHourDataStore;
import app.data.PremiumHourMapLoader;
import app.data.ProjectNameExistsQuery;
import app.data.ProjectRepository;
import app.data.ProjectUpdate;
import app.data.TimeRepository;

import dialogs.DialogUtils;
import dialogs.MessageHelper;
import dialogs.SingleSelectDialog;

import app.util.DurationFormatter;

import app.core.filter.DecimalDigitsFilter;

import app.nav.IntentNavigator;

import sync.AppContainer;
import sync.ProjectSyncHelper;

import app.backup.TagUtils;

import app.task.AsyncTaskRunner;

import text.TextFormatter;

import app.format.DateFormatter;
import text.TextSanitizer;

import validation.ValidationUtils;

import java.util.Map;

/**
 * Overrides from BaseSaveDeleteActivity (hasUnsavedChanges, isValid, save, onDelete, finishWithOk)
 * plug this form into the base activity's save and delete flow, and onClick hands any view it does
 * not handle to super.onClick.
 */
public class AddProjectActivity extends BaseSaveDeleteActivity {
	
	public EditText projectNameInput;
	public EditText descriptionInput;

	public EditText breakInput;
	public EditText hourRateInput;
	public EditText bonusRateInput;
	public EditText holidayRateInput;
	public EditText flatRateInput;
	public EditText fixedFeeInput;

	//budget
	public EditText budgetHourInput;
	public EditText budgetFeeInput;

	public LinearLayout breakLayout;

	public TextView roundMethodView;
	public TextView startTimeView;
	public TextView endTimeView;
	public TextView clientView;
	public SwitchCompat archiveSwitch;

	public ImageView colorImage;
	public LinearLayout overTimeLayout;
	public LinearLayout workAdjustLayout;

	public ChipGroup typeChipGroup;
	public ChipGroup budgetChipGroup;
	public Chip budgetFeeChip;
	public LinearLayout hourRateLayout;
	public LinearLayout flatRateLayout;
	public LinearLayout fixedFeeLayout;
	public LinearLayout nonBillableLayout;
	public LinearLayout budgetHourLayout;
	public LinearLayout budgetFeeLayout;
	// layout for reset every month and include expense
	public LinearLayout resetMonthLayout;
	public LinearLayout includeExpenseLayout;
	public SwitchCompat resetMonthSwitch;
	public SwitchCompat includeExpenseSwitch;
	public TextView projectTypeMessage;

	public Button clearClientButton;
	public Button clearOvertimeButton;
	
	public ProjectRepository projectStore;
	public TimeRepository timeStore;

	public ClientDao clientStore;
	public OverTimeDao overTimeStore;
	public PremiumHourDataStore premiumHourLoader;

	/**
	 * Assigned only when neither purchase flag is set, so it can be null; onDestroy checks for
	 * that.
	 */
	public AdController adBanner;

	/**
	 * Working copy that every picker callback and readInputsIntoProject mutates in place; save and
	 * finishWithOk read it as it stands.
	 */
	public Project project;
	/**
	 * Clone taken in onCreate after defaults are applied and before any edit; the baseline for
	 * hasUnsavedChanges and for the overtime change check in save.
	 */
	public Project originalProject;

	public LayoutInflater inflater;

	public FlexboxLayout overTimeFlexbox;
	public FlexboxLayout premiumHourFlexbox;
	public FlexboxLayout workAdjustFlexbox;
	public FlexboxLayout tagFlexbox;
	public boolean isDarkTheme;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Must run before every findViewById below, because it installs the activity_project_add
		// layout.
		initViews(R.layout.activity_project_add, savedInstanceState);
		projectStore = new ProjectRepository(this);
		timeStore = new TimeRepository(this);
		clientStore = new ClientDao(this);
		overTimeStore = new OverTimeDao(this);
		premiumHourLoader = new PremiumHourDataStore(this);
		getResources();
		PreferenceManager.getDefaultSharedPreferences(this);
		new ProjectSyncHelper(AppContainer.getInstance().getComponent());
		inflater = LayoutInflater.from(this);

		Bundle extras = getIntent().getExtras();
		
		// With no extras, project stays null and the branch at 196 creates a new one.
		if (extras != null) {
			project = (Project) extras.getParcelable("bean");
		}

		// Setup adMob
		FrameLayout ads = findViewById(R.id.adContainerView);
		// The banner is attached only when neither purchase flag is set; otherwise its container
		// is removed from layout with GONE.
		if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
			SharedPreferences sharedPreferences = getSharedPreferences("appInstall_prefs", 0);
			long dateInstall = sharedPreferences.getLong("date_firstlaunch", 0);
			// A missing preference reads as 0, so the first-launch time is written once and then
			// left alone.
			if (dateInstall == 0) {
				hg.d(sharedPreferences, "date_firstlaunch", System.currentTimeMillis());
			}
			adBanner = ActivityLifecycleHelper.attach(this,
					ads,
					"ca-app-pub-0000000000000000/0000000000",
					false);
		} else {
			ads.setVisibility(View.GONE);
		}

		// Three modes follow from the incoming bean: null means a new project with round method 0
		// and a 09:00 to 17:00 day; id 0 means a copy that is not stored yet, titled as a
		// duplicate; any other id edits an existing row.
		if (project == null) {
			this.setTitle(R.string.dlgTitleProjectAdd);
			project = new Project();
			// set default round method
			project.setRoundMethodId(0);
			// set default start time and end time
			project.setStartTime("09:00");
			project.setEndTime("17:00");
		} else if (project.getId() == 0) {
			this.setTitle(R.string.titleProjectDuplicate);
		} else {
			this.setTitle(R.string.dlgTitleProjectUpdate);
		}
		isDarkTheme = sh0.u(this);
		// Cloning here, after the defaults but before any input is read, is what lets
		// hasUnsavedChanges spot edits by comparing against it.
		originalProject = project.clone();
		
		// find view by id
		clearClientButton = findViewById(R.id.btnClearClient);
		clearClientButton.setOnClickListener(this);
		clearOvertimeButton = findViewById(R.id.btnClearOvertime);
		clearOvertimeButton.setOnClickListener(this);
		roundMethodView = findViewById(R.id.valRoundMethod);
		roundMethodView.setOnClickListener(this);
		projectNameInput = findViewById(R.id.valProject);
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
		LinearLayout premiumHourLayout = findViewById(R.id.layoutPremiumHour);
		workAdjustLayout = findViewById(R.id.layoutWorkAdjust);
		LinearLayout holidayRateLayout = findViewById(R.id.layoutHolidayRate);
		LinearLayout bonusRateLayout = findViewById(R.id.layoutBonusRate);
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
		resetMonthLayout = findViewById(R.id.layoutResetEveryMonth);
		resetMonthSwitch = findViewById(R.id.scResetEveryMonth);
		includeExpenseLayout = findViewById(R.id.layoutIncludeExpenseMileage);
		includeExpenseSwitch = findViewById(R.id.scIncludeExpenseMileage);
		// select all text on focus
		projectNameInput.setSelectAllOnFocus(true);
		hourRateInput.setSelectAllOnFocus(true);
		flatRateInput.setSelectAllOnFocus(true);

		// limit length and decimals of the rate inputs
		hourRateInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(13),
				new DecimalDigitsFilter(dataHelper.getDecimalDigits())
		});
		bonusRateInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(13),
				new DecimalDigitsFilter(dataHelper.getDecimalDigits())
		});
		flatRateInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(13),
				new DecimalDigitsFilter(dataHelper.getDecimalDigits())
		});
		fixedFeeInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(13),
				new DecimalDigitsFilter(dataHelper.getDecimalDigits())
		});

		typeChipGroup = findViewById(R.id.chipGroupType);
		projectTypeMessage = findViewById(R.id.tvProjectTypeMessage);
		// Chip listeners are set before the chips are checked from the project at 334 and 345, so
		// they are in place for those initial selections.
		typeChipGroup.setOnCheckedChangeListener(new TypeChipListener(this));

		budgetChipGroup = findViewById(R.id.chipGroupBudgetType);
		budgetFeeChip = findViewById(R.id.chipBudgetFee);
		budgetChipGroup.setOnCheckedChangeListener(new BudgetChipListener(this));

		// The work-adjust section and the fixed-fee chip are hidden whatever the project holds,
		// although a stored rate type 2 still checks that chip at 334.
		workAdjustLayout.setVisibility(View.GONE);
		findViewById(R.id.chipFixedFee).setVisibility(View.GONE);
		// The archive card is shown only for a project that is already archived, so it can be
		// un-archived here.
		if (!project.isArchive()) {
			findViewById(R.id.cvArchive).setVisibility(View.GONE);
		}
		
		// An id of 0 covers both new and duplicated projects; neither has a row to delete.
		if (project.getId() == 0) {
			deleteButton.setVisibility(View.GONE);
		}
		
		// The break field is hidden when start/end break time is on in dataHelper;
		// readInputsIntoProject still parses whatever text it holds.
		if (dataHelper.isStartEndBreakTime()) {
			breakLayout.setVisibility(View.GONE);
		}

		if (!dataHelper.isOvertimeByProject()) {
			overTimeLayout.setVisibility(View.GONE);
		}

		projectNameInput.setText(project.getName());
		descriptionInput.setText(project.getDescription());
		TagUtils.showTagChips(this, tagFlexbox, project.getTagIds(), FinanceApp.instance.getTags());

		// Rate types map to chips as 0 hour rate, 1 flat rate, 2 fixed fee, 3 non-billable; any
		// other value falls back to hour rate. readInputsIntoProject uses the reverse mapping.
		int typeChipId = R.id.chipHourRate;
		switch (project.getRateType()) {
            case 1:
                typeChipId = R.id.chipFlatRate;
                break;
            case 2:
                typeChipId = R.id.chipFixedFee;
                break;
            case 3:
                typeChipId = R.id.chipNonBillable;
                break;
            default:
                break;
        }
		typeChipGroup.check(typeChipId);

		// Budget types map as 0 none, 1 hours, 2 fee; unknown values show as no budget.
		int chipId = R.id.chipNoBudget;
		switch (project.getBudgetType()) {
            case 1:
                chipId = R.id.chipBudgetHour;
                break;
            case 2:
                chipId = R.id.chipBudgetFee;
                break;
        }
		budgetChipGroup.check(chipId);

		// Only the inputs of the active rate type are filled; the others keep whatever the layout
		// gives them.
		if (project.getRateType() == 0) {
			hourRateInput.setText(DurationFormatter.format( project.getPrice()));
			bonusRateInput.setText(DurationFormatter.format( project.getBonusRate()));
			holidayRateInput.setText(DurationFormatter.format( project.getHolidayRate()));
			// The map is keyed by the overtime id as a string, which is why each lookup below
			// builds its key with "" + id.
			Map<String, OverTime> overtimeMap =
					(Map<String, OverTime>) AsyncTaskRunner.runForResult(new OverTimeMapLoader(overTimeStore));
			// Each level inherits the one before unless its own id is set. With only a daily id of
			// 7, all four resolve to map entry "7"; with daily 7 and weekly 9, monthly resolves to
			// "9". An id missing from the map yields null at that level.
			OverTime overTimeDaily = null;
			if (project.getOverTimeIdDaily() != 0L) {
				overTimeDaily = overtimeMap.get("" + project.getOverTimeIdDaily());
			}
			OverTime overTimeWeekly = overTimeDaily;
			if (project.getOverTimeIdWeekly() != 0L) {
				overTimeWeekly = overtimeMap.get("" + project.getOverTimeIdWeekly());
			}
			OverTime overTimeBiweekly = overTimeWeekly;
			if (project.getOverTimeIdBiweekly() != 0L) {
				overTimeBiweekly = overtimeMap.get("" + project.getOverTimeIdBiweekly());
			}
			OverTime overTimeMonthly = overTimeBiweekly;
			if (project.getOverTimeIdMonthly() != 0L) {
				overTimeMonthly = overtimeMap.get("" + project.getOverTimeIdMonthly());
			}
			// Only the final monthly result goes to sh0.x, together with overTimeFlexbox.
			sh0.x(this, overTimeFlexbox, overTimeMonthly);

			// Shows the names of the premium hours whose ids the project holds; see
			// showPremiumHours.
			showPremiumHours(project.getPremiumHourIds());

			String ids = project.getWorkAdjustIds();
			workAdjustFlexbox.removeAllViews();
			View childView =
					inflater.inflate(R.layout.inflate_time_name, workAdjustFlexbox, false);
			if (!TextUtils.isEmpty(ids)) {
				String[] ss = ids.split(",");
				TextView tvName = childView.findViewById(R.id.tvName);
				if (ss.length > 0) {
					// no work-adjust lookup exists, so any stored id fails here
					throw new NullPointerException();
				}
				if (!TextUtils.isEmpty("")) {
					tvName.setText(TextFormatter.format(""));
				}
			}
			workAdjustFlexbox.addView(childView);

		} else if (project.getRateType() == 1) {
			flatRateInput.setText(DurationFormatter.format( project.getFlatRate()));
		} else if (project.getRateType() == 2) {
			fixedFeeInput.setText(DurationFormatter.format( project.getFixedFee()));
		} else if (project.getRateType() == 3) {
		}

		if (project.getBudgetType() == 1) {
			// readInputsIntoProject stores parseHours of this field times 60, so a parsed value of
			// 2 is kept as 120.
			budgetHourInput.setText(DurationFormatter.formatHours( project.getBudgetHour(), 1));
		} else if (project.getBudgetType() == 2) {
			budgetFeeInput.setText(DurationFormatter.format( project.getBudgetFee()));
		} else if (project.getBudgetType() == 0) {
		}
		// Both switches mirror the project whatever the budget type; readInputsIntoProject keeps
		// them only for the budget types that use them.
		resetMonthSwitch.setChecked(project.isBudgetMonthlyReset());
		includeExpenseSwitch.setChecked(project.isBudgetIncludeExpenseMileage());

		breakInput.setText(DurationFormatter.format( project.getBreaks()));
		
		// When the stored id is one of the round-nearest ids, this short list labels it. For
		// example, id 21 sits at index 3 and shows round nearest 10, and id 0 matches index 0 and
		// shows none.
		String[] roundHours = {
                getString(R.string.none),
                String.format(getString(R.string.methodRoundNearest), "5"),
                String.format(getString(R.string.methodRoundNearest), "6"),
                String.format(getString(R.string.methodRoundNearest), "10"),
                String.format(getString(R.string.methodRoundNearest), "12"),
                String.format(getString(R.string.methodRoundNearest), "15"),
                String.format(getString(R.string.methodRoundNearest), "30"),
                String.format(getString(R.string.methodRoundNearest), "60")
		};
		int[] roundHoursIds = {0, 20, 25, 21, 26, 22, 23, 24};
        int position = 0;
		boolean validatePosition = false;
        for (int i = 0; i < roundHoursIds.length; i++) {
            if (roundHoursIds[i] == project.getRoundMethodId()) {
            	position = i;
            	validatePosition = true;
            	break;
            }
        }
        // Other ids are looked up in the round up/down table instead. For example, id 12 is at
        // index 10, which is labelled round down 15. An id found in neither table leaves position
        // 0, which shows none.
        if (!validatePosition) {
            roundHours = new String[]{
                    getString(R.string.none),
                    String.format(getString(R.string.methodRoundUp), "5"),
                    String.format(getString(R.string.methodRoundUp), "6"),
                    String.format(getString(R.string.methodRoundUp), "10"),
                    String.format(getString(R.string.methodRoundUp), "12"),
                    String.format(getString(R.string.methodRoundUp), "15"),
                    String.format(getString(R.string.methodRoundUp), "30"),
                    String.format(getString(R.string.methodRoundUp), "60"),
                    String.format(getString(R.string.methodRoundDown), "60"),
                    String.format(getString(R.string.methodRoundDown), "30"),
                    String.format(getString(R.string.methodRoundDown), "15"),
                    String.format(getString(R.string.methodRoundDown), "12"),
                    String.format(getString(R.string.methodRoundDown), "10"),
                    String.format(getString(R.string.methodRoundDown), "6"),
                    String.format(getString(R.string.methodRoundDown), "5")
            };
            int[] roundMethodIds = new int[]{0, 1, 16, 2, 17, 3, 4, 5, 10, 11, 12, 18, 13, 14, 15};
            for (int i = 0; i < roundMethodIds.length; i++) {
                if (roundMethodIds[i] == project.getRoundMethodId()) {
                    position = i;
                    break;
                }
            }
        }
		roundMethodView.setText(roundHours[position]);
		startTimeView.setText(DateFormatter.formatTime( project.getStartTime(),
				uiHelper.getTimeFormat()));
		endTimeView.setText(DateFormatter.formatTime(project.getEndTime(),
				uiHelper.getTimeFormat()));
		
		//get client name by id
		String clientStr = (String) AsyncTaskRunner.runForResult(
				new ClientNameLoader(clientStore, project.getClientId()));
		clientView.setText(clientStr);
		// The clear button is offered only when a client name was found.
		if (TextUtils.isEmpty(clientStr)) {
			clearClientButton.setVisibility(View.GONE);
		} else {
			clearClientButton.setVisibility(View.VISIBLE);
		}
		// Checked after sh0.x has had its chance to fill overTimeFlexbox, so the button's
		// visibility follows what is actually shown.
		if (overTimeFlexbox.getChildCount() == 0) {
			clearOvertimeButton.setVisibility(View.GONE);
		} else {
			clearOvertimeButton.setVisibility(View.VISIBLE);
		}
		
		archiveSwitch.setChecked(project.isArchive());
		
		// A color of 0 means none is set, so the plain primary text color is used instead of a
		// tint.
		if (project.getColor() != 0) {
			colorImage.setColorFilter(ColorUtils.tint(project.getColor(), isDarkTheme));
		} else {
			colorImage.setColorFilter(resources.getColor(R.color.primary_text));
		}

		BackPressSupport.show(this, getOnBackPressedDispatcher(), new com.google.firebase.crashlytics.internal.d_2(this));
	}
	
	@Override
	public void onClick(View v) {
		// Each branch compares the clicked view by reference against the views wired in onCreate;
		// anything unmatched goes to super.onClick.
		if (v == roundMethodView) {

            String[] roundHours = {
                    getString(R.string.none),
					String.format(getString(R.string.methodRoundUp), "5"),
					String.format(getString(R.string.methodRoundUp), "6"),
                    String.format(getString(R.string.methodRoundUp), "10"),
                    String.format(getString(R.string.methodRoundUp), "12"),
                    String.format(getString(R.string.methodRoundUp), "15"),
                    String.format(getString(R.string.methodRoundUp), "30"),
                    String.format(getString(R.string.methodRoundUp), "60"),
                    String.format(getString(R.string.methodRoundDown), "60"),
                    String.format(getString(R.string.methodRoundDown), "30"),
                    String.format(getString(R.string.methodRoundDown), "15"),
                    String.format(getString(R.string.methodRoundDown), "12"),
                    String.format(getString(R.string.methodRoundDown), "10"),
                    String.format(getString(R.string.methodRoundDown), "6"),
                    String.format(getString(R.string.methodRoundDown), "5"),
                    String.format(getString(R.string.methodRoundNearest), "5"),
                    String.format(getString(R.string.methodRoundNearest), "6"),
                    String.format(getString(R.string.methodRoundNearest), "10") ,
                    String.format(getString(R.string.methodRoundNearest), "12"),
                    String.format(getString(R.string.methodRoundNearest), "15"),
                    String.format(getString(R.string.methodRoundNearest), "30"),
                    String.format(getString(R.string.methodRoundNearest), "60")
			};
            // Index i of roundHours is labelled for roundMethodIds[i]. For example, index 17 is id
            // 21, round nearest 10. RoundMethodCallback gets both arrays so it can map a picked
            // index back to its id and label.
            int[] roundMethodIds = {0, 1, 16, 2, 17, 3, 4, 5, 10, 11, 12, 18, 13, 14, 15, 20, 25, 21, 26, 22, 23, 24};
            int position = zx0.f(roundMethodIds, project.getRoundMethodId());
			SingleSelectDialog singleSelectDialog = new SingleSelectDialog(this, roundHours, position);
			singleSelectDialog.setTitle(R.string.lbRoundHour);
			singleSelectDialog.callback = new RoundMethodCallback(this, roundMethodIds, roundHours);
			singleSelectDialog.show();

		} else if (v == startTimeView) {
			// Start and end times are not read by readInputsIntoProject; these picker callbacks
			// are the only place this screen changes them, writing the raw value and the formatted
			// text together.
			TimePickerHelper.showTimePicker(this, project.getStartTime(), newTime -> {
				startTimeView.setText(DateFormatter.formatTime(newTime, uiHelper.getTimeFormat()));
				project.setStartTime(newTime);
			});
		} else if (v == endTimeView) {
			TimePickerHelper.showTimePicker(this, project.getEndTime(), newTime -> {
				endTimeView.setText(DateFormatter.formatTime(newTime, uiHelper.getTimeFormat()));
				project.setEndTime(newTime);
			});
		} else if (v == clientView) {
			// The chosen client comes back through clientPickerLauncher and its ResultRouter.
			IntentNavigator.launchListClientActiveForResult(this, clientPickerLauncher);
        } else if (v == clearClientButton) {
        	clearClientButton.setVisibility(View.GONE);
        	clientView.setText("");
        	// 0 is the same client id a new project starts with.
        	project.setClientId(0);
		} else if (v == clearOvertimeButton) {
			// All four overtime ids are zeroed, so the fallback chain in onCreate resolves to
			// nothing. If any id was set before, save sees a change and shows its hint.
			clearOvertimeButton.setVisibility(View.GONE);
			overTimeFlexbox.removeAllViews();
			project.setOverTimeIdDaily(0);
			project.setOverTimeIdWeekly(0);
			project.setOverTimeIdBiweekly(0);
			project.setOverTimeIdMonthly(0);
		} else if (v == colorImage) {
			ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this);
			// The listener updates both the project and the swatch tint right away, before any
			// save.
			ColorPickerDialog.OnColorSelected listener = newColor -> {
				project.setColor(newColor);
				colorImage.setColorFilter(ColorUtils.tint(project.getColor(), isDarkTheme));
			};
			colorPickerDialog.showPreview = true;
			colorPickerDialog.hexInput.setVisibility(View.GONE);
			colorPickerDialog.listener = listener;
			colorPickerDialog.build();
			// A preset initial color is given only when the project has one, since 0 stands for
			// none.
			if (project.getColor() != 0) {
				colorPickerDialog.initialColor = project.getColor();
			}
			colorPickerDialog.showPresets = true;
			colorPickerDialog.columns = 5;
			colorPickerDialog.show();
		} else if (v == tagFlexbox) {
			String ids = project.getTagIds();
			// The current tag ids are passed so the list can open with them; the result is handled
			// by tagPickerLauncher.
			IntentNavigator.launchListTagForResult(this, tagPickerLauncher, ids);
		} else if (v == workAdjustFlexbox) {
			// no work-adjust selection exists
			throw new NullPointerException();
		} else if (v == overTimeFlexbox) {
			Intent intent = new Intent();
			intent.setClass(this, ListOverTimeActivity.class);
			// action_type 1 is sent to the overtime list, and its result comes back to
			// OverTimeProjectResultHandler.
			intent.putExtra("action_type", 1);
			overTimeLauncher.launch(intent);
		} else if (v == premiumHourFlexbox) {
			Intent intent = new Intent();
			intent.setClass(this, ListPremiumHourActivity.class);
			intent.putExtra("action_type", 1);
			// The current premium hour ids travel with the request, as a comma-separated string.
			intent.putExtra("ids", project.getPremiumHourIds());
			premiumHourLauncher.launch(intent);
		}else{
			super.onClick(v);
		}
	}
	/**
	 * Rebuilds premiumHourFlexbox from a comma-separated id list, adding exactly one child view
	 * whether or not ids is empty.
	 */
	public final void showPremiumHours(String ids){
		// Keyed by the id as a string, so each split token can be looked up directly.
		Map<String,PremiumHour> mapName =
				(Map<String, PremiumHour>) AsyncTaskRunner.runForResult(new PremiumHourMapLoader(premiumHourLoader));

		premiumHourFlexbox.removeAllViews();
		View childView = inflater.inflate(R.layout.inflate_time_name, premiumHourFlexbox,
				false);

		if(!TextUtils.isEmpty(ids)){
			String[] ss = ids.split(",");
			TextView tvName = childView.findViewById(R.id.tvName);
			StringBuilder sb =new StringBuilder();
			// Ids with no map entry are skipped. Every name found is prefixed with ", ", so ids
			// "3,9" with names A and B build ", A, B" before TextFormatter.format is applied.
			for(String id:ss){
				PremiumHour premiumHour = mapName.get(id);
				if(premiumHour != null){
					sb.append(", ").append(premiumHour.getName());
				}
			}
			// If no id resolved, the builder stays empty and the label keeps its layout text.
			if(!TextUtils.isEmpty(sb.toString())){
				tvName.setText(TextFormatter.format(sb.toString()));
			}
		}
		premiumHourFlexbox.addView(childView);
	}
	
	/**
	 * Registered as field initializers, during construction and before onCreate. The Activity
	 * Result API requires registration before the activity reaches STARTED.
	 */
	public final androidx.activity.result.ActivityResultLauncher<Intent> clientPickerLauncher =
			registerForActivityResult(new StartActivityForResult(), new ResultRouter(0, this));
	public final androidx.activity.result.ActivityResultLauncher<Intent> tagPickerLauncher =
			registerForActivityResult(new StartActivityForResult(), new com.google.firebase.crashlytics.internal.a_2(1, this));

	public final androidx.activity.result.ActivityResultLauncher<Intent> overTimeLauncher =
			registerForActivityResult(new StartActivityForResult(), new OverTimeProjectResultHandler(this, 0));

	public final androidx.activity.result.ActivityResultLauncher<Intent> premiumHourLauncher =
			registerForActivityResult(new StartActivityForResult(), new PremiumHourExpenseResultHandler(this, 0));
	@Override
	public final boolean hasUnsavedChanges() {
		// Inputs are read first so typed but unread text counts. The comparison then depends on
		// Project.equals against the clone from onCreate.
		readInputsIntoProject();
		return !originalProject.equals(project);
	}

	/**
	 * on save.
	 */
	@Override
	public final void save() {
		// The uniqueness query gets the project's id together with the sanitized name. The name
		// that is stored and shown is not sanitized. save itself does not call
		// readInputsIntoProject.
		boolean nameExists = (Boolean) AsyncTaskRunner.runForResult(
				new ProjectNameExistsQuery(projectStore, project.getId(), TextSanitizer.sanitize(project.getName())));
		if (nameExists) {
			// On a duplicate name, the message is shown and the activity stays open; nothing is
			// written.
			String msg = String.format(resources.getString(R.string.msgErrorName), project.getName());
			MessageHelper.show(this, msg);
		} else {
			// A positive id means an existing row, so it is updated. Id 0 (new or duplicate) is
			// inserted in the else branch.
			if (project.getId() > 0) {
				try {
					// Time rows keep their own copy of the project name, so the TIMES rows whose
					// project column equals this id are renamed before the project row is updated.
					app.dao2.TimeRepository database = timeStore.dao;
					ContentValues values = new ContentValues();
					values.put("projectName", project.getName());
					((SQLiteDatabase) database.db).update("TIMES", values, "project = " + project.getId(), null);
				} catch (Exception e) {
					// Any database failure is rethrown unchecked, which stops save before
					// finishWithOk.
					throw new RuntimeException(e);
				}
				// AsyncTaskRunner.run is handed the update; this method does not wait for or read
				// a result.
				AsyncTaskRunner.run(new ProjectUpdate(projectStore, project));
				if (project.isArchive()) {
					sh0.h(this, project);
				} else{
					// Keeps the cached punch project name in step when the renamed project is the
					// one stored in prefPunchProjectId.
					if (project.getId() == dataHelper.prefs.getLong("prefPunchProjectId", 0L)) {
						dataHelper.putString("prefPunchProjectName", project.getName());
					}
				}
				// The hint appears only when overtime-by-project is on and at least one of the
				// four ids differs from originalProject.
				if (dataHelper.isOvertimeByProject()) {
					// if overtime changed, show message
					if (project.getOverTimeIdDaily() != originalProject.getOverTimeIdDaily()
							|| project.getOverTimeIdWeekly() != originalProject.getOverTimeIdWeekly()
							|| project.getOverTimeIdBiweekly() != originalProject.getOverTimeIdBiweekly()
							|| project.getOverTimeIdMonthly() != originalProject.getOverTimeIdMonthly()) {
						Toast.makeText(this, R.string.hintOvertimeChanged, Toast.LENGTH_LONG)
								.show();
					}
				}

			} else {
				try {
					projectStore.projectDao.insert(project);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			// Reached after both update and insert, but not when the name already exists.
			finishWithOk();
		}
		
	}
	@Override
	public final void onDelete() {	DialogUtils.confirmDelete(this,
			String.format(resources.getString(R.string.msgUnlinkTimeDelete), project.getName()),
			new MultiPurposeCallback(0, this));}
	/**
	 * get user input from layout to project object.
	 */
	public final void readInputsIntoProject() {
		// If no chip is checked, getCheckedChipId returns View.NO_ID, no branch matches, and rate
		// type 0 is kept.
		int rateType = 0;
		int typeId = typeChipGroup.getCheckedChipId();
		if (typeId == R.id.chipHourRate) {
			rateType = 0;
		} else if (typeId == R.id.chipFlatRate) {
			rateType = 1;
		} else if (typeId == R.id.chipFixedFee) {
			rateType = 2;
		} else if (typeId == R.id.chipNonBillable) {
			rateType = 3;
		}
		project.setRateType((short) rateType);

		int budgetType = 0;
		int budgetChipId = budgetChipGroup.getCheckedChipId();
		if (budgetChipId == R.id.chipNoBudget) {
			budgetType = 0;
		} else if (budgetChipId == R.id.chipBudgetHour) {
			budgetType = 1;
		} else if (budgetChipId == R.id.chipBudgetFee) {
			budgetType = 2;
		}
		project.setBudgetType(budgetType);

		// Every rate is zeroed before the active one is parsed, so switching type leaves no stale
		// values. For example, a project moved from hour rate 25 to flat rate stores price 0.
		project.setPrice(0);
		project.setFlatRate(0);
		project.setBonusRate(0);
		project.setHolidayRate(0);
		project.setFixedFee(0);

		project.setName(projectNameInput.getText().toString());
		project.setDescription(descriptionInput.getText().toString());
		if (project.getRateType() == 0) {
			project.setPrice(DurationFormatter.parseRate( hourRateInput.getText().toString()));
			project.setBonusRate(DurationFormatter.parseRate( bonusRateInput.getText().toString()));
			// The holiday rate uses parseRateFloat, while the other rates use parseRate.
			project.setHolidayRate(DurationFormatter.parseRateFloat( holidayRateInput.getText().toString()));
		} else if (project.getRateType() == 1) {
			project.setFlatRate(DurationFormatter.parseRate( flatRateInput.getText().toString()));
		} else if (project.getRateType() == 2) {
			project.setFixedFee(DurationFormatter.parseRate( fixedFeeInput.getText().toString()));
		} else if (project.getRateType() == 3) {
		}

		// Budget fields are cleared first, like the rates. Monthly reset is kept for both budget
		// types, but include expense only for the fee budget.
		project.setBudgetFee(0);
		project.setBudgetHour(0);
		project.setBudgetMonthlyReset(false);
		project.setBudgetIncludeExpenseMileage(false);

		if (project.getBudgetType() == 1) {
			project.setBudgetMonthlyReset(resetMonthSwitch.isChecked());
			// Hours are stored times 60, the inverse of what onCreate formats back.
			project.setBudgetHour(DurationFormatter.parseHours( budgetHourInput.getText().toString()) * 60);
		} else if (project.getBudgetType() == 2) {
			project.setBudgetFee(DurationFormatter.parseRate( budgetFeeInput.getText().toString()));
			project.setBudgetMonthlyReset(resetMonthSwitch.isChecked());
			project.setBudgetIncludeExpenseMileage(includeExpenseSwitch.isChecked());
		} else if (project.getBudgetType() == 0) {
		}

		// The break is parsed even when breakLayout is hidden. Start and end time, client, color,
		// tags, overtime, premium hours and round method are not touched here; the pickers set
		// them directly.
		project.setBreaks(DurationFormatter.parseBreaks( breakInput.getText().toString()));
		project.setArchive(archiveSwitch.isChecked());
	}
	
	/**
	 * validate input
	 * 
	 * @return true, if is valid
	 */
	@Override
	public final boolean isValid() {
		// Reads the inputs first so the rate and budget type checks below match the chips that are
		// checked now.
		readInputsIntoProject();
		if (ValidationUtils.isEmpty(projectNameInput)) {
			projectNameInput.requestFocus();
			projectNameInput.setError(resources.getString(R.string.errorEmpty));
			return false;
		}

		// Only the input for the active rate type must be non-empty; non-billable (3) needs none.
		// The first failing field gets focus and an error, and the method returns false at once.
		if (project.getRateType() == 0) {
			if (ValidationUtils.isEmpty(hourRateInput)) {
				hourRateInput.requestFocus();
				hourRateInput.setError(resources.getString(R.string.errorEmpty));
				return false;
			}
		} else if (project.getRateType() == 1) {
			if (ValidationUtils.isEmpty(flatRateInput)) {
				flatRateInput.requestFocus();
				flatRateInput.setError(resources.getString(R.string.errorEmpty));
				return false;
			}
		} else if (project.getRateType() == 2) {
			if (ValidationUtils.isEmpty(fixedFeeInput)) {
				fixedFeeInput.requestFocus();
				fixedFeeInput.setError(resources.getString(R.string.errorEmpty));
				return false;
			}
		}

		// The budget input is required only for budget types 1 and 2.
		if (project.getBudgetType() == 1) {
			if (ValidationUtils.isEmpty(budgetHourInput)) {
				budgetHourInput.requestFocus();
				budgetHourInput.setError(resources.getString(R.string.errorEmpty));
				return false;
			}
		} else if (project.getBudgetType() == 2) {
			if (ValidationUtils.isEmpty(budgetFeeInput)) {
				budgetFeeInput.requestFocus();
				budgetFeeInput.setError(resources.getString(R.string.errorEmpty));
				return false;
			}
		}
		return true;
	}
	@Override
	public final void onDestroy() {
		// The banner is released and the field cleared before super.onDestroy.
		if (adBanner != null) {
			adBanner.destroy();
			adBanner = null;
		}
		super.onDestroy();
	}
	/**
	 * Return the project to the caller.
	 */
	@Override
	public final void finishWithOk() {
		Intent returnIntent = new Intent();
		// The project goes back under the "project" key, and the caller gets RESULT_OK.
		returnIntent.putExtra("project", project);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

}
