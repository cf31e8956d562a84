/*
 * An Android screen for adding, duplicating or editing one Client, picked by whether the "bean"
 * extra is absent, has id 0, or has a real id. onCreate sets up the optional ad banner, binds the
 * form, fills it from the bean and then keeps a clone in originalClient as the reference for later
 * comparisons. Text fields reach the bean only through fillClientFromForm, while the colour
 * dialog, the overtime picker (request 13) and the clear button write straight into the bean. save
 * validates, copies the form in, refuses a name another client already uses, then updates or
 * inserts and returns the bean to the caller. Contact import asks for READ_CONTACTS (request 200)
 * before opening the system picker (request 2), whose result fills name, phone, fax, email and
 * address fields.
 */
package com.dormevo.time;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import text.NameFormatter;
import text.StringCleaner;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.OverTime;
import com.dormevo.ui.util.ColorUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdView;

import res.IdRes;
import res.LayoutRes;

import app.data.ClientDao;
import g1.NameHistory;
import app.data.OverTimeDao;

import ads.AdLoader;
import app.billing.AdPolicy;
import config.DarkModeChecker;
import app.common.ErrorLogger;
import messages.ErrorStringRes;
import app.format.IntentHelper;
import j1.OverTimeUi;
import labels.TitleStringRes;
import res.ColorRes;
import colorpicker.ColorPickerDialog;
import app.ui.ConfirmDialog;
import app.dialog.MessageDialog;

import java.util.List;
import java.util.Map;

/**
 * Overrides the edit hooks of BaseEditActivity (hasChanges, save, validate, confirmDelete) and its
 * click handler.
 */
public class ClientAddActivity extends BaseEditActivity{

    private Button clearBtn;
    private LinearLayout rateHolder;
    private FlexboxLayout rateetLayoutDaily;
    /**
     * The bean being edited. Form text is copied in only by fillClientFromForm, but colour and the
     * four overtime ids are set by listeners and survive that copy, since it never touches them.
     */
    private Client client;
    /**
     * Snapshot taken once at the end of onCreate; hasChanges compares against it, and save reads
     * the old name and old overtime ids from it.
     */
    private Client originalClient;
    private ClientDao clientDao;
    /**
     * Receives the old and new name when an existing client is saved.
     */
    private NameHistory nameHistory;

    private EditText et_name;
    private EditText et_add1;
    private EditText et_add2;
    private EditText et_add3;
    private EditText et_phone;
    private EditText et_fax;
    private EditText et_web;
    private EditText et_ref;
    private EditText et_email;
    private EditText et_description;
    private SwitchCompat togBtnArchive;

    private boolean isDarkMode;

    private ImageView iconColor;

    // AdMob banner view for this activity.
    private AdView adView;

    /**
     * Source of the overtime map, keyed by id as a string, that populateForm looks up.
     */
    private OverTimeDao overTimeCache;

    private ImageView contactButton;


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        // The layout must be set before any findViewById call below.
        super.initLayout(savedInstance, LayoutRes.activity_client_add);

        Bundle bundle = getIntent().getExtras();

