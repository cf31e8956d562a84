/*
 * Dialog for entering an invoice discount either as a percent or as a fixed amount, chosen by a
 * switch. The constructor opens in whichever mode the incoming values imply, the switch listener
 * swaps the visible field, and confirm validates the active field and passes {percent, amount} to
 * the result listener with the unused one set to 0.
 */
package app.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import app.core.filter.DecimalDigitsFilter;
import app.format.NumberFormatUtils;
import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.R;
import com.google.android.material.textfield.TextInputLayout;

public final class DiscountDialog extends BaseChoiceDialog
    implements CompoundButton.OnCheckedChangeListener {
  public final TextInputLayout amountLayout;
  public final TextInputLayout percentLayout;
  public final EditText percentInput;
  public final EditText amountInput;
  public final SwitchCompat amountTypeSwitch;

  public DiscountDialog(InvoiceAddActivity activity, double percent, double value) {
    super(activity);
    LayoutInflater layoutInflate = LayoutInflater.from(activity);
    View dialogView = layoutInflate.inflate(R.layout.dialog_discount, null, false);

    amountLayout = dialogView.findViewById(R.id.amountLayout);
    percentLayout = dialogView.findViewById(R.id.percentLayout);
    percentInput = dialogView.findViewById(R.id.percentValue);
    amountInput = dialogView.findViewById(R.id.amountValue);
    amountTypeSwitch = dialogView.findViewById(R.id.tbAmountType);

    amountTypeSwitch.setOnCheckedChangeListener(this);
    amountLayout.setSuffixText(
        settings.prefs.getString("prefCurrencySign", "$"));
    percentInput.setSelectAllOnFocus(true);
    amountInput.setSelectAllOnFocus(true);

    // create dialog
    AlertDialogBuilder builder = dialogBuilder;
    builder.setTitle(R.string.discount);
    builder.params.r = dialogView;
    builder.setPositiveButton(R.string.btnConfirm);
    builder.setNegativeButton(R.string.btnCancel);
    dialog = builder.create();

    // set input
    InputFilter[] filterId = new InputFilter[2];
    // Amount input allows at most 13 characters, with decimals limited to the configured decimal
    // places.
    filterId[0] = new InputFilter.LengthFilter(13);
    filterId[1] = new DecimalDigitsFilter(settings.getDecimalPlaces());
    amountInput.setFilters(filterId);

    InputFilter[] filterTax = new InputFilter[2];
    // Percent input allows at most 5 characters and 2 decimals, e.g. 99.99.
    filterTax[0] = new InputFilter.LengthFilter(5);
    filterTax[1] = new DecimalDigitsFilter(2);
    percentInput.setFilters(filterTax);
    // Percent mode unless only an amount applies: (0, 0) and (10, 0) open on percent, while (0,
    // 12.5) or any non-positive percent other than the (0, 0) pair opens on amount with the switch
    // checked.
    if ((percent == 0 && value == 0) || percent > 0) {
      amountLayout.setVisibility(View.GONE);
      percentLayout.setVisibility(View.VISIBLE);
      percentInput.setText(NumberFormatUtils.formatDecimalOrEmpty(percent));
      amountTypeSwitch.setChecked(false);
    } else {
      amountLayout.setVisibility(View.VISIBLE);
      percentLayout.setVisibility(View.GONE);
      amountInput.setText(NumberFormatUtils.formatDecimalOrEmpty(value));
      amountTypeSwitch.setChecked(true);
    }
  }

  @Override
  public void confirm() {
    boolean inputErrorPercent = false;
    boolean inputErrorValue = false;

    // An unchecked switch means percent mode; only the visible field is tested with c_2.a and
    // given the errorEmpty message.
    boolean isPercent = !amountTypeSwitch.isChecked();
    Context context = this.context;
    EditText percentInput = this.percentInput;
    if ((isPercent && com.google.firebase.c_2.a(percentInput))) {
      inputErrorPercent = true;
      percentInput.setError(context.getString(R.string.errorEmpty));
    } else {
      EditText amountInput = this.amountInput;
      if (!isPercent && com.google.firebase.c_2.a(amountInput)) {
        inputErrorValue = true;
        amountInput.setError(context.getString(R.string.errorEmpty));
      }
    }

    // If everything is OK.
    if (!inputErrorPercent && !inputErrorValue && resultListener != null) {
      double percent = 0.0;
      double value = 0.0;
      if (isPercent) {
        percent = NumberFormatUtils.parseDouble(percentInput.getText().toString());
        value = 0.0;
      } else {
        value = NumberFormatUtils.parseDouble(amountInput.getText().toString());
        percent = 0.0;
      }
      // For example, 15 percent gives {15.0, 0.0} and an amount of 20 gives {0.0, 20.0}.
      double[] newValue = {percent, value};
      resultListener.onResult(newValue);
      dismiss();
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    View l1 = percentLayout;
    View l2 = amountLayout;
    // Checked shows the amount field; the hidden field keeps whatever text it had.
    if (isChecked) {
      l2.setVisibility(View.VISIBLE);
      l1.setVisibility(View.GONE);
    } else {
      l2.setVisibility(View.GONE);
      l1.setVisibility(View.VISIBLE);
    }
  }
}
