package f3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.time.R;

/**
 * Currency dialog of the finance currency list: mode 1 adds (Save goes to addListener), mode 2
 * edits the given currency (Save goes to positiveListener, Delete to negativeListener). Save does
 * not close the dialog by itself; the listener dismisses it when the input is accepted.
 */
public class CurrencyEditDialog extends AlertDialog {

    public final EditText codeEdit;
    public final EditText signEdit;
    public final EditText descEdit;
    public final Currency currency;
    public final int mode;
    public OnPositiveListener addListener;
    public OnPositiveListener positiveListener;
    public OnNegativeListener negativeListener;

    public CurrencyEditDialog(Context context, Currency currency, int mode) {
        super(context);
        this.currency = currency;
        this.mode = mode;
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_currency_edit, null);
        setView(layout);
        codeEdit = layout.findViewById(R.id.valCurrencyCode);
        signEdit = layout.findViewById(R.id.valCurrencySign);
        descEdit = layout.findViewById(R.id.valCurrencyDesc);
        if (currency != null) {
            // The code is the row key, so it cannot be changed while editing.
            codeEdit.setEnabled(false);
            codeEdit.setText(currency.getCode());
            signEdit.setText(currency.getSign());
            descEdit.setText(currency.getDesc());
        }
        setButton(BUTTON_POSITIVE, context.getString(R.string.btnSave), (DialogInterface.OnClickListener) null);
        if (mode == 2) {
            setButton(BUTTON_NEGATIVE, context.getString(R.string.btnDelete), (DialogInterface.OnClickListener) null);
        } else {
            setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        }
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Replaces the auto-dismissing button handling so the listeners decide.
                getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnPositiveListener listener = CurrencyEditDialog.this.mode == 2 ? positiveListener : addListener;
                        if (listener != null) {
                            listener.onPositiveClicked(CurrencyEditDialog.this, codeEdit.getText().toString().trim(),
                                    signEdit.getText().toString().trim(), descEdit.getText().toString().trim());
                        }
                    }
                });
                getButton(BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CurrencyEditDialog.this.mode == 2 && negativeListener != null) {
                            negativeListener.onNegativeClicked(CurrencyEditDialog.this);
                        } else {
                            dismiss();
                        }
                    }
                });
            }
        });
    }

    /** Save: gets the code (key), sign (title) and description typed. */
    public interface OnPositiveListener {
        void onPositiveClicked(AlertDialog dialog, String key, String title, String desc);
    }

    /** Delete of an edited currency. */
    public interface OnNegativeListener {
        void onNegativeClicked(DialogInterface dialog);
    }
}