        FrameLayout adContainerView = findViewById(IdRes.ad_view_container);
        // A banner is loaded only when the app is neither paid nor licensed and the policy allows
        // it; in every other case adView stays null, which the lifecycle methods check before
        // using it.
        if (!FinanceApp.isPaid() && !FinanceApp.isLicensed()) {
            if (new AdPolicy(this).withThreshold(1L).shouldShowAds()) {
                adView = AdLoader.load(this, adContainerView, "");
            } else {
                adContainerView.setVisibility(View.GONE);
            }
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        if (bundle != null) {
            client = bundle.getParcelable("bean");
        }

        // Mode is chosen from the bean alone: no bean is add, id 0 is duplicate, any other id is
        // edit.
        if (client == null) {
            // if client ==null, then we need to start this activity in add
            // mode.
            setTitle(TitleStringRes.titleAddClient);
            client = new Client();
        } else if (client.getId() == 0) {
            // if client is not null, but its id =0, it's start in duplicate
            // mode.
            setTitle(TitleStringRes.titleDuplicateClient);
        } else {
            // if client is not null, and its id !=0, it's start in edit mode.
            setTitle(TitleStringRes.titleEditClient);
        }

        isDarkMode = DarkModeChecker.isEnabled(this);

        // init DAOs
        clientDao = new ClientDao(this);
        nameHistory = new NameHistory(this);
        overTimeCache = new OverTimeDao(this);

        bindViews();

        // hide delete menu item if it's add mode.
        if (client.getId() == 0) {
            // Both add and duplicate modes have id 0, so neither shows a delete button.
            deleteButton.setVisibility(View.GONE);
        }

        populateForm();

        // Taken after the bean is settled, so a freshly opened form reports no changes.
        originalClient = client.clone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean hasChanges() {
        // Side effect: every call writes the current form into client before comparing, so client
        // always mirrors the form afterwards.
        fillClientFromForm();
        return !originalClient.equals(client);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        // The ad view follows the activity lifecycle; it is null when no banner was loaded.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Four views use this activity as click listener, and onClick tells them apart by identity, so
     * these fields must be assigned before any click can arrive.
     */
    private void bindViews() {
        contactButton = findViewById(IdRes.img_contact);
        contactButton.setOnClickListener(this);
        iconColor = findViewById(IdRes.iconColor);
        iconColor.setOnClickListener(this);

        et_name = findViewById(IdRes.name);
        et_add1 = findViewById(IdRes.address1);
        et_add2 = findViewById(IdRes.address2);
        et_add3 = findViewById(IdRes.address3);
        et_phone = findViewById(IdRes.phone);
        et_fax = findViewById(IdRes.fax);
        et_web = findViewById(IdRes.etWeb);
        et_ref = findViewById(IdRes.reference);
        et_email = findViewById(IdRes.email);
        togBtnArchive = findViewById(IdRes.togBtnArchive);
        et_description = findViewById(IdRes.description);

        rateHolder = findViewById(IdRes.rateHolder);
        rateetLayoutDaily = findViewById(IdRes.rateLayoutDaily);
        rateetLayoutDaily.setOnClickListener(this);

        clearBtn = findViewById(IdRes.btnClearOvertime);
        clearBtn.setOnClickListener(this);
    }


    /**
     * fill data from screen to client object.
     */
    private void fillClientFromForm() {
        // Only the name is trimmed, so "Acme " is stored as "Acme" while other fields keep
        // surrounding spaces.
        client.setName(et_name.getText().toString().trim());
        client.setAddress1(et_add1.getText().toString());
        client.setAddress2(et_add2.getText().toString());
        client.setAddress3(et_add3.getText().toString());
        client.setPhone(et_phone.getText().toString());
        client.setFax(et_fax.getText().toString());
        client.setWeb(et_web.getText().toString());
        client.setReferenceNum(et_ref.getText().toString());
        client.setEmail(et_email.getText().toString());
        client.setArchive(togBtnArchive.isChecked());
        client.setDescription(et_description.getText().toString());
    }

    private void populateForm() {

        // When overtime is set per project the client's overtime row is hidden and none of the
        // lookups run.
        if (dataHelper.isOvertimeByProject()) {
            rateHolder.setVisibility(View.GONE);
        } else {
            Map<String, OverTime> map = overTimeCache.loadOverTimeMap();
            OverTime overTime = null;
            OverTime overTimeDaily = null;
            OverTime overTimeWeekly = null;
            OverTime overTimeBiweekly = null;
            OverTime overTimeMonthly = null;

            // Checks run daily, weekly, biweekly, monthly and each non-zero id overwrites
            // overTime, so the last one set wins; with weekly id 5 and monthly id 9 the monthly
            // rule is shown. Keys are built as id + "", e.g. 7 becomes "7"; an id missing from the
            // map yields null.
            if (client.getOverTimeIdDaily() != 0) {
                overTimeDaily = map.get(client.getOverTimeIdDaily() + "");
                overTime = overTimeDaily;
            }

            if (client.getOverTimeIdWeekly() != 0) {
                overTimeWeekly = map.get(client.getOverTimeIdWeekly() + "");
                overTime = overTimeWeekly;
            }

            if (client.getOverTimeIdBiweekly() != 0) {
                overTimeBiweekly = map.get(client.getOverTimeIdBiweekly() + "");
                overTime = overTimeBiweekly;
            }
            if (client.getOverTimeIdMonthly() != 0) {
                overTimeMonthly = map.get(client.getOverTimeIdMonthly() + "");
                overTime = overTimeMonthly;
            }

            OverTimeUi.bindOverTime(this, rateetLayoutDaily, overTime);

            // The clear button follows whatever bindOverTime put into the layout: no child views,
            // nothing to clear.
            if (rateetLayoutDaily.getChildCount() == 0) {
                clearBtn.setVisibility(View.GONE);
            } else {
                clearBtn.setVisibility(View.VISIBLE);
            }
        }

        // If contact picker is not available, hide the button
        PackageManager pm = getPackageManager();
        // Asks the package manager for any activity handling ACTION_PICK on contacts; an empty
        // answer hides the contact button so pickContact is never reached from it.
        List<ResolveInfo> contacts =
                pm.queryIntentActivities(
                        new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                        PackageManager.MATCH_DEFAULT_ONLY);
        if (contacts.isEmpty()) {
            contactButton.setVisibility(View.GONE);
        }


        et_name.setText(client.getName());
        et_add1.setText(client.getAddress1());
        et_add2.setText(client.getAddress2());
        et_add3.setText(client.getAddress3());
        et_phone.setText(client.getPhone());
        et_fax.setText(client.getFax());
        et_web.setText(client.getWeb());
        et_ref.setText(client.getReferenceNum());
        et_email.setText(client.getEmail());
        et_description.setText(client.getDescription());

        // Colour 0 means no colour chosen and gets the noClient colour instead.
        if (client.getColor() != 0) {
            iconColor.setColorFilter(ColorUtils.getDisplayColor(client.getColor(), isDarkMode));
        } else {
            iconColor.setColorFilter(resources.getColor(ColorRes.noClient));
        }
        togBtnArchive.setChecked(client.isArchive());
        // The archive notice is hidden only for active clients.
        if (!client.isArchive()) {
            findViewById(IdRes.archivenotice).setVisibility(View.GONE);
        }

    }

    /**
     * If the client being saved is punched in, update the PrefStore with the new name.
     */
    private void savePunchClientName() {
        // Only the client whose id matches the stored punch client id has its stored name updated.
        // save calls this only for ids above 0, so the default 0 never matches.
        if (client.getId() == dataHelper.prefs.getLong("prefPunchClientId", 0)) {
            dataHelper.putString("prefPunchClientName", client.getName());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void confirmDelete() {
        // On confirm the row is deleted, OverTimeUi and listeners are told, and the screen
        // finishes without setting a result.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(resources.getString(ErrorStringRes.dialogConfirmDeleteClient) + "\n" + String.format(resources.getString(TitleStringRes.title1Help5), client.getName()));
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                clientDao.delete(client.getId());
                OverTimeUi.onClientRemoved(ClientAddActivity.this, client);
                IntentHelper.notifyDataChanged(ClientAddActivity.this);
                finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void save() {
        // Validation reads the widgets directly, so it runs before the form is copied into client.
        if (!validate()) {
            return;
        }
        fillClientFromForm();

        // Check if name is already in use by another client
        if (clientDao.isNameTaken(client.getId(), NameFormatter.normalize(client.getName()))) {
            String message = String.format(resources.getString(TitleStringRes.errorClientNameTaken),
                    client.getName());
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setMessage(message);
            messageDialog.show();
            return;
        }

        // update existing
        if (client.getId() > 0) {
            // Pass the old and the new name on to the name history
            String oldName = NameFormatter.normalize(originalClient.getName());
            nameHistory.recordRename(NameFormatter.normalize(oldName), client.getName());

            // An archived client is treated like a removed one for overtime; only active clients
            // refresh the stored punch name.
            clientDao.update(client);

            if (client.isArchive()) {
                OverTimeUi.onClientRemoved(ClientAddActivity.this, client);
            } else {
                // Update PrefStore if this client is currently punched in
                savePunchClientName();
            }

            // Show toast if the client's overtime settings were changed
            if (!dataHelper.isOvertimeByProject()) {
                // Compares against the snapshot, so picking a rule or pressing clear since opening
                // triggers the toast; choosing the same rule again does not.
                if (client.getOverTimeIdDaily() != originalClient.getOverTimeIdDaily()
                        || client.getOverTimeIdWeekly() != originalClient.getOverTimeIdWeekly()
                        || client.getOverTimeIdBiweekly() != originalClient.getOverTimeIdBiweekly()
                        || client.getOverTimeIdMonthly() != originalClient.getOverTimeIdMonthly()) {
                    Toast.makeText(ClientAddActivity.this, TitleStringRes.overtime_recalculated_toast,
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // insert new

            clientDao.insert(client);
        }
        // Reached only after a successful insert or update; every early return above keeps the
        // screen open.
        returnClientResult();

    }

    /**
     * validate user input.
     *
     * @return true if validation passed, otherwise return false.
     */
    @Override
    protected boolean validate() {
        // Name emptiness is tested on the untrimmed text. Email is optional, but a non-empty value
        // must match the platform email pattern; unlike the name, an email error does not take
        // focus.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            et_name.setError(resources.getString(ErrorStringRes.errorClientNameMissing));
            et_name.requestFocus();
            return false;
        } else {
            String email = et_email.getText().toString();
            if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                et_email.setError(resources.getString(ErrorStringRes.errorInvalidEmail));
                return false;
            }
        }
        return true;
    }


    /**
     * return the modified client bean.
     */
    private void returnClientResult() {
        // The caller reads the saved bean from the "client" extra.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("client", client);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * process calling activities' results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == RESULT_OK) {
            // 13 is the code the rate layout click uses to open OverTimeListActivity.
            if (requestCode == 13) {

                OverTime overTime = intent.getExtras().getParcelable("bean");
                // All four ids are zeroed first so only one period holds an id: type 1 sets daily,
                // 2 weekly, 3 biweekly, 4 monthly. Any other type leaves all four at zero, yet the
                // clear button is still shown and the rule is still bound.
                client.setOverTimeIdDaily(0);
                client.setOverTimeIdWeekly(0);
                client.setOverTimeIdBiweekly(0);
                client.setOverTimeIdMonthly(0);
                if (overTime.getType() == 1) {
                    client.setOverTimeIdDaily(overTime.getId());
                } else if (overTime.getType() == 2) {
                    client.setOverTimeIdWeekly(overTime.getId());
                } else if (overTime.getType() == 3) {
                    client.setOverTimeIdBiweekly(overTime.getId());
                } else if (overTime.getType() == 4) {
                    client.setOverTimeIdMonthly(overTime.getId());
                }
                clearBtn.setVisibility(View.VISIBLE);
                OverTimeUi.bindOverTime(this, rateetLayoutDaily, overTime);
            } else if (requestCode == 2) {
                // 2 is the code pickContact uses for the contact picker.
                Uri contactUri = intent.getData();

                if (contactUri != null) {
                    try {
                        ContentResolver cr = getContentResolver();
                        // The first cursor yields the contact's display name and _ID; that id is
                        // then put into the selection of the phone, email and postal queries.
                        Cursor contactCursor = cr.query(contactUri, null, null, null, null);

                        contactCursor.moveToFirst();
                        String name = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                        int contactID = contactCursor.getInt(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                        et_name.setText(name);
                        contactCursor.close();

                        //Get Phone Number
                        contactCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactID, null, null);

                        if (contactCursor.moveToFirst()) {

                            do {
                                int phoneType = contactCursor.getInt(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                String phoneNumValue = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // Every matching row overwrites the field, so the last main,
                                // mobile or work number lands in phone and the last work fax in
                                // fax; other phone types are ignored.
                                switch (phoneType) {
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                                        et_phone.setText(phoneNumValue);
                                        break;
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                        et_phone.setText(phoneNumValue);
                                        break;
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                        et_phone.setText(phoneNumValue);
                                        break;
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                                        et_fax.setText(phoneNumValue);
                                        break;
                                }

                            } while (contactCursor.moveToNext());
                        }
                        contactCursor.close();

                        // get email and type

                        Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactID, null, null);

                        if (emailCur.moveToFirst()) {
                            do {
                                String emailAddress = emailCur.getString(
                                        emailCur.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Email.DATA));
                                int emailType = emailCur.getInt(
                                        emailCur.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Email.TYPE));

                                // As with phones, the last mobile, work or home address read wins;
                                // other email types are ignored.
                                switch (emailType) {
                                    case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                                        et_email.setText(emailAddress);
                                        break;
                                    case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                                        et_email.setText(emailAddress);
                                        break;
                                    case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                                        et_email.setText(emailAddress);
                                        break;
                                }

                            } while (emailCur.moveToNext());
                        }
                        emailCur.close();

                        // get address and type.
                        Cursor cursor1 = cr.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = " + contactID, null, null);

                        if (cursor1.moveToFirst()) {
                            do {


                                String add = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                                String city = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                                String state = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                                String postCode = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                                String country = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                                int addressType = cursor1.getInt(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));

                                // Home and work addresses fill the same three lines, street, city
                                // and region, postcode and country, with the later row overwriting
                                // the earlier; e.g. city "Springfield" and region "IL" give
                                // "Springfield IL" on the second line.
                                if (addressType == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME) {

                                    et_add1.setText(StringCleaner.nullToEmpty(add));

                                    et_add2.setText(StringCleaner.nullToEmpty(city) + " " +
                                            StringCleaner.nullToEmpty(state));
                                    et_add3.setText(StringCleaner.nullToEmpty(postCode) + " " +
                                            StringCleaner.nullToEmpty(country));
                                } else if (addressType == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK) {

                                    et_add1.setText(StringCleaner.nullToEmpty(add));

                                    et_add2.setText(StringCleaner.nullToEmpty(city) + " " +
                                            StringCleaner.nullToEmpty(state));
                                    et_add3.setText(StringCleaner.nullToEmpty(postCode) + " " +
                                            StringCleaner.nullToEmpty(country));
                                }

                            } while (cursor1.moveToNext());
                        }
                        cursor1.close();

                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }

            }
        }

        // The base class gets every result, including those with other codes or a non-OK result.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view identity against the fields set in bindViews; any other view goes to
        // the base class.
        if (v == contactButton) {
            pickContact();
        } else if (v == iconColor) {
            // Color picker dialog
            ColorPickerDialog colorDialog = new ColorPickerDialog(this);
            colorDialog.setListener(new ColorPickerDialog.OnColorSelectListener() {
                @Override
                public void onColorSelected(int position, int color) {
                    // The colour goes straight into the bean and is not part of the text form.
                    client.setColor(color);
                    iconColor.setColorFilter(ColorUtils.getDisplayColor(client.getColor(), isDarkMode));
                }

                @Override
                public void onCancel() {
                    // do nothing
                }
            });
            // The dialog is preselected only when the client already has a colour.
            if (client.getColor() != 0) {
                colorDialog.setColor(client.getColor());
            }
            colorDialog.setCancelable(true).setColumns(5).show();
        } else if (v == rateetLayoutDaily) {
            // The chosen rule comes back through onActivityResult with request code 13.
            Intent intent = new Intent();
            intent.setClass(this, OverTimeListActivity.class);
            intent.putExtra("action_type", 1);
            startActivityForResult(intent, 13);
        } else if (v == clearBtn) {
            // Clearing zeroes all four ids and empties the row; save will toast if the snapshot
            // had any id set.
            clearBtn.setVisibility(View.GONE);
            rateetLayoutDaily.removeAllViews();
            client.setOverTimeIdDaily(0);
            client.setOverTimeIdWeekly(0);
            client.setOverTimeIdBiweekly(0);
            client.setOverTimeIdMonthly(0);
        } else {
            super.onClick(v);
        }
    }

    private void pickContact() {
        // Without READ_CONTACTS the picker is not opened yet; the request uses code 200, which
        // onRequestPermissionsResult waits for.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Request permission first, then open picker inside onRequestPermissionsResult
            ActivityCompat.requestPermissions(this,
                    new String[]{ Manifest.permission.READ_CONTACTS },
                    200);
        } else {
            try {
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                        2);
            } catch (ActivityNotFoundException e) {
                // Picker not available (the button is hidden in that case)
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // After a grant pickContact runs again and now passes the permission check; denial or
            // an empty result only shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission just granted — open the picker immediately
                pickContact();
            } else {
                Toast.makeText(this, ErrorStringRes.errorReadContactPermission, Toast.LENGTH_LONG).show();
            }
        }
    }
}
