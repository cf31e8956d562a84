/*
 * Lets the user choose the currency, the amount display style and the number of decimal places,
 * previewing the style with the sample amount 1234.56. All four values are saved to preferences
 * only when Save is pressed. Until then the working values live in fields: they are loaded from
 * stored preferences in onCreate and read by the pickers to preselect the current choice. The
 * currency choice comes back from CurrencyActivity through an activity-result launcher, while the
 * style and decimal pickers use listener objects built around this activity.
 */
package com.dormevo.time;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.ui.util.ViewAccessibilityUtils;

import app.callbacks.CurrencyDecimalListener;
import app.callbacks.CurrencyFormatListener;
import app.callbacks.SettingActionHandler;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.calc.InvoiceCalculator;

import app.punch.PunchPreferences;

import com.dormevo.nonsync.BaseActivity;

import dialogs.SingleSelectDialog;

import app.currency.CurrencyFormatter;

public class CurrencyFormatActivity extends BaseActivity implements View.OnClickListener {

    public String currencySign;
    public String currencyCode;
    public int decimalPlaces;
    public int amountFormatType;
    public TextView currencyView;
    public TextView formatView;
    public TextView decimalView;
    public Button saveButton;
    public PunchPreferences preferences;
    public CurrencyFormatter formatter;
    /**
     * Index preselected when the current value is not among a picker's options.
     */
    public static final int DEFAULT_INDEX = 0;
    public final ActivityResultLauncher<Intent> currencyLauncher;

    public CurrencyFormatActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // Registration happens in the constructor because an activity must register result
        // callbacks before it reaches the started state; registering later throws.
        currencyLauncher = registerForActivityResult(contract, new SettingActionHandler(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupContentView(savedInstanceState, R.layout.activity_currency_format, true);
        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        setTitle(R.string.amountFormat);
        preferences = new PunchPreferences(this);
        formatter = new CurrencyFormatter(this);
        // Defaults apply when nothing is stored yet: sign $, code USD and format type 0.
        currencySign = preferences.prefs.getString("prefCurrencySign", "$");
        currencyCode = preferences.prefs.getString("prefCurrencyCode", "USD");
        amountFormatType = preferences.prefs.getInt("prefAmountFormatType", 0);
        // Decimal places come through getDecimalDigits rather than a direct key read.
        decimalPlaces = preferences.getDecimalDigits();

        currencyView = findViewById(R.id.etCurrency);
        formatView = findViewById(R.id.etFormat);
        decimalView = findViewById(R.id.etDecimalPlace);

        currencyView.setOnClickListener(this);
        formatView.setOnClickListener(this);
        decimalView.setOnClickListener(this);

        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        // load data
        currencyView.setText(currencyCode + " " + currencySign);
        // The preview formats 1234.56 with the current sign, style and decimals, so the field
        // shows amounts the way the user will see them.
        formatView.setText(formatter.format(1234.56, currencySign, amountFormatType, decimalPlaces));
        decimalView.setText("" + decimalPlaces);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            SharedPreferences.Editor editor = preferences.prefs.edit();
            // All four values go through one editor and are applied together, so they reach the
            // in-memory preferences at the same time.
            editor.putInt("prefDecimalPlace", decimalPlaces);
            editor.putInt("prefAmountFormatType", amountFormatType);
            editor.putString("prefCurrencyCode", currencyCode);
            editor.putString("prefCurrencySign", currencySign);
            editor.apply();
            // The static decimalPlace is refreshed here so later calculations use the new value.
            // apply updates the in-memory preferences immediately, before its disk write finishes.
            InvoiceCalculator.decimalPlace = preferences.getDecimalDigits();
            finish();
        } else if (v == currencyView) {
            Intent intent = new Intent();
            intent.setClass(this, CurrencyActivity.class);
            // The chosen currency comes back through the SettingActionHandler registered in the
            // constructor.
            currencyLauncher.launch(intent);
        } else if (v == formatView) {
            // Each option is the sample amount rendered in format types 0 to 3, so an option's
            // list index equals its type.
            String[] keys =
                    new String[] {
                            formatter.format(1234.56, currencySign, 0, decimalPlaces),
                            formatter.format(1234.56, currencySign, 1, decimalPlaces),
                            formatter.format(1234.56, currencySign, 2, decimalPlaces),
                            formatter.format(1234.56, currencySign, 3, decimalPlaces)
                    };

            String[] lengthValues = new String[] {"0", "1", "2", "3"};
            int type = DEFAULT_INDEX;
            // Finds the option matching the current type so it can be preselected: type 2 gives
            // index 2, while a stored type outside 0 to 3 leaves index 0.
            for (int x = 0; x < lengthValues.length; x++) {
                if (amountFormatType == Integer.parseInt(lengthValues[x])) {
                    type = x;
                    break;
                }
            }
            SingleSelectDialog dialog = new SingleSelectDialog(this, keys, type);
            dialog.setTitle(R.string.amountFormat);
            dialog.callback = new CurrencyFormatListener(this);
            dialog.show();
        } else if (v == decimalView) {
            // The options come from the decimal_length array resource, and each entry must parse
            // as an integer.
            String[] lengthValues = getResources().getStringArray(R.array.decimal_length);
            int decimal =  DEFAULT_INDEX;
            // Uses the same preselect search: if decimalPlaces is 2 and the array holds 0, 1 and
            // 2, index 2 is chosen; when nothing matches, index 0 is kept.
            for (int x = 0; x < lengthValues.length; x++) {
                if (decimalPlaces == Integer.parseInt(lengthValues[x])) {
                    decimal = x;
                    break;
                }
            }
            SingleSelectDialog dialog = new SingleSelectDialog(this, lengthValues, decimal);
            dialog.setTitle(R.string.decimalLength);
            dialog.callback = new CurrencyDecimalListener(this);
            dialog.show();
        }
    }
}
