/*
 * Presents a dialog for entering either a percentage rate or a fixed amount, with a switch
 * choosing which of the two input fields is visible. The constructor picks the starting mode from
 * the values passed in, and onCheckedChanged keeps exactly one of the two layouts shown as the
 * switch flips. On confirm, the visible field must be non-empty. Its parsed value goes to the
 * callback as a two-element array {rate, amount} with the other slot left at zero, and the dialog
 * then closes.
 */
package app.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import validation.ValidationUtils;
import com.dormevo.time.R;
import com.google.android.material.textfield.TextInputLayout;
import app.util.DurationFormatter;
import app.core.filter.DecimalDigitsFilter;

public final class DiscountSurchargeDialog extends ConfirmDialog<double[]> implements CompoundButton.OnCheckedChangeListener {
    public final EditText rateInput;
    public final EditText amountInput;
    public final TextInputLayout amountLayout;
    public final TextInputLayout rateLayout;
    public final SwitchCompat typeSwitch;

    public DiscountSurchargeDialog(Context context, double rate, double amount) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);

        final View view = inflater.inflate(R.layout.dialog_discount_surcharge, null, false);

        amountLayout = view.findViewById(R.id.layoutAmount);
        rateLayout = view.findViewById(R.id.layoutRate);
        rateInput = view.findViewById(R.id.etRate);
        amountInput = view.findViewById(R.id.etAmount);
        typeSwitch = view.findViewById(R.id.swType);
        typeSwitch.setOnCheckedChangeListener(this);
        // The amount field's suffix is the currency sign stored in preferences, falling back to
        // "$" when none is stored.
        amountLayout.setSuffixText(prefHelper.sharedPreferences.getString("prefCurrencySign", "$"));
        rateInput.setSelectAllOnFocus(true);
        amountInput.setSelectAllOnFocus(true);

        builder.a.r = view;
        builder.e(R.string.btnConfirm, null);
        builder.c(null);
        dialog = builder.a();

        // Amount entry is capped at 13 characters and at the preference's number of decimal
        // digits. Rate entry is capped at 5 characters with 2 decimals, which allows a value such
        // as "12.50".
        amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13), new DecimalDigitsFilter(prefHelper.getDecimalDigits())});
        rateInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5), new DecimalDigitsFilter(2)});

        // Rate mode is used when both values are zero (a fresh entry) or when rate is positive. So
        // (0, 0) and (5, 0) open on rate, while (0, 10) and also (-1, 0) fall to amount mode.
        if ((rate == 0 && amount == 0) || rate > 0) {
            amountLayout.setVisibility(View.GONE);
            rateLayout.setVisibility(View.VISIBLE);
            rateInput.setText(DurationFormatter.formatDecimal(rate));
            // Visibility is set explicitly above because the change listener fires only when the
            // checked state actually changes, and false may already be the switch's state.
            typeSwitch.setChecked(false);
        } else {
            amountLayout.setVisibility(View.VISIBLE);
            rateLayout.setVisibility(View.GONE);
            amountInput.setText(DurationFormatter.formatDecimal(amount));
            typeSwitch.setChecked(true);
        }
    }

    @Override
    public void onConfirm() {
        boolean isAmount = typeSwitch.isChecked();
        // Only the field that matches the switch is validated, so the hidden field may be empty.
        if (!isAmount && ValidationUtils.isEmpty(rateInput)) {
            rateInput.setError(context.getString(R.string.errorEmpty));
            return;
        } else if (isAmount && ValidationUtils.isEmpty(amountInput)) {
            amountInput.setError(context.getString(R.string.errorEmpty));
            return;
        }
        // With no callback set, nothing is returned and the dialog stays open.
        if (callback != null) {

            double rate = 0;
            double amount = 0;
            if (!isAmount) {
                rate = DurationFormatter.parseDecimal(rateInput.getText().toString());
            } else {
                amount = DurationFormatter.parseDecimal(amountInput.getText().toString());
            }
            // For example, rate mode with "7.5" entered yields {7.5, 0}, and amount mode with "20"
            // yields {0, 20}.
            double[] data = new double[]{rate, amount};
            callback.onResult(data);
            close();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            amountLayout.setVisibility(View.VISIBLE);
            rateLayout.setVisibility(View.GONE);
        } else {
            amountLayout.setVisibility(View.GONE);
            rateLayout.setVisibility(View.VISIBLE);
        }
    }
}
