/*
 * Lets the user add or edit one premium-hour rule (name, rate type, amount, weekdays, start and
 * end time) and save it. onCreate reads the action type and, when it is 2, the parcelled rule from
 * the intent extras; otherwise it builds a default rule, then binds the views and calls setViews
 * to copy the rule into them. The rule object is shared state: the time pickers write times into
 * it at once, while validateAndFill copies the name, amount and weekdays into it only on save.
 * Save runs an update task or a DAO insert and finishes with RESULT_OK; delete opens a
 * confirmation dialog.
 */
package com.dormevo.time;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.activity.BaseActivity2;

import com.dormevo.time.bean.PremiumHour;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.util.ArrayUtils;

import app.dao.PremiumHourService;
import app.dao.PremiumHourUpdateTask;

import app.dialog.ActionDialog;

import app.core.filter.DecimalDigitsFilter;

import app.export.PreferenceStore;

import java.util.Calendar;

import app.prefs.PrefsHelper;

import text.NameFormatter;

import app.project.listeners.PremiumHourChipListener;
import app.project.listeners.PremiumHourDeleteConfirmListener;

import app.format.DateFormatUtils;
import app.format.NumberFormatUtils;
import app.format.TimePickerHelper;
import app.format.TimePickerHelper.TimeSelectedListener;

public class PremiumHourAddActivity extends BaseActivity2 implements View.OnClickListener {

	/**
	 * 2 means editing an existing rule; any other value, including 0 when the intent has no
	 * extras, is treated as adding.
	 */
	public int actionType;
	/**
	 * The value type picks the amount field: 0 and 3 use multipleRateEdit, 1 uses premiumRateEdit,
	 * and every other value uses fixAmountEdit, in setViews, validateAndFill and the save path
	 * alike.
	 */
	public PremiumHour premiumHour;
	public PremiumHourService repository;

	public ChipGroup weekGroup;
	public ChipGroup rateGroup;
	public Button saveButton;
	public Button deleteButton;
	public EditText nameEdit;
	public EditText multipleRateEdit;
	public EditText premiumRateEdit;
	public EditText fixAmountEdit;
	public TextView startTimeView;
	public TextView endTimeView;

