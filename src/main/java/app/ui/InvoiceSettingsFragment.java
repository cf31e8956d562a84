/*
 * Settings screen for invoice options. Each preference item is looked up by key and routes its
 * clicks back to this fragment. onPreferenceClick then either opens a separate activity or shows a
 * dialog prefilled from prefHelper, whose listener stores the result. onResume rebuilds the
 * summaries from preferences, so values edited in dialogs or child activities appear once the
 * screen is resumed. The dataNames and dataValues arrays loaded in onActivityCreated are parallel,
 * and both the data summary and the multi-choice dialog depend on their indices lining up.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;

import app.dialog.MultiChoiceDialog;
import app.dialog.NoteDialog;
import app.dialog.ValidatedInputDialog;

import app.util.ArrayUtils;

import com.dormevo.time.InvoiceRenameFieldActivity;
import com.dormevo.time.ProfileListActivity;
import com.dormevo.time.R;

import java.util.Set;

/**
 * Setting preferences.
 */
public class InvoiceSettingsFragment extends BasePreferenceFragment {

    public Preference profilePref;
    public Preference invoiceRemarkPref;
    public Preference paymentDetailPref;
    public Preference subjectEmailPref;
    public Preference taxPref;
    public Preference invoiceDataPref;
    public Preference renameFieldPref;

    public String[] dataNames;
    public String[] dataValues;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The preference XML is loaded before super runs, so the base class already sees the
        // inflated items.
        setPreferencesFromResource(R.xml.preference_setting_invoice, rootKey);
        super.onCreatePreferences(savedInstanceState, rootKey);

        // init preference items
        profilePref = findPreference("prefProfile");
        // findPreference returns null for a key missing from the XML, which would make this and
        // the following setter calls throw.
        profilePref.setOnPreferenceClickListener(this);
        invoiceRemarkPref = findPreference("prefInvoiceRemark");
        invoiceRemarkPref.setOnPreferenceClickListener(this);
        paymentDetailPref = findPreference("prefInvoicePaymentDetail");
        paymentDetailPref.setOnPreferenceClickListener(this);
        subjectEmailPref = findPreference("prefSubjectEmailInvoice");
        subjectEmailPref.setOnPreferenceClickListener(this);
        taxPref = findPreference("prefTax");
        taxPref.setOnPreferenceClickListener(this);
        invoiceDataPref = findPreference("prefInvoiceData");
        invoiceDataPref.setOnPreferenceClickListener(this);
        renameFieldPref = findPreference("prefInvoiceRenameField");
        renameFieldPref.setOnPreferenceClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitle(R.string.invoice);
        // dataNames[i] is the label for dataValues[i]. The two arrays must match in length and
        // order, because the code below maps selections between them by index.
        dataNames = resources.getStringArray(R.array.invoiceDataName);
        dataValues = resources.getStringArray(R.array.invoiceDataValue);
    }

    @Override
    public void onResume() {

        // Summaries are refreshed on every resume rather than once, so values changed while the
        // screen was covered are shown.
        super.onResume();
        // update summaries
        invoiceDataPref.setSummary(
                ArrayUtils.joinSelectedNames(dataNames, dataValues, prefHelper.getInvoiceData()));
        subjectEmailPref.setSummary(prefHelper.getInvoiceEmailSubject());
        // The tax item shows only an enabled or disabled label, never the tax details.
        if (prefHelper.isTaxEnabled()) {
            taxPref.setSummary(getString(R.string.enable));
        } else {
            taxPref.setSummary(getString(R.string.disable));
        }
        invoiceRemarkPref.setSummary(prefHelper.preferences.getString("prefInvoiceRemark", ""));
        paymentDetailPref.setSummary(prefHelper.preferences.getString("prefInvoicePaymentDetail", ""));
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String key) {
    }

    /**
     * Handle preference click event.
     *
     * @param preference preference
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Items are matched by identity against the fields set in onCreatePreferences. Any other
        // preference falls through to the base class, whose result is returned in every case.
        if (preference == profilePref) {
            Intent intent = new Intent();
            intent.setClass(activity, ProfileListActivity.class);
            startActivity(intent);
        } else if (preference == invoiceRemarkPref) {
            showInvoiceRemarkDialog();
        } else if (preference == paymentDetailPref) {
            showPaymentDetailDialog();
        } else if (preference == renameFieldPref) {
            Intent intent = new Intent();
            intent.setClass(activity, InvoiceRenameFieldActivity.class);
            startActivity(intent);
        } else if (preference == subjectEmailPref) {
            showMailSubjectDialog();
        } else if (preference == taxPref) {
            showTaxDialog();
        } else if (preference == invoiceDataPref) {
            showInvoiceDataDialog();
        }
        return super.onPreferenceClick(preference);
    }

    private void showInvoiceRemarkDialog() {
        // The saved remark prefills the note dialog, and the length limit comes from a shared
        // integer resource. InvoiceRemarkListener receives the edited text.
        String remark = prefHelper.preferences.getString("prefInvoiceRemark", "");
        int length = resources.getInteger(R.integer.note_length);
        NoteDialog dialog = new NoteDialog(activity, length, remark);
        dialog.setTitleResource(R.string.prefInvoiceNoteTitle);
        dialog.resultListener = new InvoiceRemarkListener(this);
        dialog.show();
    }

    private void showPaymentDetailDialog() {
        // Same flow as the remark dialog, but for the payment detail preference, with
        // PaymentDetailListener receiving the result.
        String detail = prefHelper.preferences.getString("prefInvoicePaymentDetail", "");
        int length = resources.getInteger(R.integer.note_length);
        NoteDialog dialog = new NoteDialog(activity, length, detail);
        dialog.setTitleResource(R.string.prefInvoicePaymentDetailTitle);
        dialog.resultListener = new PaymentDetailListener(this);
        dialog.show();
    }

    private void showInvoiceDataDialog() {
        // A null saved set leaves every checkbox unchecked.
        Set<String> valueSet = prefHelper.getInvoiceData();
        // Builds the initial checked state by position. For example, dataValues {"a","b","c"} with
        // saved set {"c"} gives {false,false,true}.
        boolean[] initValues = new boolean[dataValues.length];
        if (valueSet != null) {
            for (int i = 0; i < dataValues.length; i++) {
                String value = dataValues[i];
                if (valueSet.contains(value)) {
                    initValues[i] = true;
                }
            }
        }

        // The dialog labels come from the same array resource as dataNames, so checkbox i lines up
        // with dataValues[i].
        MultiChoiceDialog dialog = new MultiChoiceDialog(activity,
                R.array.invoiceDataName, initValues);
        dialog.setTitleResource(R.string.dialogInvoiceDataTitle);
        dialog.resultListener = new InvoiceDataCallback(this);
        dialog.show();
    }

    private void showTaxDialog() {

        // The tax dialog reports back through ToggleStatusCallback.
        TaxSettingDialog dialog = new TaxSettingDialog(activity);
        dialog.setTitle(R.string.tax);
        dialog.callback = new ToggleStatusCallback(this);
        dialog.show();
    }

    private void showMailSubjectDialog() {
        // The current subject prefills the input dialog, and EmailSubjectListener receives the
        // edited value.
        String defaultSubject = prefHelper.getInvoiceEmailSubject();
        ValidatedInputDialog dialog = new ValidatedInputDialog(activity,
                defaultSubject);
        dialog.setTitleResource(R.string.prefSubjectEmailInvoice);
        dialog.resultListener = new EmailSubjectListener(this);
        dialog.show();
    }

}
