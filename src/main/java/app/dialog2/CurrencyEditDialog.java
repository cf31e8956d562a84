/*
 * Shows a form for a currency's code, sign and description, and writes it to the "currency" table
 * through the owning activity's DAO. A non-null currency puts the dialog in edit mode: the fields
 * are prefilled, the code field is locked and a delete button is added. A null currency starts a
 * blank Currency for insertion. The caller must set the matching listener field before the user
 * presses a button, because saving and deleting happen only when that field is non-null. After a
 * write, the activity reloads its currency list and the dialog closes.
 */
package app.dialog2;

import app.dialog.ConfirmDialog;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.time.CurrencyActivity;
import com.dormevo.time.R;
import com.google.android.material.textfield.TextInputLayout;

import app.project.listeners.CurrencyDeleteListener;
import app.project.listeners.CurrencyListener;
import app.project.listeners.CurrencyUpdateListener;
import app.currency.CurrencyDao;

public final class CurrencyEditDialog extends ConfirmDialog {

    public final EditText codeEdit;
    public final EditText signEdit;
    public final EditText descEdit;
    public final TextInputLayout codeLayout;
    public final TextInputLayout signLayout;
    public final TextInputLayout descLayout;
    public final Currency currency;
    /**
     * Fixed at construction by whether a currency was passed in; it picks update or insert in
     * onConfirm, and whether onNeutral does anything.
     */
    public final boolean isEditing;
    /**
     * At runtime these must be CurrencyListener, CurrencyDeleteListener and CurrencyUpdateListener
     * instances, because their activity field supplies the DAO and the list reload.
     */
    public OnInsertListener insertListener;
    public OnDeleteListener deleteListener;
    public OnUpdateListener updateListener;

    public CurrencyEditDialog(Context context, Currency cn) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_currency_edit, null);
        // custom content view of the dialog
        builder.a.r = layout;
        builder.setPositiveButton(R.string.btnSave);

        codeEdit = layout.findViewById(R.id.valCurrencyCode);
        codeLayout = layout.findViewById(R.id.currencyCodeLayout);
        signEdit = layout.findViewById(R.id.valCurrencySign);
        signLayout = layout.findViewById(R.id.currencySignLayout);
        descEdit = layout.findViewById(R.id.valCurrencyDesc);
        descLayout = layout.findViewById(R.id.currencyDescLayout);
        codeEdit.setSelectAllOnFocus(true);
        signEdit.setSelectAllOnFocus(true);
        descEdit.setSelectAllOnFocus(true);

        if (cn != null) {
            isEditing = true;
            builder.setNeutralButton(R.string.btnDelete, null);
            // The code is the key in the update's WHERE clause, so it stays locked while editing
            // and keeps matching the stored row.
            codeEdit.setEnabled(false);
            currency = cn;

            codeEdit.setText(currency.getCode());
            signEdit.setText(currency.getSign());
            descEdit.setText(currency.getDesc());
        } else {
            isEditing = false;
            currency = new Currency();
        }

        dialog = builder.a();
    }

    @Override
    public final void onNeutral() {
        // Only edit mode deletes; insert mode adds no delete button and ignores the press. In edit
        // mode the dialog closes even when no delete listener is set.
        if (isEditing) {
            if (deleteListener != null) {
                // The listeners are cast to their concrete types. A listener of any other class
                // throws ClassCastException.
                CurrencyDeleteListener listener = (CurrencyDeleteListener) deleteListener;
                CurrencyActivity activity = listener.activity;
                CurrencyDao dao = activity.currencyDao;
                // The row to delete is found by the code of the listener's own currency, not by
                // this dialog's fields.
                String code = listener.currency.getCode();
                dao.db.delete("currency", "currencyCode=?", new String[]{String.valueOf(code)});
                activity.loadCurrencies();
            }
            dismiss();
        }
    }

    @Override
    public final void onConfirm() {
        // The form is copied into the currency before validation, so the object holds the typed
        // values even when a check fails.
        currency.setCode(codeEdit.getText().toString());
        currency.setSign(signEdit.getText().toString());
        currency.setDesc(descEdit.getText().toString());

        // Fields are checked in the order code, sign, description, and only the first empty one
        // gets an error while the dialog stays open. For example, with code "USD" and an empty
        // sign, the code error is cleared, the sign shows errorEmpty, and the description is not
        // checked.
        if (TextUtils.isEmpty(currency.getCode())) {
            codeLayout.setError(resources.getString(R.string.errorEmpty));
        } else {
            codeLayout.setError(null);
            if (TextUtils.isEmpty(currency.getSign())) {
                signLayout.setError(resources.getString(R.string.errorEmpty));
            } else {
                signLayout.setError(null);
                if (TextUtils.isEmpty(currency.getDesc())) {
                    descLayout.setError(resources.getString(R.string.errorEmpty));
                } else {
                    descLayout.setError(null);

                    // Without the matching listener nothing is written and the dialog stays open,
                    // so the Save press has no visible effect.
                    if (isEditing) {
                        if (updateListener != null) {
                            CurrencyActivity activity = ((CurrencyUpdateListener) updateListener).activity;
                            CurrencyDao dao = activity.currencyDao;
                            ContentValues values = new ContentValues();
                            values.put("currencyCode", currency.getCode());
                            values.put("currencySymbol", currency.getSign());
                            values.put("currencyDesc", currency.getDesc());
                            // The dialog never changes isDefault; it passes on whatever the
                            // currency already holds.
                            values.put("isDefault", currency.isDefault());
                            // The update is keyed on currencyCode. Because the code field is
                            // locked, this is the code the currency arrived with.
                            dao.db.update("currency", values, "currencyCode=?", new String[]{currency.getCode()});
                            activity.loadCurrencies();
                            dismiss();
                        }
                    }else {
                        if (insertListener != null) {
                            CurrencyActivity activity = ((CurrencyListener) insertListener).activity;
                            CurrencyDao dao = activity.currencyDao;
                            ContentValues values = new ContentValues();
                            values.put("currencyCode", currency.getCode());
                            values.put("currencySymbol", currency.getSign());
                            values.put("currencyDesc", currency.getDesc());
                            values.put("isDefault", currency.isDefault());
                            // The insert takes all four column values from the form and the
                            // currency, with no WHERE clause.
                            dao.db.insert("currency", null, values);
                            activity.loadCurrencies();
                            dismiss();
                        }
                    }
                }
            }
        }

    }

    /**
     * The three listener interfaces declare no methods; the dialog reaches the activity only by
     * casting them to their concrete classes.
     */
    public interface OnInsertListener {
    }

    public interface OnDeleteListener {
    }

    public interface OnUpdateListener {
    }
}
