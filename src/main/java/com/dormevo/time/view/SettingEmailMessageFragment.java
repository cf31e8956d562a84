/*
 * Edits an email subject template and body template in two length-limited text fields, with chips
 * that insert %...% placeholder tokens at the cursor of the field held in activeInput.
 * onCreateView binds the views and attaches the listeners. onActivityCreated, which Android runs
 * after it, sets the length limits from integer resources and fills the fields from stored
 * preferences, falling back to sample templates. The save button writes both fields back under the
 * same preference keys and finishes the host activity.
 */
package com.dormevo.time.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.dormevo.time.R;
import com.dormevo.ui.util.ViewDelegates;
import com.google.android.material.chip.Chip;

import k4.BodyFocusListener;
import k4.SubjectFocusListener;

/**
 * Implements the click and checked-change listeners itself, so one instance serves the save button
 * and all ten chips.
 */
public class SettingEmailMessageFragment extends AppFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Read from integer resources in onActivityCreated; the same values feed the LengthFilters and
     * the pre-insert check in onCheckedChanged, so both stay in step.
     */
    public int subjectMaxLength;
    public int bodyMaxLength;
    /**
     * Target field for chip insertions; nothing in this class assigns it, it is public, and the
     * focus listeners are given this fragment; while it is null, chip presses change no text.
     */
    public EditText activeInput;
    public EditText subjectInput;
    public EditText bodyInput;
    public Button saveButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run at this point, so the input fields exist.
        subjectMaxLength = resources.getInteger(R.integer.normal_length_long);
        bodyMaxLength = resources.getInteger(R.integer.note_length_long);

        // Formatted with %Client_Name% and %Invoice_Month% as arguments, and used only when no
        // subject is stored.
        String subjectTemplate = String.format(dbHelper.resources.getString(R.string.templateSubjectSample),
                "%Client_Name%", "%Invoice_Month%");
        String bodyTemplate = dbHelper.resources.getString(R.string.templateBodySample);

        // set input filters with max length
        subjectInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(subjectMaxLength)});
        bodyInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(bodyMaxLength)});

        // set value of subject and body
        subjectInput.setText(dbHelper.prefs.getString("prefEmailTemplateSubject", subjectTemplate));
        // The filters set above also apply to these setText calls, so a stored subject or body
        // longer than its limit is clipped.
        bodyInput.setText(dbHelper.prefs.getString("prefEmailTemplateBody", bodyTemplate));

        // put cursor at the end of subject
        subjectInput.setSelection(subjectInput.getText().length());
        // Focusing the subject fires the subject focus listener attached in onCreateView.
        subjectInput.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_email_message, container, false);
        ViewDelegates.setDefaultDelegate(view.findViewById(R.id.layout_root));

        subjectInput = view.findViewById(R.id.etSubject);
        bodyInput = view.findViewById(R.id.etBody);
        saveButton = view.findViewById(R.id.btnSave);

        saveButton.setOnClickListener(this);
        subjectInput.setOnFocusChangeListener(new SubjectFocusListener(this));
        bodyInput.setOnFocusChangeListener(new BodyFocusListener(this));

        // One variable is reused for all ten chips; each chip id here needs a matching branch in
        // onCheckedChanged, or pressing it inserts an empty string.
        Chip v = view.findViewById(R.id.chipInvoiceNumber);
        v.setOnCheckedChangeListener(this);

        v = view.findViewById(R.id.chipInvoiceDescription);
        v.setOnCheckedChangeListener(this);

        v = view.findViewById(R.id.chipClientName);
        v.setOnCheckedChangeListener(this);

        v = view.findViewById(R.id.chipCompanyName);
        v.setOnCheckedChangeListener(this);

        v = view.findViewById(R.id.chipInvoiceDate);
        v.setOnCheckedChangeListener(this);

        v = view.findViewById(R.id.chipInvoiceMonth);
        v.setOnCheckedChangeListener(this);

        v = view.findViewById(R.id.chipInvoiceDueDate);
        v.setOnCheckedChangeListener(this);

        v = view.findViewById(R.id.chipInvoiceTotalAmount);
        v.setOnCheckedChangeListener(this);

        v = view.findViewById(R.id.chipInvoicePaidAmount);
        v.setOnCheckedChangeListener(this);

        v = view.findViewById(R.id.chipInvoiceUnpaidAmount);
        v.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // reset toggle button
        buttonView.setChecked(false);

        // pos is the cursor or the start of a selection; the token is inserted there and any
        // selected text is kept.
        if (null != activeInput) {
            int pos = activeInput.getSelectionStart();
            Editable editable = activeInput.getText();
            // Stays empty for a chip id with no branch, and inserting an empty string leaves the
            // text as it was.
            String variable = "";
            if (buttonView.getId() == R.id.chipInvoiceNumber) {
                variable = "%Invoice_Number%";
            } else if (buttonView.getId() == R.id.chipInvoiceDescription) {
                variable = "%Invoice_Description%";
            } else if (buttonView.getId() == R.id.chipClientName) {
                variable = "%Client_Name%";
            } else if (buttonView.getId() == R.id.chipCompanyName) {
                variable = "%Company_Name%";
            } else if (buttonView.getId() == R.id.chipInvoiceDate) {
                variable = "%Invoice_Date%";
            } else if (buttonView.getId() == R.id.chipInvoiceMonth) {
                variable = "%Invoice_Month%";
            } else if (buttonView.getId() == R.id.chipInvoiceDueDate) {
                variable = "%Invoice_Due_Date%";
            } else if (buttonView.getId() == R.id.chipInvoiceTotalAmount) {
                variable = "%Invoice_Total_Amount%";
            } else if (buttonView.getId() == R.id.chipInvoicePaidAmount) {
                variable = "%Invoice_Paid_Amount%";
            } else if (buttonView.getId() == R.id.chipInvoiceUnpaidAmount) {
                variable = "%Invoice_Unpaid_Amount%";
            }

            // subject and body have separate max lengths
            int maxLength = (activeInput == subjectInput) ? subjectMaxLength : bodyMaxLength;
            // check the variables not exceed max length yet
            int length = editable.toString().length() + variable.length();
            // Checked as a whole token, because the LengthFilter would otherwise cut an insertion
            // down to the room left and leave a broken token; e.g. a limit of 100 with 90
            // characters present plus %Client_Name% (13 characters) gives 103, so a toast is shown
            // and nothing is inserted.
            if (length <= maxLength) {
                editable.insert(pos, variable);
                // Moving the cursor past the token lets successive chip presses add tokens in
                // order.
                activeInput.setSelection(pos + variable.length());
                activeInput.requestFocus();
            } else {
                // The message carries the limit of the field that refused the insertion.
                String message = String.format(resources.getString(R.string.errorEmailMessageVariable), maxLength);
                Toast.makeText(host, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // Written under the keys read in onActivityCreated, so the next visit shows these
            // values; the host activity is then closed.
            dbHelper.putString("prefEmailTemplateSubject", subjectInput.getText().toString());
            dbHelper.putString("prefEmailTemplateBody", bodyInput.getText().toString());
            host.finish();
        }
    }
}
