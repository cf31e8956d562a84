/*
 * Edits one Mileage record received under "timeMileage" and returns it, with its position and an
 * action code, through setResult. The form takes either a single mileage figure or a start and an
 * end odometer reading whose difference fills the mileage field. The start and end fields are used
 * when the prefStartEndMileage preference is on or the record already has a start reading.
 * MileageTextWatcher watches all three fields and recomputes the dependent one while detaching
 * itself from the field it writes. validateInput writes the form back into the record, and onSave
 * also stores the end reading, rate and flags in preferences.
 */
package com.dormevo.time;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.prefs.PrefsHelper;

import app.util.DurationFormatter;

import com.dormevo.time.bean.Mileage;
import com.dormevo.ui.util.ViewDelegates;

import base.MileageBillableCheckedListener;
import base.MileageTaxableCheckedListener;
import base.TimeEntryActivity;

import ads.AdLoader;

import app.core.filter.DecimalDigitsFilter;

import banner.AdContainer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TimeAddMileageActivity extends TimeEntryActivity {

    public EditText mileageValue;
    public EditText startMileageValue;
    public EditText endMileageValue;
    public EditText rateValue;
    public EditText notesValue;
    public Mileage mileageRecord;
    public SwitchCompat taxableSwitch;
    public SwitchCompat billableSwitch;
    public AdContainer adLoader;
    public LinearLayout startLayout;
    public LinearLayout endLayout;

    /**
     * One shared instance serves all three fields. It identifies the edited field by comparing the
     * hash codes of the Editables, and removing this same instance is what suspends it.
     */
    public final MileageTextWatcher mileageWatcher  = new MileageTextWatcher();

    @Override
    public final void onDestroy() {
        // Releases the ad view and clears the field, so the destroyed activity keeps no reference
        // to it.
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onDelete() {
        // Returns the record without reading the form, with action code 3 in place of the stored
        // action.
        Intent intent = new Intent();
        intent.putExtra("timeMileage", mileageRecord);
        intent.putExtra("position", position);
        intent.putExtra("action", 3);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onSave() {
        // With tax turned off the record is forced non-taxable even if its switch was left on,
        // because the switch stays visible for a record that was already taxable.
        if (!settings.isTaxEnabled()) {
            mileageRecord.setTaxable(false);
        }
        // remember values as defaults for the next mileage
        SharedPreferences.Editor editor = settings.prefs.edit();
        // An end reading of 0 means none was entered, so the stored start default is left
        // unchanged. Otherwise an end of 12450 is saved as prefStartMileage.
        if (mileageRecord.getEndMileage() != 0) {
            editor.putString("prefStartMileage", "" + mileageRecord.getEndMileage());
        }
        // String concatenation uses Double.toString, so a rate of 0.585 is saved as "0.585".
        editor.putString("prefMileageRate", "" + mileageRecord.getRate());
        editor.putBoolean("prefMileageTaxable", mileageRecord.isTaxable());
        editor.putBoolean("prefMileageNonBillable", mileageRecord.isNonBillable());
        // apply writes in the background, so the finish below does not wait for the disk.
        editor.apply();

        Intent intent = new Intent();
        intent.putExtra("timeMileage", mileageRecord);
        intent.putExtra("position", position);
        intent.putExtra("action", action);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final boolean validateInput() {
        // With start/end mode on, both readings must be non-zero and end must exceed start. Start
        // 1000 with end 1000 fails; end 1050 passes.
        if (settings.prefs.getBoolean("prefStartEndMileage", false)) {
            // start mileage cannot be empty
            double amountNum = DurationFormatter.parseDouble(startMileageValue.getText().toString());
            // A reading that parses to 0 is treated the same as an empty field.
            if (amountNum == 0) {
                String msg = resources.getString(R.string.errorEmpty);
                startMileageValue.setError(msg);
                startMileageValue.requestFocus();
                return false;
            }

            amountNum = DurationFormatter.parseDouble(endMileageValue.getText().toString());
            if (amountNum == 0) {
                String msg = resources.getString(R.string.errorEmpty);
                endMileageValue.setError(msg);
                endMileageValue.requestFocus();
                return false;
            }

            // Start is parsed again here because amountNum now holds the end reading.
            if (amountNum <= DurationFormatter.parseDouble(startMileageValue.getText().toString())) {
                String msg = resources.getString(R.string.errorMileageStart);
                endMileageValue.setError(msg);
                endMileageValue.requestFocus();
                return false;
            }
            // The readings are stored only in start/end mode, so in single-figure mode the record
            // keeps whatever start and end it arrived with.
            mileageRecord.setStartMileage(DurationFormatter.parseDouble(startMileageValue.getText()
                    .toString()));
            mileageRecord.setEndMileage(DurationFormatter.parseDouble(endMileageValue.getText()
                    .toString()));
        } else {
            // mileage cannot be empty
            double amountNum = DurationFormatter.parseDouble(mileageValue.getText().toString());
            // In single-figure mode a mileage that parses to 0 is rejected as empty.
            if (amountNum == 0) {
                String msg = resources.getString(R.string.errorEmpty);
                mileageValue.setError(msg);
                mileageValue.requestFocus();
                return false;
            }
        }

        // optional fields
        mileageRecord.setNotes(notesValue.getText().toString());

        // Mileage is read from mileageValue in both modes; in start/end mode the watcher has
        // already filled it with end minus start.
        mileageRecord.setMileage(DurationFormatter.parseDouble(mileageValue.getText().toString()));
        mileageRecord.setRate(DurationFormatter.parseDouble(rateValue.getText().toString()));
        // Amount is mileage times rate, for example 50 × 0.585 = 29.25. An empty rate parses to
        // whatever DurationFormatter.parseDouble returns for "".
        mileageRecord.setAmount(mileageRecord.getMileage() * mileageRecord.getRate());
        mileageRecord.setTaxable(taxableSwitch.isChecked());
        mileageRecord.setNonBillable(!billableSwitch.isChecked());
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(R.layout.activity_time_mileage_add, savedInstanceState);

        ViewDelegates.setDefaultDelegate(findViewById(R.id.layout_root));

        // get mileageRecord data
        Bundle bundle = getIntent().getExtras();
        mileageRecord = bundle.getParcelable("timeMileage");

        FrameLayout adContainer = findViewById(R.id.adContainerView);
        if (FinanceApp.isPurchased() || FinanceApp.isSubscribed()) {
            adContainer.setVisibility(View.GONE);
        } else {
            SharedPreferences getPrefs =
                    getSharedPreferences("appInstall_prefs", 0);
            long date_firstLaunch = getPrefs.getLong("date_firstlaunch", 0);
            if (date_firstLaunch == 0) {
                PrefsHelper.putLong(getPrefs, "date_firstlaunch",
                        System.currentTimeMillis());
            }
            System.currentTimeMillis();
            adLoader = AdLoader.loadAd(this, adContainer, "ca-app-pub-0000000000000000/0000000001", true);
        }

        startLayout = findViewById(R.id.layoutStartMileage);
        endLayout = findViewById(R.id.layoutEndMileage);

        mileageValue = findViewById(R.id.mileageValue);
        startMileageValue = findViewById(R.id.startMileageValue);
        endMileageValue = findViewById(R.id.endMileageValue);

        taxableSwitch = findViewById(R.id.scTaxable);
        billableSwitch = findViewById(R.id.scBillable);
        billableSwitch
                .setOnCheckedChangeListener(new MileageBillableCheckedListener(this));
        taxableSwitch
                .setOnCheckedChangeListener(new MileageTaxableCheckedListener(this));

        // The hint comes from settings, so it follows the configured amount format instead of a
        // fixed text.
        mileageValue.setHint(settings.getAmountHint());
        rateValue = findViewById(R.id.rateValue);
        notesValue = findViewById(R.id.notesValue);

        InputFilter[] inputFilter = new InputFilter[2];
        inputFilter[0] = new InputFilter.LengthFilter(13);
        // Rate accepts three decimals, matching the three fraction digits used when it is shown
        // below.
        inputFilter[1] = new DecimalDigitsFilter(3);
        rateValue.setFilters(inputFilter);

        mileageValue.setSelectAllOnFocus(true);
        rateValue.setSelectAllOnFocus(true);
        notesValue.setSelectAllOnFocus(true);

        // The watcher is attached before the fields are filled below, so filling them already
        // triggers its recalculation.
        mileageValue.addTextChangedListener(mileageWatcher);
        startMileageValue.addTextChangedListener(mileageWatcher);
        endMileageValue.addTextChangedListener(mileageWatcher);

        // The add title shows only for a record with id 0 when action is not 2; every other case
        // shows the update title.
        if (mileageRecord.getId() == 0 && action != 2) {
            setTitle(R.string.titleAddMileage);
        } else {
            setTitle(R.string.titleUpdateMileage);
        }

        // populate view with mileageRecord data
        if (!settings.prefs.getBoolean("prefStartEndMileage", false) && mileageRecord.getStartMileage() == 0) {
            startLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.GONE);
        } else {
            // Each of these setText calls fires the watcher, which recomputes mileage from the
            // readings. The mileageValue.setText below then puts back the stored mileage, and when
            // start has text the watcher sets end to start plus that mileage.
            startMileageValue.setText(DurationFormatter.format(mileageRecord.getStartMileage()));
            endMileageValue.setText(DurationFormatter.format(mileageRecord.getEndMileage()));
        }

        mileageValue.setText(DurationFormatter.format(mileageRecord.getMileage()));
        double rate = mileageRecord.getRate();
        String rateText;
        // A zero rate shows an empty field rather than 0. A non-zero rate uses US symbols, at
        // least one integer digit and up to three decimals, so 0.585 shows as 0.585 and 2.0 as 2,
        // whatever the device locale.
        if (rate != 0) {
            DecimalFormat rateFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            rateFormat.applyPattern("##0.#");
            rateFormat.setMaximumFractionDigits(3);
            rateText = rateFormat.format(rate);
        } else {
            rateText = "";
        }
        rateValue.setText(rateText);
        notesValue.setText(mileageRecord.getNotes());

        taxableSwitch.setChecked(mileageRecord.isTaxable());
        if (taxableSwitch.isChecked()) {
            taxableSwitch.setText(R.string.taxable);
        } else {
            taxableSwitch.setText(R.string.taxableNon);
        }

        billableSwitch.setChecked(!mileageRecord.isNonBillable());
        // A non-billable record cannot have its taxable flag changed from the form.
        taxableSwitch.setEnabled(!mileageRecord.isNonBillable());
        if (billableSwitch.isChecked()) {
            billableSwitch.setText(R.string.lbBillable);
        } else {
            billableSwitch.setText(R.string.lbNonBillable);
        }


        // With tax disabled, the switch stays visible only for a record that is already taxable,
        // so that state is still shown; onSave then clears it.
        if (!settings.isTaxEnabled() && !mileageRecord.isTaxable()) {
            findViewById(R.id.scTaxable).setVisibility(View.GONE);
        }
    }

    // keeps mileage, start and end mileage consistent while one of them is edited
    private class MileageTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        /**
         * Only this callback acts; the other two are empty. An empty field returns at once, so
         * clearing one field leaves the others as they are.
         */
        public void afterTextChanged(Editable s) {

            if (s == null
                    || s.toString().equalsIgnoreCase("")) {
                return;
            }

            // A start edit sets mileage to end minus start, or clears it when either is blank or
            // the difference is not positive. Start 1000 and end 1042.5 give 42.5; end 990 clears
            // it. The watcher is removed from mileageValue first so this setText does not run the
            // mileage branch and rewrite end.
            if (startMileageValue.getText().hashCode() == s.hashCode()) {
                mileageValue.removeTextChangedListener(mileageWatcher);
                String endMileage = endMileageValue.getText().toString();
                String startMileage = startMileageValue.getText().toString();

                if (!TextUtils.isEmpty(endMileage) && !TextUtils.isEmpty(startMileage)) {
                    double endMileageDouble = DurationFormatter.parseDouble(endMileage);
                    double startMileageDouble = DurationFormatter.parseDouble(startMileage);
                    double mileage = endMileageDouble - startMileageDouble;
                    if (mileage > 0) {
                        mileageValue.setText(DurationFormatter.format(mileage));
                    } else {
                        mileageValue.setText("");
                    }
                } else {
                    mileageValue.setText("");
                }
                mileageValue.addTextChangedListener(mileageWatcher);
                return;
            }

            // Same calculation as the start branch, for edits to the end reading, with the watcher
            // again detached from mileageValue while it writes.
            if (endMileageValue.getText().hashCode() == s.hashCode()) {
                mileageValue.removeTextChangedListener(mileageWatcher);
                String endMileage = endMileageValue.getText().toString();
                String startMileage = startMileageValue.getText().toString();

                if (!TextUtils.isEmpty(endMileage) && !TextUtils.isEmpty(startMileage)) {
                    double endMileageDouble = DurationFormatter.parseDouble(endMileage);
                    double startMileageDouble = DurationFormatter.parseDouble(startMileage);
                    double mileage = endMileageDouble - startMileageDouble;
                    if (mileage > 0) {
                        mileageValue.setText(DurationFormatter.format(mileage));
                    } else {
                        mileageValue.setText("");
                    }
                } else {
                    mileageValue.setText("");
                }
                mileageValue.addTextChangedListener(mileageWatcher);
                return;
            }

            // A mileage edit sets end to start plus mileage, so start 1000 and mileage 50 give
            // 1050. Nothing changes when start or mileage is blank, and no positivity check
            // applies here. Detaching from endMileageValue keeps the end branch from recomputing
            // mileage in return.
            if (mileageValue.getText().hashCode() == s.hashCode()) {
                endMileageValue.removeTextChangedListener(mileageWatcher);
                String startMileage = startMileageValue.getText().toString();
                String mileage = mileageValue.getText().toString();
                if (!TextUtils.isEmpty(startMileage) && !TextUtils.isEmpty(mileage)) {
                    double startMileageDouble = DurationFormatter.parseDouble(startMileage);
                    double mileageDouble = DurationFormatter.parseDouble(mileage);
                    double endMileage = startMileageDouble + mileageDouble;
                    endMileageValue.setText(DurationFormatter.format(endMileage));
                }
                endMileageValue.addTextChangedListener(mileageWatcher);
            }
        }
    }
}