	/**
	 * Supplies the decimal-digit count for the filter on the fixed-amount field.
	 */
	public PreferenceStore numberFilterHelper;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premium_hour_add);

		setTitle(R.string.titlePremiumHourAdd);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			actionType = bundle.getInt("action_type");

			// Only update mode reads the parcelled rule and switches the title; add mode keeps the
			// add title.
			if (2 == actionType) {
				premiumHour = bundle.getParcelable("premiumHour");
				setTitle(R.string.titlePremiumHourUpdate);
			}
		}

		AdView mAdView = findViewById(R.id.adView);
		if(!FinanceApp.isLicensed()&&!FinanceApp.isAdFree()) {
			SharedPreferences appInstallPref = getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
			// A stored 0 means no first launch was recorded yet, so the current time is saved once
			// and later launches reuse that stored value.
			Long dateFirstLaunch = appInstallPref.getLong("date_firstlaunch", 0);
			if (dateFirstLaunch == 0) {
				dateFirstLaunch = System.currentTimeMillis();
				PrefsHelper.putLong(dateFirstLaunch, appInstallPref.edit(), "date_firstlaunch");
			}
			com.google.android.gms.internal.measurement.a_2.b(dateFirstLaunch, mAdView);
		}  else {
			mAdView.setVisibility(View.GONE);
		}

		// Defaults for a new rule: value type 0, weekdays "1,7" (Sunday and Saturday in Calendar
		// numbering) and 09:00 to 17:00. This also applies in update mode if the extras held no
		// rule.
		if (premiumHour == null) {
			premiumHour = new PremiumHour();
			premiumHour.setValueType(0);
			premiumHour.setWeek("1,7");
			premiumHour.setStartTime("09:00");
			premiumHour.setEndTime("17:00");
		}

		this.numberFilterHelper=new PreferenceStore(this);
		repository = new PremiumHourService(this);
		nameEdit = findViewById(R.id.etName);
		multipleRateEdit = findViewById(R.id.etMultipleHourRate);
		premiumRateEdit = findViewById(R.id.etPremiumHourRate);
		fixAmountEdit = findViewById(R.id.etFixAmount);
		startTimeView = (TextView) findViewById(R.id.etStartTime);
		startTimeView.setOnClickListener(this);
		endTimeView = (TextView) findViewById(R.id.etEndTime);
		endTimeView.setOnClickListener(this);
		weekGroup = findViewById(R.id.chipGroupWeek);
		rateGroup = findViewById(R.id.chipGroupRate);
		PremiumHourChipListener rateListener = new PremiumHourChipListener(this);
		rateGroup.setOnCheckedChangeListener(rateListener);
		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		setViews();
	}

	private void setViews() {
		LinearLayout layoutDelete = (LinearLayout) findViewById(R.id.layoutDelete);
		if (2 == actionType) {
			layoutDelete.setVisibility(View.VISIBLE);
		}
		// Only the fixed-amount field is limited, to 13 characters and to the decimal digits from
		// numberFilterHelper.
		fixAmountEdit.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(13),
				new DecimalDigitsFilter(numberFilterHelper.getDecimalDigits()),});
		nameEdit.setText(premiumHour.getName());
		// Value type 0 or any type not listed below checks the multiple-hour-rate chip.
		int checkId=R.id.chipMultipleHourRate;
		switch (premiumHour.getValueType()){
			case 1:checkId=R.id.chipNewRate;
				break;
			case 2:checkId=R.id.chipFixAmount;
				break;
			case 3:checkId=R.id.chipMultipleHourTime;
				break;
			default:
		}
		rateGroup.check(checkId);

		// The amount goes into the one field matching the value type, so the other two amount
		// fields stay empty.
		if (premiumHour.getValueType() == 0 || premiumHour.getValueType() == 3) {
			multipleRateEdit.setText(NumberFormatUtils.formatDecimalOrEmpty(premiumHour.getRateAmount()));
		} else if (premiumHour.getValueType() == 1) {
			premiumRateEdit.setText(NumberFormatUtils.formatDecimalOrEmpty(premiumHour.getRateAmount()));
		} else {
			fixAmountEdit.setText(NumberFormatUtils.formatDecimalOrEmpty(premiumHour.getRateAmount()));
		}
		startTimeView.setText(DateFormatUtils.reformatTime(premiumHour.getStartTime(), timeFormat));
		endTimeView.setText(DateFormatUtils.reformatTime(premiumHour.getEndTime(), timeFormat));

		// week days are 1 (Sunday) to 7 (Saturday), in chip order
		int[] days = ArrayUtils.toIntArray(premiumHour.getWeek());
		if (days != null) {
			// Clearing first leaves only the stored days checked; for example, "1,7" checks
			// children 0 and 6.
			weekGroup.clearCheck();
			for (int day : days) {
				Chip chip = (Chip) weekGroup.getChildAt(day - 1);
				chip.setChecked(true);
			}
		}
	}

	/**
	 * Returns false at the first invalid field, setting an error and focus on it. All writes to
	 * premiumHour come after every check, so a failed save leaves name, amount and weekdays
	 * unchanged. Times set through the pickers are already stored by then.
	 */
	public final boolean validateAndFill() {
		String name = nameEdit.getText().toString();
		if (TextUtils.isEmpty(name)) {
			nameEdit.setError(resources.getString(R.string.errorEmpty));
			nameEdit.requestFocus();
			return false;
		}
		if (premiumHour.getValueType() == 0 || premiumHour.getValueType() == 3) {
			if (com.google.firebase.c_2.a(multipleRateEdit)) {
				multipleRateEdit.setError(resources.getString(R.string.errorEmpty));
				multipleRateEdit.requestFocus();
				return false;
			}
		} else  if (premiumHour.getValueType() == 1){
			if (com.google.firebase.c_2.a(premiumRateEdit)) {
				premiumRateEdit.setError(resources.getString(R.string.errorEmpty));
				premiumRateEdit.requestFocus();
				return false;
			}
		} else  {
			if (com.google.firebase.c_2.a(fixAmountEdit)) {
				fixAmountEdit.setError(resources.getString(R.string.errorEmpty));
				fixAmountEdit.requestFocus();
				return false;
			}
		}

		premiumHour.setName(name);
		// The amount is read from the same field that was just checked for this value type.
		if (premiumHour.getValueType() == 0 || premiumHour.getValueType() == 3) {
			premiumHour.setRateAmount(NumberFormatUtils.parseFloat(multipleRateEdit.getText().toString()));
		} else if (premiumHour.getValueType() == 1){
			premiumHour.setRateAmount(NumberFormatUtils.parseFloat(premiumRateEdit.getText().toString()));
		} else {
			premiumHour.setRateAmount(NumberFormatUtils.parseFloat(fixAmountEdit.getText().toString()));
		}

		// Each checked chip appends a comma and its Calendar day, so Sunday plus Saturday gives
		// ",1,7", in the order getCheckedChipIds returns. With no chip checked the string stays
		// empty. The result is passed to NameFormatter.normalize before storing.
		String weekdays = "";
        for (int id : weekGroup.getCheckedChipIds()) {
            switch (id){
                case R.id.chipSun:
                    weekdays=weekdays+","+ Calendar.SUNDAY;
                    break;
                case R.id.chipMon:
                    weekdays=weekdays+","+ Calendar.MONDAY;
                    break;
                case R.id.chipTue:
                    weekdays=weekdays+","+ Calendar.TUESDAY;
                    break;
                case R.id.chipWed:
                    weekdays=weekdays+","+ Calendar.WEDNESDAY;
                    break;
                case R.id.chipThu:
                    weekdays =weekdays+","+ Calendar.THURSDAY;
                    break;
                case R.id.chipFri:
                     weekdays=weekdays+","+ Calendar.FRIDAY;
                    break;
                case R.id.chipSat:
                     weekdays=weekdays+","+ Calendar.SATURDAY;
                    break;
            }
        }
		premiumHour.setWeek(NameFormatter.normalize(weekdays));

		return true;
	}

	@Override
    public void onClick(final View v) {
        // Buttons are matched first by identity; the start and end time views are TextViews, so
        // they fall through to the later branches.
        if (v instanceof Button) {
            if(v==saveButton){
                //check for add or edit
                if(2==actionType){
                    if (validateAndFill()) {
                        new PremiumHourUpdateTask(repository, premiumHour).execute();
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }else{
					if (validateAndFill()) {
						repository.premiumHourDao.insert(premiumHour);
						setResult(RESULT_OK, new Intent());
						finish();
					}
                }
            }else if(v==deleteButton){
                // The dialog only asks for confirmation; deletion is left to
                // PremiumHourDeleteConfirmListener, which receives this activity.
                ActionDialog dialogFragment = new ActionDialog(this);
                dialogFragment.setTitleResource(R.string.warmDelete);
				dialogFragment.confirmListener = new PremiumHourDeleteConfirmListener(this);
				dialogFragment.show();
            }
        } else if (v == startTimeView) {
            // The picker opens at the stored start time. The chosen time is stored in the rule
            // exactly as the picker gives it, while the label shows it reformatted with
            // timeFormat. The prefTimeFormat preference, false by default, is passed to the
            // picker.
            final String value = premiumHour.getStartTime();
            TimeSelectedListener listener = new TimeSelectedListener() {
                @Override
                public final void onTimeSelected(String time) {
                    startTimeView.setText(DateFormatUtils.reformatTime(time, timeFormat));
                    premiumHour.setStartTime(time);
                }
            };
            getResources();
            TimePickerHelper.showTimePicker(this, value,
                    PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefTimeFormat", false), listener);
        } else if (v == endTimeView) {
            // Same flow as the start time, but reads and writes the end time and updates the end
            // label.
            final String value = premiumHour.getEndTime();
            TimeSelectedListener listener = new TimeSelectedListener() {
                @Override
                public final void onTimeSelected(String time) {
                    endTimeView.setText(DateFormatUtils.reformatTime(time, timeFormat));
                    premiumHour.setEndTime(time);
                }
            };
            getResources();
            TimePickerHelper.showTimePicker(this, value,
                    PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefTimeFormat", false), listener);
        }
    }
}
