package com.dormevo.time;

import util.AmountInputFilter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.export.AppSettings;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.time.bean.Mileage;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.util.DurationFormatter;

/**
 * A class used to add a mileage entry.
 */
public class MileageAddActivity extends BaseActivity implements View.OnClickListener {

    public EditText notesInput;
    public EditText startMileageInput;
    public EditText endMileageInput;
    public EditText mileageValueInput;
    public EditText rateInput;
    public Button saveButton;
    public Button deleteButton;
    public Button cancelButton;
    public LinearLayout deleteLayout;
    public Mileage mileage;
    public int action, position;

    public SwitchCompat taxableSwitch;
    public String startTime;
    public String startDate;
    public AppSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mileage_add);
        settings = new AppSettings(this);
        // retrieve the current mileage object from the intent.
        Bundle b = this.getIntent().getExtras();
        // A null "mileage" extra means a new entry; otherwise the passed entry is edited. position
        // and action are only echoed back in the result.
        mileage = b.getParcelable("mileage");
        position = b.getInt("position");
        action = b.getInt("action");
        startDate = b.getString("dateStart");
        startTime = b.getString("timeStart");

        mileageValueInput = findViewById(R.id.mileageValue);
        startMileageInput = findViewById(R.id.startMileageValue);
        endMileageInput = findViewById(R.id.endMileageValue);
        taxableSwitch = findViewById(R.id.tbTaxable);

        mileageValueInput.setHint(settings.getUnitHint());

        rateInput = findViewById(R.id.rateValue);
        notesInput = findViewById(R.id.notesValue);

        // add filter to input field.
        rateInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new AmountInputFilter(settings.getDecimalPlaces(), 0)});

        mileageValueInput.setOnClickListener(this);
        mileageValueInput.setSelectAllOnFocus(true);
        startMileageInput.setOnClickListener(this);
        startMileageInput.setSelectAllOnFocus(true);
        endMileageInput.setOnClickListener(this);
        endMileageInput.setSelectAllOnFocus(true);
        rateInput.setOnClickListener(this);
        rateInput.setSelectAllOnFocus(true);
        notesInput.setOnClickListener(this);
        notesInput.setSelectAllOnFocus(true);

        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        deleteLayout = findViewById(R.id.layoutDelete);

        mileageValueInput.addTextChangedListener(mileageTextWatcher);
        startMileageInput.addTextChangedListener(mileageTextWatcher);
        endMileageInput.addTextChangedListener(mileageTextWatcher);

        int titleId;
        // Only an existing entry can be deleted.
        if (mileage != null) {
            titleId = R.string.titleUpdateMileage;
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            titleId = R.string.titleAddMileage;

            // get input data from sharedPreference
            mileage = new Mileage();

            // A new entry starts from the saved values; since saving stores the end mileage as the
            // next start, trips chain, e.g. saving 100 to 130 prefills 130 next time.
            mileage.setStartMileage(
                    DurationFormatter.parseNumber(preferences.getString(Mileage.prefStartMileage, "0")));
            mileage.setMileage(
                    DurationFormatter.parseNumber(preferences.getString(Mileage.prefMileage, "0")));
            mileage.setRate(
                    DurationFormatter.parseNumber(preferences.getString(Mileage.prefMileageRate, "0")));
            mileage.setTaxable(preferences.getBoolean(Mileage.prefMileageTaxable, false));
            mileage.setMileageDate(startDate);
            mileage.setMileageTime(startTime);
        }

        setTitle(titleId);
        startMileageInput.setText(DurationFormatter.formatNumber(mileage.getStartMileage()));
        endMileageInput.setText(DurationFormatter.formatNumber(mileage.getEndMileage()));
        // The distance is shown only when both readings are filled; otherwise it stays blank.
        if (startMileageInput.getText().toString().isEmpty() || endMileageInput.getText().toString()
                .isEmpty()) {
            mileageValueInput.setText("");
        } else {
            mileageValueInput.setText(
                    DurationFormatter.formatNumber(mileage.getEndMileage() - mileage.getStartMileage()));
        }

        String rateStr = "";
        // format rate number.
        if (mileage.getRate() != 0) {
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(
                    Locale.US);
            String pattern = "##0.#";
            df.applyPattern(pattern);
            df.setMaximumFractionDigits(3);
            rateStr = df.format(mileage.getRate());
        }

        rateInput.setText(rateStr);
        notesInput.setText(mileage.getNotes());
        taxableSwitch.setChecked(mileage.isTaxable());

        // The switch stays visible while tax is off only if the entry is already taxable, so that
        // flag can still be seen.
        if (!settings.isTaxEnabled() && !mileage.isTaxable()) {
            findViewById(R.id.layoutTaxable).setVisibility(View.GONE);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            if (v == saveButton) {

                // save input data to preference
                boolean validInput = true;

                double startMileageValue = DurationFormatter
                        .parseNumber(startMileageInput.getText().toString());

                // A parsed value of 0 counts as empty, so a start reading of 0 is rejected.
                if (startMileageValue == 0) {
                    // empty start mileage, give prompt
                    validInput = false;
                    String label = resources.getString(R.string.errorEmpty);
                    startMileageInput.setError(label);
                    startMileageInput.requestFocus();
                } else {
                    double endMileageValue = DurationFormatter
                            .parseNumber(endMileageInput.getText().toString());
                    if (endMileageValue == 0) {
                        // empty end mileage, give prompt
                        validInput = false;
                        String label = resources.getString(R.string.errorEmpty);
                        endMileageInput.setError(label);
                        endMileageInput.requestFocus();
                    } else if (endMileageValue <= startMileageValue) {
                        // check end mileage value
                        validInput = false;
                        String label = resources.getString(R.string.errorMileageStart);
                        endMileageInput.setError(label);
                        endMileageInput.requestFocus();
                    }

                    if (validInput) {
                        double rateValue = DurationFormatter.parseNumber(rateInput.getText().toString());
                        mileage.setNotes(notesInput.getText().toString());
                        mileage.setStartMileage(startMileageValue);
                        mileage.setEndMileage(endMileageValue);
                        mileage.setMileage(endMileageValue - startMileageValue);
                        mileage.setRate(rateValue);
                        // E.g. 100 to 130 at rate 0.5 gives distance 30 and amount 15.
                        mileage.setAmount((endMileageValue - startMileageValue) * rateValue);
                        mileage.setTaxable(taxableSwitch.isChecked());
                    }
                }


                if (validInput) {

                    // With tax disabled the entry is never saved as taxable, even if the switch
                    // was on.
                    if (!settings.isTaxEnabled()) {
                        mileage.setTaxable(false);
                    }

                    // store mileage info to preference
                    SharedPreferences.Editor editor = preferences.edit();
                    // The end reading becomes the next start; the distance preference is not
                    // written here.
                    editor.putString(Mileage.prefStartMileage, "" + mileage.getEndMileage());
                    editor.putString(Mileage.prefMileageRate, "" + mileage.getRate());
                    editor.putBoolean(Mileage.prefMileageTaxable, mileage.isTaxable());
                    // commit writes synchronously, so the values are stored before the result is
                    // returned.
                    editor.commit();

                    Intent intent = new Intent();
                    intent.putExtra("mileage", mileage);
                    intent.putExtra("position", position);
                    intent.putExtra("action", action);
                    setResult(RESULT_OK, intent);
                    this.finish();
                }

            } else if (v == deleteButton) {
                Intent intent = new Intent();
                intent.putExtra("mileage", mileage);
                intent.putExtra("position", position);
                // Action 3 tells the caller to delete the entry at this position.
                intent.putExtra("action", 3);
                setResult(RESULT_OK, intent);
                this.finish();
            } else if (v == cancelButton) {
                this.finish();
            }
        } else {
            if (v == startMileageInput) {
                startMileageInput.selectAll();
            } else if (v == endMileageInput) {
                endMileageInput.selectAll();
            } else if (v == rateInput) {
                rateInput.selectAll();
            } else if (v == notesInput) {
                notesInput.selectAll();
            }
        }
    }

    /**
     * Shared by the start, end and distance fields. Editing start or end recomputes the distance;
     * editing the distance recomputes end = start + distance. The watcher is detached from the
     * field it writes so that write does not trigger the opposite calculation.
     */
    public TextWatcher mileageTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing a field does nothing, so the other fields keep their values.
            if (s != null && !s.toString().equalsIgnoreCase("")) {

                if (startMileageInput.getText().hashCode() == s.hashCode()) {
                    mileageValueInput.removeTextChangedListener(mileageTextWatcher);
                    String endMileageStr = endMileageInput.getText().toString();
                    String startMileageStr = startMileageInput.getText().toString();
                    if (!TextUtils.isEmpty(endMileageStr) && !TextUtils
                            .isEmpty(startMileageStr)) {
                        double startMileage = DurationFormatter.parseNumber(startMileageStr);
                        double endMileage = DurationFormatter.parseNumber(endMileageStr);
                        double mileage = endMileage - startMileage;
                        // A non-positive distance blanks the field, e.g. start 150 and end 120.
                        if (mileage > 0) {
                            mileageValueInput.setText(DurationFormatter.formatNumber(mileage));
                        } else {
                            mileageValueInput.setText("");
                        }
                    } else {
                        mileageValueInput.setText("");
                    }
                    mileageValueInput.addTextChangedListener(mileageTextWatcher);
                } else if (endMileageInput.getText().hashCode() == s.hashCode()) {
                    mileageValueInput.removeTextChangedListener(mileageTextWatcher);
                    String endMileageStr = endMileageInput.getText().toString();
                    String startMileageStr = startMileageInput.getText().toString();
                    if (!TextUtils.isEmpty(endMileageStr) && !TextUtils
                            .isEmpty(startMileageStr)) {
                        double startMileage = DurationFormatter.parseNumber(startMileageStr);
                        double endMileage = DurationFormatter.parseNumber(endMileageStr);
                        double mileage = endMileage - startMileage;
                        if (mileage > 0) {
                            mileageValueInput.setText(DurationFormatter.formatNumber(mileage));
                        } else {
                            mileageValueInput.setText("");
                        }
                    } else {
                        mileageValueInput.setText("");
                    }
                    mileageValueInput.addTextChangedListener(mileageTextWatcher);
                } else if (mileageValueInput.getText().hashCode() == s.hashCode()) {
                    endMileageInput.removeTextChangedListener(mileageTextWatcher);
                    String startMileageStr = startMileageInput.getText().toString();
                    String mileageStr = mileageValueInput.getText().toString();
                    if (!TextUtils.isEmpty(startMileageStr) && !TextUtils.isEmpty(mileageStr)) {
                        double startMileage = DurationFormatter.parseNumber(startMileageStr);
                        double mileage = DurationFormatter.parseNumber(mileageStr);
                        // E.g. start 100 and distance 30 give end 130.
                        double endMileage = startMileage + mileage;
                        endMileageInput.setText(DurationFormatter.formatNumber(endMileage));
                    }
                    endMileageInput.addTextChangedListener(mileageTextWatcher);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

}
