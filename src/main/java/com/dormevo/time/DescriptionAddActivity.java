/*
 * Shows a form for adding or editing a single description record, with actionType 2 from the
 * launching intent meaning edit. onCreate reads the intent extras, sets up the ad banner and binds
 * the buttons and the name field. onClick saves or deletes the record. Saving first copies the
 * validated name into description, then either updates the existing row or inserts a new one, and
 * closes the screen.
 */
package com.dormevo.time;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dormevo.time.bean.Description;
import com.google.android.gms.ads.AdView;
import com.google.firebase.c_2;

import app.activity.BaseActivity2;
import app.dao.DescriptionDao;
import app.dialog.ActionDialog;
import app.prefs.PrefsHelper;
import app.project.listeners.DescriptionDeleteListener;

/**
 * Activity for adding/editing a work description.
 */

public class DescriptionAddActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Created in onCreate, so onClick must not run before it.
     */
    public DescriptionDao repository;

    // 2: edit, otherwise add
    public int actionType;
    public Button saveButton;
    public Button deleteButton;
    public EditText nameEdit;
    /**
     * Comes from the intent when editing, or is created fresh in onCreate, so it is never null
     * after onCreate; validateInput writes the edited name into it.
     */
    public Description description;

    /**
     * Has a side effect: on success it overwrites description's name, so both save paths read the
     * name from the bean rather than from the field.
     */
    public final boolean validateInput() {
        boolean value = true;
        // check empty
        if (c_2.a(nameEdit)) {
            value = false;
            nameEdit.setError(resources.getString(R.string.errorEmpty));
            nameEdit.requestFocus();
        } else {
            // Trimming means "  Rent  " is stored as "Rent".
            description.setName(nameEdit.getText().toString().trim());
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            if (2 == actionType) {
                // update
                if (validateInput()) {
                    ContentValues values = new ContentValues();
                    values.put("name", description.getName());
                    // The row is matched by its SQLite rowid using the description's id, with no
                    // selection arguments.
                    String where = "rowid=" + description.getId();
                    repository.table.database.update("DESCRIPTION", values, where, null);
                    // finish is reached only after a successful write; a failed validation keeps
                    // the screen open with the error shown.
                    finish();
                }
            } else {
                // insert
                if (validateInput()) {
                    repository.table.insertDescription(description);
                    finish();
                }

            }
        } else if (v == deleteButton) {
            // Build a warning dialog
            ActionDialog dialog = new ActionDialog(this);
            String msg = resources.getString(R.string.warmDelete);
            // The generic warning and the formatted message containing the description's name are
            // joined by a newline into one dialog message.
            msg += "\n"
                    + String.format(resources.getString(R.string.msgUnlinkInvoiceDelete),
                    description.getName());
            dialog.setMessage(msg);
            dialog.confirmListener = new DescriptionDeleteListener(this);
            dialog.show();

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_add);
        // Extras may be null when the screen is opened without them; actionType then stays 0,
        // giving add mode.
        final Bundle bundle = getIntent().getExtras();
        int titleId;

        if (bundle != null) {
            actionType = bundle.getInt("action_type");
            if (2 == actionType) {
                description = bundle.getParcelable("description");
                titleId = R.string.updateDescription;
            } else {
                titleId = R.string.addDescription;
            }
        } else {
            titleId = R.string.addDescription;
        }
        AdView adView = (AdView) findViewById(R.id.adView);
        if (FinanceApp.isLicensed() || FinanceApp.isAdFree()) {
            adView.setVisibility(View.GONE);
        } else {
            SharedPreferences preferences = getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            long firstLaunch = preferences.getLong("date_firstlaunch", 0);
            // A stored value of 0 means no first-launch time has been saved yet, so the current
            // time is stored once and reused on later opens.
            if (firstLaunch == 0) {
                firstLaunch = System.currentTimeMillis();
                PrefsHelper.putLong(firstLaunch, preferences.edit(), "date_firstlaunch");
            }
            com.google.android.gms.internal.measurement.a_2.b(firstLaunch, adView);
        }
        // This covers add mode, and edit mode when the "description" extra is missing, so getName
        // below is safe to call.
        if (description == null) {
            description = new Description();
        }
        setTitle(titleId);

        repository = new DescriptionDao(this);

        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);

        LinearLayout layoutDelete = (LinearLayout) findViewById(R.id.layoutDelete);
        // Only edit mode makes the delete section visible; otherwise it keeps the visibility set
        // in the layout.
        if (2 == actionType) {
            layoutDelete.setVisibility(View.VISIBLE);
        }

        nameEdit = (EditText) findViewById(R.id.etName);
        nameEdit.setText(description.getName());

    }

}
