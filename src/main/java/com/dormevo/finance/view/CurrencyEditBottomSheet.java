/*
 * Bottom sheet dialog for entering or editing a currency's code, sign and description. onCreate
 * reads an optional title resource and Currency from the arguments and chooses add or edit mode by
 * whether a Currency was passed. onCreateView builds the inputs and fills them when editing.
 * onClick validates the inputs on save and reports the result to the listener field, which has to
 * be set before a button is tapped for anything to be reported.
 */
package com.dormevo.finance.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.time.R;
import com.dormevo.ui.fragment.UIBottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CurrencyEditBottomSheet extends UIBottomSheetDialogFragment implements
        View.OnClickListener {

    public int titleRes;
    public Currency currency;
    public CurrencyEditListener listener;
    /**
     * This is true only when a Currency arrived in the arguments. It decides whether save calls
     * onUpdate or onAdd, and whether the delete button is shown.
     */
    public boolean isEditMode;

    public TextInputEditText codeInput, descInput, signInput;
    public TextInputLayout codeLayout, descLayout, signLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            titleRes = getArguments().getInt("titleRes");
            currency = getArguments().getParcelable("currency");
        }

        // With no argument a blank Currency is created, so onClick always has an object to fill.
        if (null == currency) {
            currency = new Currency();
            this.isEditMode = false;
        } else {
            this.isEditMode = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_dialog_currency_edit, container, false);

        // Zero, which getInt returns when the key is absent, keeps the layout's own title.
        if (titleRes != 0) {
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setText(titleRes);
        }

        codeInput = view.findViewById(R.id.valCurrencyCode);
        codeLayout = view.findViewById(R.id.currencyCodeLayout);
        signInput = view.findViewById(R.id.valCurrencySign);
        signLayout = view.findViewById(R.id.currencySignLayout);
        descInput = view.findViewById(R.id.valCurrencyDesc);
        descLayout = view.findViewById(R.id.currencyDescLayout);

        codeInput.setSelectAllOnFocus(true);
        signInput.setSelectAllOnFocus(true);
        descInput.setSelectAllOnFocus(true);

        Button btnDelete = view.findViewById(R.id.btnDelete);

        if (isEditMode) {
            // The code input is disabled in edit mode, so only the sign and description can
            // change.
            codeInput.setEnabled(false);
            codeInput.setText(currency.getCode());
            signInput.setText(currency.getSign());
            descInput.setText(currency.getDesc());
            btnDelete.setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.btnSave).setOnClickListener(this);
        view.findViewById(R.id.btnClose).setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSave) {
            // The input is written into currency before validation, so it holds the typed values
            // even when the save is rejected.
            currency.setCode(codeInput.getText().toString());
            currency.setSign(signInput.getText().toString());
            currency.setDesc(descInput.getText().toString());

            boolean isValid = true;

            // Each field is checked on its own rather than stopping at the first failure. All
            // empty fields show an error at once, and errors left from an earlier tap are cleared.
            if (TextUtils.isEmpty(currency.getCode())) {
                codeLayout.setError(getString(R.string.errorEmpty));
                isValid = false;
            } else {
                codeLayout.setError(null);
            }

            if (TextUtils.isEmpty(currency.getSign())) {
                signLayout.setError(getString(R.string.errorEmpty));
                isValid = false;
            } else {
                signLayout.setError(null);
            }

            if (TextUtils.isEmpty(currency.getDesc())) {
                descLayout.setError(getString(R.string.errorEmpty));
                isValid = false;
            } else {
                descLayout.setError(null);
            }

            if (isValid) {
                // With no listener set, a valid save still dismisses the dialog but reports
                // nothing.
                if (listener != null) {
                    if (isEditMode) listener.onUpdate(currency);
                    else listener.onAdd(currency);
                }
                dismiss();
            }
        } else if (id == R.id.btnDelete) {
            // onDelete passes no Currency. The button is made visible only in edit mode.
            if (listener != null) listener.onDelete();
            dismiss();
        } else if (id == R.id.btnClose) {
            dismiss();
        }
    }

    public interface CurrencyEditListener {
        void onAdd(Currency currency);

        void onUpdate(Currency currency);

        void onDelete();
    }
}
