package app.backup;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.time.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Add (mode 1, no currency) or edit/delete (mode 2) dialog of the library currency list. Save and
 * delete hand the currency to the listener set for them; a listener returns null on success or a
 * message that is shown while the dialog stays open.
 */
public class CurrencyEditDialog extends Dialog implements View.OnClickListener {

    public final TextView titleView;
    public final EditText codeEdit;
    public final EditText signEdit;
    public final EditText descEdit;
    public final TextInputLayout codeLayout;
    public final TextInputLayout signLayout;
    public final TextInputLayout descLayout;
    public final Currency currency;
    public final int mode;
    public InsertListener insertListener;
    public UpdateListener updateListener;
    public DeleteListener deleteListener;

    public CurrencyEditDialog(Context context, Currency currency, int mode) {
        super(context);
        this.mode = mode;
        this.currency = currency != null ? currency : new Currency();
        setContentView(R.layout.fragment_dialog_currency_edit);
        titleView = findViewById(R.id.tvTitle);
        codeEdit = findViewById(R.id.valCurrencyCode);
        codeLayout = findViewById(R.id.currencyCodeLayout);
        signEdit = findViewById(R.id.valCurrencySign);
        signLayout = findViewById(R.id.currencySignLayout);
        descEdit = findViewById(R.id.valCurrencyDesc);
        descLayout = findViewById(R.id.currencyDescLayout);
        View deleteButton = findViewById(R.id.btnDelete);
        if (mode == 2) {
            // The code is the row key, so it is shown but cannot be changed.
            codeEdit.setEnabled(false);
            codeEdit.setText(this.currency.getCode());
            signEdit.setText(this.currency.getSign());
            descEdit.setText(this.currency.getDesc());
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSave) {
            String code = codeEdit.getText().toString();
            String sign = signEdit.getText().toString();
            String desc = descEdit.getText().toString();
            String empty = getContext().getString(R.string.errorEmpty);
            codeLayout.setError(TextUtils.isEmpty(code) ? empty : null);
            signLayout.setError(TextUtils.isEmpty(sign) ? empty : null);
            descLayout.setError(TextUtils.isEmpty(desc) ? empty : null);
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(desc)) {
                return;
            }
            currency.setCode(code);
            currency.setSign(sign);
            currency.setDesc(desc);
            String message = null;
            if (mode == 2) {
                if (updateListener != null) {
                    message = updateListener.update(currency);
                }
            } else if (insertListener != null) {
                message = insertListener.insert(currency);
            }
            finish(message);
        } else if (id == R.id.btnDelete) {
            finish(deleteListener != null ? deleteListener.delete(currency) : null);
        } else if (id == R.id.btnClose) {
            dismiss();
        }
    }

    /** Closes on success; a message from the listener is shown and the dialog stays open. */
    private void finish(String message) {
        if (message == null) {
            dismiss();
        } else {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /** Adds a new currency; returns null on success or a message. */
    public interface InsertListener {
        String insert(Currency currency);
    }

    /** Saves an edited currency; returns null on success or a message. */
    public interface UpdateListener {
        String update(Currency currency);
    }

    /** Deletes the currency; returns null on success or a message. */
    public interface DeleteListener {
        String delete(Currency currency);
    }
}
