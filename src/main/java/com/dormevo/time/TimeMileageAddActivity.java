package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.dormevo.nonsync.BaseActivity;

import com.dormevo.time.bean.Mileage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import util.NumberUtils;
import app.core.filter.DecimalDigitsFilter;
import common.FeatureChecker;
import preference.Settings;
import app.project.listeners.TimeMileageAddBillableListener;
import app.project.listeners.TimeMileageAddTaxableListener;

/**
 * mileage detail.
 */
public class TimeMileageAddActivity extends BaseActivity implements OnClickListener {

	private EditText notesInput;
	private EditText rateInput;
	private EditText startMileageInput;
	private EditText endMileageInput;
	private EditText mileageInput;
	public SwitchCompat taxableSwitch;
	public SwitchCompat nonBillableSwitch;
	private LinearLayout startMileageLayout;
	private LinearLayout endMileageLayout;
	private LinearLayout deleteLayout;
	private Button saveButton;
	private Button deleteButton;
	private String dateStart;
	private String timeStart;
	private Mileage mileage;
	private Settings settings;
	private int action;
	private int position;
	private int status;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_mileage_add);
		settings = new Settings(this);

		// get back parcelable data
		Bundle b = getIntent().getExtras();
		mileage = b.getParcelable("timeMileage");
		position = b.getInt("position");
		status = b.getInt("status");
		action = b.getInt("action");
		dateStart = b.getString("dateStart");
		timeStart = b.getString("timeStart");

		AdView adView = (AdView) findViewById(R.id.adView);
		if (FinanceApp.isPaidVersion() || FinanceApp.isAdRemoved() || !new FeatureChecker(this).withDays(1L).isAvailable()) {
			adView.setVisibility(View.GONE);
		} else {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		// This must run before the branch below, because deleteLayout is assigned here.
		initViews();

		int resId;
		// A null record means add mode. The delete row is shown only when an existing record is
		// being updated.
		if (mileage != null) {
			resId = R.string.titleUpdateMileage;
			deleteLayout.setVisibility(View.VISIBLE);
		} else {
			mileage = createDefaultMileage();
			resId = R.string.titleAddMileage;
		}
		setTitle(resId);
		// This runs last, when mileage is guaranteed to be non-null.
		populateViews();
	}

	private void initViews() {
		startMileageLayout = (LinearLayout) findViewById(R.id.layoutStartMileage);
		endMileageLayout = (LinearLayout) findViewById(R.id.layoutEndMileage);
		mileageInput = (EditText) findViewById(R.id.mileageValue);
		startMileageInput = (EditText) findViewById(R.id.startMileageValue);
		endMileageInput = (EditText) findViewById(R.id.endMileageValue);
		taxableSwitch = (SwitchCompat) findViewById(R.id.scTaxable);
		nonBillableSwitch = (SwitchCompat) findViewById(R.id.scNonBillable);
		nonBillableSwitch.setOnCheckedChangeListener(new TimeMileageAddBillableListener(this));
		taxableSwitch.setOnCheckedChangeListener(new TimeMileageAddTaxableListener(this));
		mileageInput.setHint(settings.getDistanceUnit());
		rateInput = (EditText) findViewById(R.id.rateValue);
		notesInput = (EditText) findViewById(R.id.notesValue);
		InputFilter[] filterArray = new InputFilter[2];
		filterArray[0] = new InputFilter.LengthFilter(13);
		// The rate accepts up to 13 characters. Its fraction digits are limited to the configured
		// decimal places plus one.
		filterArray[1] = new DecimalDigitsFilter(settings.getDecimalPlaces() + 1);
		rateInput.setFilters(filterArray);

		mileageInput.setSelectAllOnFocus(true);
		rateInput.setSelectAllOnFocus(true);
		notesInput.setSelectAllOnFocus(true);

		// click listener for buttons
		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		deleteLayout = (LinearLayout) findViewById(R.id.layoutDelete);

		mileageInput.addTextChangedListener(mileageWatcher);
		startMileageInput.addTextChangedListener(mileageWatcher);
		endMileageInput.addTextChangedListener(mileageWatcher);
	}

	private void populateViews() {

		// The start and end rows are hidden only when the setting is off and the record has no
		// start reading. Records that already carry readings still show them.
		if (!settings.useStartEndMileage() && mileage.getStartMileage() == 0) {
			startMileageLayout.setVisibility(View.GONE);
			endMileageLayout.setVisibility(View.GONE);
		} else {
			startMileageInput.setText(NumberUtils.formatNumber(mileage.getStartMileage()));
			endMileageInput.setText(NumberUtils.formatNumber(mileage.getEndMileage()));
		}

		// These setText calls run through mileageWatcher, so their order matters. The distance is
		// written last, which rewrites end as start plus distance.
		mileageInput.setText(NumberUtils.formatNumber(mileage.getMileage()));
		rateInput.setText(NumberUtils.formatDecimal(mileage.getRate(), 3));
		notesInput.setText(mileage.getNotes());

		taxableSwitch.setChecked(mileage.isTaxable());
		if (taxableSwitch.isChecked()) {
			taxableSwitch.setText(R.string.taxable);
		} else {
			taxableSwitch.setText(R.string.taxableNon);
		}

		nonBillableSwitch.setChecked(mileage.isNonBillable());
		taxableSwitch.setEnabled(!mileage.isNonBillable());
		if (nonBillableSwitch.isChecked()) {
			nonBillableSwitch.setText(R.string.nonBillable);
		} else {
			nonBillableSwitch.setText(R.string.billable);
		}


		// The taxable switch stays visible while tax is disabled only if the record is already
		// taxable, so that flag can still be seen.
		if (!settings.isTaxEnabled()) {
			if (!mileage.isTaxable()) {
				findViewById(R.id.scTaxable).setVisibility(View.GONE);
			}
		}
	}

	private boolean validateInput() {

		if (settings.useStartEndMileage()) {
			double startMileage = NumberUtils.parseDouble(startMileageInput.getText().toString());
			double endMileage;
			// A parsed value of 0 counts as empty, so 0 is never accepted as a start reading.
			if (startMileage == 0) {
				String err = resources.getString(R.string.errorEmpty);
				startMileageInput.setError(err);
				startMileageInput.requestFocus();
				return false;
			} else {
				endMileage = NumberUtils.parseDouble(endMileageInput.getText().toString());
				// Status 4 lets the end reading stay empty, so the trip can be finished later.
				// Every other status requires an end reading.
				if (status == 4) {
					// end mileage can be empty, but cannot be smaller than
					// start mileage
					if (endMileage != 0) {
						if (endMileage <= startMileage) {
							String err = resources.getString(R.string.errorMileageStart);
							endMileageInput.setError(err);
							endMileageInput.requestFocus();
							return false;
						}
					}
				} else {
					// end mileage must not be empty and larger than start
					// mileage
					if (endMileage == 0) {
						String err = resources.getString(R.string.errorEmpty);
						endMileageInput.setError(err);
						endMileageInput.requestFocus();
						return false;
					}
					if (endMileage <= startMileage) {
						String err = resources.getString(R.string.errorMileageStart);
						endMileageInput.setError(err);
						endMileageInput.requestFocus();
						return false;
					}
				}
				mileage.setStartMileage(startMileage);
				mileage.setEndMileage(endMileage);
			}
		} else {
			if (NumberUtils.parseDouble(mileageInput.getText().toString()) == 0) {
				String err = resources.getString(R.string.errorEmpty);
				mileageInput.setError(err);
				mileageInput.requestFocus();
				return false;
			}
		}
		mileage.setNotes(notesInput.getText().toString());
		mileage.setMileage(NumberUtils.parseDouble(mileageInput.getText().toString()));
		mileage.setRate(NumberUtils.parseDouble(rateInput.getText().toString()));
		// The amount is distance times rate, for example 50 × 0.555 = 27.75.
		mileage.setAmount(mileage.getMileage() * mileage.getRate());
		mileage.setTaxable(taxableSwitch.isChecked());
		mileage.setNonBillable(nonBillableSwitch.isChecked());
		return true;
	}

	/**
	 * Keeps the three distance fields consistent. Editing start or end recomputes the distance as
	 * end minus start; editing the distance recomputes end as start plus distance. For example,
	 * start 1200 and end 1250 give 50, and a distance of 60 with start 1200 gives end 1260.
	 */
	private final TextWatcher mileageWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			if (s != null) {
				String number = s.toString();
				// A cleared field returns early and leaves the other fields as they are.
				if (number.equalsIgnoreCase("")) {
					return;
				}

				// The field that fired is found by comparing the Editable's hashCode with each
				// field's current text.
				if (startMileageInput.getText().hashCode() == s.hashCode()) {
					// The watcher is detached from the field it is about to write, so that setText
					// does not re-enter this watcher and bounce values between fields. It is
					// reattached right after.
					mileageInput.removeTextChangedListener(mileageWatcher);
					String endMileage = endMileageInput.getText().toString();
					String startMileage = startMileageInput.getText().toString();
					if (!TextUtils.isEmpty(endMileage) && !TextUtils.isEmpty(startMileage)) {
						double sMileage = NumberUtils.parseDouble(startMileage);
						double eMileage = NumberUtils.parseDouble(endMileage);
						double result = eMileage - sMileage;
						// A zero or negative difference clears the distance instead of showing a
						// non-positive value.
						if (result > 0) {
							mileageInput.setText(NumberUtils.formatNumber(result));
						} else {
							mileageInput.setText("");
						}
					} else {
						mileageInput.setText("");
					}
					mileageInput.addTextChangedListener(mileageWatcher);
				} else if (endMileageInput.getText().hashCode() == s.hashCode()) {
					mileageInput.removeTextChangedListener(mileageWatcher);
					String endMileage = endMileageInput.getText().toString();
					String startMileage = startMileageInput.getText().toString();
					if (!TextUtils.isEmpty(endMileage) && !TextUtils.isEmpty(startMileage)) {
						double sMileage = NumberUtils.parseDouble(startMileage);
						double eMileage = NumberUtils.parseDouble(endMileage);
						double result = eMileage - sMileage;
						if (result > 0) {
							mileageInput.setText(NumberUtils.formatNumber(result));
						} else {
							mileageInput.setText("");
						}
					} else {
						mileageInput.setText("");
					}
					mileageInput.addTextChangedListener(mileageWatcher);
				} else if (mileageInput.getText().hashCode() == s.hashCode()) {
					endMileageInput.removeTextChangedListener(mileageWatcher);
					String startMileage = startMileageInput.getText().toString();
					String result = mileageInput.getText().toString();
					if (!TextUtils.isEmpty(startMileage) && !TextUtils.isEmpty(result)) {
						double sMileage = NumberUtils.parseDouble(startMileage);
						double re = NumberUtils.parseDouble(result);
						double eMileage = sMileage + re;
						endMileageInput.setText(NumberUtils.formatNumber(eMileage));
					}
					endMileageInput.addTextChangedListener(mileageWatcher);
				}

			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			if (v == saveButton) {
				saveMileage();
			} else if (v == deleteButton) {
				deleteMileage();
			}
		}
	}

	private void deleteMileage() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("timeMileage", mileage);
		returnIntent.putExtra("position", position);
		// Action 3 tells the caller to remove the record at the returned position.
		returnIntent.putExtra("action", 3);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

	private void saveMileage() {
		if (validateInput()) {
			// This runs after validateInput, so it overrides the switch state and the value stored
			// as the taxable default.
			if (!settings.isTaxEnabled()) {
				mileage.setTaxable(false);
			}
			saveMileageDefaults(mileage);
			Intent returnIntent = new Intent();
			returnIntent.putExtra("timeMileage", mileage);
			returnIntent.putExtra("position", position);
			// On save, the action received in the intent is passed back unchanged.
			returnIntent.putExtra("action", action);
			setResult(Activity.RESULT_OK, returnIntent);
			finish();
		}
	}

	private Mileage createDefaultMileage() {
		Mileage o = new Mileage();
		if (settings.useStartEndMileage()) {
			// The start default is loaded only in start/end mode. Otherwise the start reading
			// stays at the value a new Mileage begins with.
			String startMileage = preferences.getString("prefStartMileage", "0");
			o.setStartMileage(NumberUtils.parseDouble(startMileage));
		}
		String mileage = preferences.getString("prefMileage", "0");
		o.setMileage(NumberUtils.parseDouble(mileage));
		String rate = preferences.getString("prefMileageRate", "0.555");
		o.setRate(NumberUtils.parseDouble(rate));
		o.setTaxable(preferences.getBoolean("prefMileageTaxable", false));
		o.setMileageDate(dateStart);
		o.setMileageTime(timeStart);
		return o;
	}

	private void saveMileageDefaults(Mileage o) {
		SharedPreferences.Editor prefEdit = preferences.edit();
		// The last end reading becomes the start default for the next new entry, through
		// createDefaultMileage. A zero end reading keeps the previous default.
		if (o.getEndMileage() != 0) {
			prefEdit.putString("prefStartMileage", "" + o.getEndMileage());
		}
		prefEdit.putString("prefMileageRate", "" + o.getRate());
		prefEdit.putBoolean("prefMileageTaxable", o.isTaxable());
		prefEdit.commit();
	}
}
