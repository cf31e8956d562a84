/*
 * Serves two hosts. As a result callback it applies a currency chosen for the
 * CurrencyFormatActivity. As a confirm listener it lets a SettingDataFragment pick a document
 * through its backupLauncher. Each method casts host to its own type, so the handler must be
 * created with the host that uses that method.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.time.CurrencyFormatActivity;
import com.dormevo.time.R;
import com.dormevo.time.view.SettingDataFragment;

import app.ui.ConfirmDialog;
import app.currency.CurrencyFormatter;

public final class SettingActionHandler implements ActivityResultCallback, ConfirmDialog.OnConfirmListener {

    private final Object host;

    public SettingActionHandler(Object host) {
        this.host = host;
    }

    @Override
    public void onActivityResult(Object result) {
        CurrencyFormatActivity activity = (CurrencyFormatActivity) host;
        ActivityResult currencyResult = (ActivityResult) result;
        int defaultIndex = CurrencyFormatActivity.DEFAULT_INDEX;
        if (currencyResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = currencyResult.getData();
            // A cancelled pick or missing data keeps the current currency.
            if (data != null) {
                Bundle b = data.getExtras();
                Currency currency = (Currency) b.getParcelable("currency");
                activity.currencyCode = currency.getCode();
                activity.currencySign = currency.getSign();
                // The label shows code and sign separated by one space, for example "EUR €".
                activity.currencyView.setText(activity.currencyCode + " " + activity.currencySign);

                // The preview of 1234.56 is redrawn with the new sign, keeping the current format
                // type and decimal places.
                activity.formatView.setText(CurrencyFormatter.format(1234.56, activity.currencySign, activity.amountFormatType, activity.decimalPlaces));
            }
        }
    }

    @Override
    public void onConfirm() {
        SettingDataFragment fragment = (SettingDataFragment) host;
        Context act = fragment.host;
        androidx.activity.result.ActivityResultLauncher<Intent> backupLauncher = fragment.backupLauncher;
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            backupLauncher.launch(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(act, R.string.errorPickDatabase, Toast.LENGTH_LONG).show();
        }
    }
}
