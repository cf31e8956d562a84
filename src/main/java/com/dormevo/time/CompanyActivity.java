/*
 * Edits the company details (name, three address lines, phone, fax, web and email) kept in the
 * default shared preferences. onCreate binds the eight text fields and fills them from keys such
 * as companyName and compAdd1. onClick either validates and writes the same keys back, starts the
 * system contact picker, or closes the screen. When the picker returns, onActivityResult reads the
 * chosen contact's display name and then runs separate queries for its phone numbers, emails,
 * postal addresses and websites. Matching values are copied into the fields so the user can review
 * them before saving.
 */
package com.dormevo.time;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dormevo.finance.library.BaseActivity;
import com.crashlytics.android.Crashlytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.util.List;

/**
 * Acts as the click listener for the save and cancel buttons and the contact image; onClick tells
 * them apart by comparing view references.
 */
public class CompanyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and used both to load and to save the form, so both sides read and write the
     * same keys.
     */
    public SharedPreferences preferences;

    public ImageView phoneContactImage;
    public Button saveButton;
    public Button cancelButton;

    /**
     * Their contents are only persisted when the save branch of onClick passes validation.
     */
    public EditText companyNameField, address1Field, address2Field, address3Field, phoneField,
            faxField, webField, emailField;

    /**
     * Pairs the contact picker launch in onClick with the matching branch in onActivityResult.
     */
    private static final int CONTACT_PICKER_RESULT = 2;

    /**
     * Only a successful result for the contact picker request with a non-null data URI fills the
     * form; any other result goes straight to the superclass call at the end.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (reqCode == CONTACT_PICKER_RESULT) {
                Uri uri = data.getData();
                if (uri != null) {
                    // Declared outside the try so the catch block can close whichever cursor was
                    // open when a query or column lookup failed.
                    Cursor cursor = null;
                    try {
                        ContentResolver cr = getContentResolver();

                        cursor = cr.query(uri, null, null, null, null);
                        // The picked URI points at a single contact, so the first row holds its
                        // display name and _ID.
                        cursor.moveToFirst();
                        String name = cursor.getString(cursor
                                .getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

                        // The contact id links this contact to its rows in the phone, email,
                        // postal and data tables queried below.
                        int contactId = cursor.getInt(cursor
                                .getColumnIndex(ContactsContract.Contacts._ID));
                        companyNameField.setText(name);
                        // Each cursor is closed before the variable is reused for the next query,
                        // because the catch block can only reach the most recent one.
                        cursor.close();

                        // The selection is built by concatenating the numeric id, and no selection
                        // arguments are passed.
                        cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                                        + contactId,
                                null, null);
                        if (cursor.moveToFirst()) {
                            // Every phone row is visited, and a later matching row overwrites an
                            // earlier one. For example, a mobile number followed by a work number
                            // leaves the work number in the field. Rows of other types are
                            // ignored.
                            do {
                                int type = cursor.getInt(cursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                String phone = cursor.getString(cursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MAIN
                                        || type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                                    phoneField.setText(phone);
                                } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
                                    phoneField.setText(phone);
                                } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK) {
                                    // Work fax numbers go to the fax field instead of the phone
                                    // field.
                                    faxField.setText(phone);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                        cursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = "
                                        + contactId,
                                null, null);
                        if (cursor.moveToFirst()) {
                            // Home, mobile and work addresses all write the same field, so the
                            // last such row in cursor order wins; other types are skipped.
                            do {
                                String email = cursor.getString(cursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                int type = cursor.getInt(cursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                                if (type == ContactsContract.CommonDataKinds.Email.TYPE_HOME) {
                                    emailField.setText(email);
                                } else if (type == ContactsContract.CommonDataKinds.Email.TYPE_MOBILE) {
                                    emailField.setText(email);
                                } else if (type == ContactsContract.CommonDataKinds.Email.TYPE_WORK) {
                                    emailField.setText(email);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                        cursor = cr.query(
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = "
                                        + contactId,
                                null, null);
                        if (cursor.moveToFirst()) {
                            // Only home and work addresses are used, both written the same way, so
                            // the last such row decides all three address lines.
                            do {
                                String addrStr = cursor
                                        .getString(cursor
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));

                                String cityStr = cursor
                                        .getString(cursor
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                                String stateStr = cursor
                                        .getString(cursor
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                                String zipStr = cursor
                                        .getString(cursor
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                                String countryStr = cursor
                                        .getString(cursor
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                                int type = cursor
                                        .getInt(cursor
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
                                if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME) {
                                    // Null columns become empty strings so the fields never show
                                    // "null". Line two is city then postcode and line three is
                                    // region then country, each joined by a space. For example,
                                    // city Leeds with postcode LS1 gives "Leeds LS1", and with
                                    // both null the line is a single space.
                                    address1Field.setText(addrStr != null ? addrStr : "");
                                    address2Field.setText((cityStr != null ? cityStr : "") + " "
                                            + (zipStr != null ? zipStr : ""));
                                    address3Field.setText((stateStr != null ? stateStr : "") + " "
                                            + (countryStr != null ? countryStr : ""));
                                } else if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK) {
                                    address1Field.setText(addrStr != null ? addrStr : "");
                                    address2Field.setText((cityStr != null ? cityStr : "") + " "
                                            + (zipStr != null ? zipStr : ""));
                                    address3Field.setText((stateStr != null ? stateStr : "") + " "
                                            + (countryStr != null ? countryStr : ""));
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                        // Websites are read from the generic data table, filtered by the website
                        // MIME type.
                        cursor = cr.query(ContactsContract.Data.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = " + contactId
                                        + " AND " + ContactsContract.Data.MIMETYPE
                                        + " = 'vnd.android.cursor.item/website'",
                                null, null);
                        if (cursor.moveToFirst()) {
                            do {
                                String website = cursor
                                        .getString(cursor
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                                cursor.getInt(cursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE));

                                // Every row overwrites the field, so the last website wins, and a
                                // null URL empties the field.
                                webField.setText(website != null ? website : "");

                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                    } catch (Exception e) {
                        // Any failure here, such as a query error or a missing column, lands in
                        // this block. The open cursor is closed and the error is printed and
                        // reported to App Center and Crashlytics. Fields already filled before the
                        // failure keep their new values.
                        if (cursor != null) {
                            cursor.close();
                        }
                        e.printStackTrace();
                        Crashes.trackError(e);
                        Crashlytics.logException(e);
                    }

                }
            }
        }

        // Forwarded to the base class in every case, including after the picker result has been
        // handled.
        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the company name is validated; the other fields may be saved empty.
        if (v == saveButton) {
            boolean isSave = true;

            String input = companyNameField.getText().toString();
            // An empty name shows an error on the field and keeps the screen open without saving.
            if (input.equals("")) {
                isSave = false;
                companyNameField.setError(resources.getString(R.string.errorEmpty));
                companyNameField.requestFocus();
            }

            if (isSave) {
                // Writes the same eight keys that onCreate reads; commit writes synchronously
                // before the screen closes.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("companyName", companyNameField.getText().toString());
                editor.putString("compAdd1", address1Field.getText().toString());
                editor.putString("compAdd2", address2Field.getText().toString());
                editor.putString("compAdd3", address3Field.getText().toString());
                editor.putString("compPhone", phoneField.getText().toString());
                editor.putString("compFax", faxField.getText().toString());
                editor.putString("compWeb", webField.getText().toString());
                editor.putString("compEmail", emailField.getText().toString());
                editor.commit();

                finish();
            }

        } else if (v == phoneContactImage) {
            try {
                // The chosen contact comes back through onActivityResult under
                // CONTACT_PICKER_RESULT.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Crashes.trackError(e);
                Crashlytics.logException(e);
            }

        } else if (v == cancelButton) {
            // Closes without writing, so any edits are discarded.
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company);
        setTitle(R.string.prefCompanyTitle);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        //initiate views
        companyNameField = (EditText) findViewById(R.id.companyName);
        address1Field = (EditText) findViewById(R.id.address1);
        address2Field = (EditText) findViewById(R.id.address2);
        address3Field = (EditText) findViewById(R.id.address3);
        phoneField = (EditText) findViewById(R.id.phone);
        faxField = (EditText) findViewById(R.id.fax);
        webField = (EditText) findViewById(R.id.web);
        emailField = (EditText) findViewById(R.id.email);

        // Missing keys default to empty strings, so a first launch shows a blank form.
        companyNameField.setText(preferences.getString("companyName",""));
        address1Field.setText(preferences.getString("compAdd1",""));
        address2Field.setText(preferences.getString("compAdd2",""));
        address3Field.setText(preferences.getString("compAdd3",""));
        phoneField.setText(preferences.getString("compPhone",""));
        faxField.setText(preferences.getString("compFax",""));
        webField.setText(preferences.getString("compWeb",""));
        emailField.setText(preferences.getString("compEmail",""));

        phoneContactImage = (ImageView) findViewById(R.id.phoneContact);
        phoneContactImage.setOnClickListener(this);
        // the contact image is hidden; the check below also hides it when no contact app exists
        phoneContactImage.setVisibility(View.GONE);
        PackageManager packageManager = getPackageManager();
        // Asks the package manager which activities can handle the same pick intent that onClick
        // starts.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(new Intent(
                Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PackageManager.MATCH_DEFAULT_ONLY);
        if (activities.size() == 0) {
            phoneContactImage.setVisibility(View.GONE);
        }

        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
    }
}
