/*
 * Edits up to three named tax rates, a tax number and an on/off switch, all stored in preferences.
 * The constructor fills the fields from saved values and keeps the switch label in step with its
 * state; onConfirm validates only while the switch is on, then writes every field back, notifies
 * onConfirmListener and dismisses. A failed check returns early, so nothing is saved and the
 * dialog stays open.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.dormevo.time.R;
import com.google.android.material.textfield.TextInputEditText;

import app.core.filter.DecimalDigitsFilter;
import app.util.DurationFormatter;

public final class TaxSettingDialog extends ConfirmDialog<Void> {
    /**
     * Its checked state decides whether onConfirm validates, and is saved as prefTaxEnable.
     */
    public final SwitchCompat enableSwitch;
    public final TextInputEditText taxName1Input;
    public final TextInputEditText taxRate1Input;
    public final TextInputEditText taxName2Input;
    public final TextInputEditText taxRate2Input;
    public final TextInputEditText taxName3Input;
    public final TextInputEditText taxRate3Input;
    public final TextInputEditText taxNumInput;

    public TaxSettingDialog(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tax_setting, null, false);
        b9.b_2 builder = this.builder;
        builder.g(R.string.tax);
        builder.a.r = view;
        builder.e(R.string.btnConfirm, null);
        builder.c(null);
        // The built dialog is what onConfirm dismisses; the field lookups below read from the
        // inflated view, not from the dialog.
        this.dialog = this.builder.a();

        this.taxRate1Input = (TextInputEditText) view.findViewById(R.id.etTaxRate1);
        this.taxName1Input = (TextInputEditText) view.findViewById(R.id.etTaxName1);
        this.taxRate2Input = (TextInputEditText) view.findViewById(R.id.etTaxRate2);
        this.taxName2Input = (TextInputEditText) view.findViewById(R.id.etTaxName2);
        this.taxRate3Input = (TextInputEditText) view.findViewById(R.id.etTaxRate3);
        this.taxName3Input = (TextInputEditText) view.findViewById(R.id.etTaxName3);
        this.taxNumInput = (TextInputEditText) view.findViewById(R.id.etTaxNum);

        // Rates accept at most 7 characters, and DecimalDigitsFilter(3) restricts the decimal input
        // further.
        this.taxRate1Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7), new DecimalDigitsFilter(3)});
        this.taxRate2Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7), new DecimalDigitsFilter(3)});
        this.taxRate3Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7), new DecimalDigitsFilter(3)});

        // A rate is prefilled only when its tax name is stored, so a slot with a rate but no name
        // starts blank; a missing rate key reads as 0.
        if (!TextUtils.isEmpty(this.prefHelper.getTaxName1())) {
            this.taxRate1Input.setText(DurationFormatter.format(this.prefHelper.prefs.getFloat("taxRate1", 0.0F)));
            this.taxName1Input.setText(this.prefHelper.getTaxName1());
        }
        if (!TextUtils.isEmpty(this.prefHelper.getTaxName2())) {
            this.taxRate2Input.setText(DurationFormatter.format(this.prefHelper.prefs.getFloat("taxRate2", 0.0F)));
            this.taxName2Input.setText(this.prefHelper.getTaxName2());
        }
        if (!TextUtils.isEmpty(this.prefHelper.getTaxName3())) {
            this.taxRate3Input.setText(DurationFormatter.format(this.prefHelper.prefs.getFloat("taxRate3", 0.0F)));
            this.taxName3Input.setText(this.prefHelper.getTaxName3());
        }

        // The tax number is always prefilled, with an empty string when none is saved.
        this.taxNumInput.setText(this.prefHelper.prefs.getString("prefTaxNum", ""));

        this.enableSwitch = (SwitchCompat) view.findViewById(R.id.cbEnable);
        // The listener keeps the switch text matching its checked state for user toggles and for
        // the setChecked call below.
        this.enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    TaxSettingDialog.this.enableSwitch.setText(R.string.enable);
                } else {
                    TaxSettingDialog.this.enableSwitch.setText(R.string.disable);
                }
            }
        });

        this.enableSwitch.setChecked(this.prefHelper.isTaxEnabled());
        // setChecked notifies the listener only when the state changes, so a saved false on a
        // fresh unchecked switch fires nothing; this sets the label directly for either case.
        if (this.enableSwitch.isChecked()) {
            this.enableSwitch.setText(R.string.enable);
        } else {
            this.enableSwitch.setText(R.string.disable);
        }
    }

    @Override
    public final void onConfirm() {
        // With the switch off, no field is checked, and whatever is typed, even partial, is saved
        // as is.
        if (this.enableSwitch.isChecked()) {
            String taxName1 = this.taxName1Input.getText().toString();
            String taxRate1 = this.taxRate1Input.getText().toString();
            String taxName2 = this.taxName2Input.getText().toString();
            String taxRate2 = this.taxRate2Input.getText().toString();
            String taxName3 = this.taxName3Input.getText().toString();
            String taxRate3 = this.taxRate3Input.getText().toString();

            // The first tax needs both a name and a rate; checks run in order and stop at the
            // first error, so only one field is marked per confirm.
            if (TextUtils.isEmpty(taxName1)) {
                this.taxName1Input.setError(this.resources.getString(R.string.errorEmpty));
                return;
            }
            if (TextUtils.isEmpty(taxRate1)) {
                this.taxRate1Input.setError(this.resources.getString(R.string.errorEmpty));
                return;
            }

            // Taxes 2 and 3 are optional but must be complete pairs: e.g. name2 "VAT" with an
            // empty rate2 flags rate2 and moves focus there, while both empty passes.
            if (!taxRate2.isEmpty() && taxName2.isEmpty()) {
                this.taxName2Input.setError(this.resources.getString(R.string.errorEmpty));
                this.taxName2Input.requestFocus();
                return;
            }
            if (!taxName2.isEmpty() && taxRate2.isEmpty()) {
                this.taxRate2Input.setError(this.resources.getString(R.string.errorEmpty));
                this.taxRate2Input.requestFocus();
                return;
            }
            if (!taxRate3.isEmpty() && taxName3.isEmpty()) {
                this.taxName3Input.setError(this.resources.getString(R.string.errorEmpty));
                this.taxName3Input.requestFocus();
                return;
            }
            if (!taxName3.isEmpty() && taxRate3.isEmpty()) {
                this.taxRate3Input.setError(this.resources.getString(R.string.errorEmpty));
                this.taxRate3Input.requestFocus();
                return;
            }
        }

        // Each rate text is turned into a float by DurationFormatter.parse and saved with its own
        // editor and apply; names and the tax number go through prefHelper's putters.
        this.prefHelper.putBoolean("prefTaxEnable", this.enableSwitch.isChecked());
        this.prefHelper.putString("taxName1", this.taxName1Input.getText().toString());
        // The taxRate keys are the same ones the constructor reads with getFloat, so a saved rate
        // comes back the next time the dialog opens.
        float rate1 = DurationFormatter.parse(this.taxRate1Input.getText().toString());
        SharedPreferences.Editor editor1 = this.prefHelper.prefs.edit();
        editor1.putFloat("taxRate1", rate1);
        editor1.apply();
        this.prefHelper.putString("taxName2", this.taxName2Input.getText().toString());
        float rate2 = DurationFormatter.parse(this.taxRate2Input.getText().toString());
        SharedPreferences.Editor editor2 = this.prefHelper.prefs.edit();
        editor2.putFloat("taxRate2", rate2);
        editor2.apply();
        this.prefHelper.putString("taxName3", this.taxName3Input.getText().toString());
        float rate3 = DurationFormatter.parse(this.taxRate3Input.getText().toString());
        SharedPreferences.Editor editor3 = this.prefHelper.prefs.edit();
        editor3.putFloat("taxRate3", rate3);
        editor3.apply();
        this.prefHelper.putString("prefTaxNum", this.taxNumInput.getText().toString());
        // The listener re-reads prefs itself. Dismissing comes only after everything is saved.
        onConfirmListener.onConfirm();
        this.dialog.dismiss();
    }
}
