/*
 * Lets the user add, duplicate or edit a client and writes it to the database. onCreate reads the
 * Client passed as the "bean" extra, builds the form, loads any overtime rule linked to the client
 * and keeps a clone as originalClient. Dialogs and three result launchers then change the working
 * client: contact picking fills the phone field, the color picker sets the color and the overtime
 * list fills empty overtime ids. save validates, copies the fields into the client, rejects
 * duplicate names, then updates or inserts and hands the client back through returnResult.
 * hasChanges and the update path both compare against originalClient.
 */
package com.dormevo.time;

import ads_mobile_sdk.kg;
import ads_mobile_sdk.sh0;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.SwitchCompat;

import ads.AdLoader;

import banner.AdContainer;

import colorpicker.ColorPickerDialog;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.OverTime;
import com.dormevo.ui.util.ThemeColorUtil;
import com.google.android.flexbox.FlexboxLayout;

import base.BaseDao;

import app.task.AsyncTaskRunner;

import com.dormevo.time.BaseEditActivity;

import java.util.List;
import java.util.Map;

import util.BillingLogger;

import app.prefs.PrefsHelper;

import app.data.ClientNameExistsQuery;
import app.data.ClientDao;
import app.data.ClientUpdateTask;
import app.data.OverTimeMapLoader;
import app.data.OverTimeDao;
import app.data.TimeRepository;

import dialog.DialogUtil;
import ui.ToastUtil;

import ads.util.TagNameNormalizer;
import ads.util.ThemeUtil;

public class AddClientActivity extends BaseEditActivity {

    public static final int DEFAULT_RESULT = Activity.RESULT_CANCELED;
    public EditText nameEdit;
    public EditText address1Edit;
    public EditText address2Edit;
    public EditText address3Edit;
    public EditText phoneEdit;
    public EditText faxEdit;
    public EditText webEdit;
    public EditText emailEdit;
    public EditText referenceNumEdit;
    public EditText descriptionEdit;
    public ImageView phoneContactIcon;

    public ImageView colorIcon;
    public SwitchCompat archiveSwitch;
    public AdContainer adBanner;
    public LinearLayout overTimeLayout;
    public FlexboxLayout overTimeFlexbox;
    public Button clearOvertimeButton;

    /**
     * Working copy edited by the form and the dialogs; on save it is what gets written to the
     * database and returned to the caller.
     */
    public Client client;
    /**
     * Clone taken at the end of onCreate. hasChanges and the overtime hint in save compare against
     * it, and its name is the old name that a rename replaces on time entries.
     */
    public Client originalClient;
    public OverTimeDao overTimeRepository;
    public TimeRepository timeRepository;
    public ClientDao clientRepository;
    /**
     * Result of sh0.u for this activity, passed to ThemeColorUtil.getOverlayColor whenever the
     * color icon is tinted.
     */
    public boolean isRtl;

    /**
     * Calls pickContact again once READ_CONTACTS is granted, which now passes the permission check
     * and opens the picker; a denial does nothing.
     */
    public final ActivityResultLauncher<String> contactPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    pickContact();
                }
            });

    public final ActivityResultLauncher<Intent> overTimeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Intent data = result.getData();
                    // Each id is filled from the result only while the client's own id is still 0,
                    // so an id already set is kept. For example, a daily id of 5 stays 5 even if
                    // the result carries 9. Clearing the overtime first resets all four ids to 0,
                    // so they can be filled again.
                    if (client.getOverTimeIdDaily() == 0) {
                        client.setOverTimeIdDaily(data.getLongExtra("overTimeIdDaily", 0));
                    }
                    if (client.getOverTimeIdWeekly() == 0) {
                        client.setOverTimeIdWeekly(data.getLongExtra("overTimeIdWeekly", 0));
                    }
                    if (client.getOverTimeIdBiweekly() == 0) {
                        client.setOverTimeIdBiweekly(data.getLongExtra("overTimeIdBiweekly", 0));
                    }
                    if (client.getOverTimeIdMonthly() == 0) {
                        client.setOverTimeIdMonthly(data.getLongExtra("overTimeIdMonthly", 0));
                    }
                    // The returned rule is handed to sh0.x together with the flexbox, and the
                    // clear button is then shown only when the flexbox ends up with children.
                    OverTime overTime = data.getParcelableExtra("overTimeRule");
                    sh0.x(AddClientActivity.this, overTimeFlexbox, overTime);

                    if (overTimeFlexbox.getChildCount() == 0) {
                        clearOvertimeButton.setVisibility(View.GONE);
                    } else {
                        clearOvertimeButton.setVisibility(View.VISIBLE);
                    }

                }
            });

    public final ActivityResultLauncher<Intent> contactPickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Uri contactUri = result.getData().getData();
                    if (contactUri != null) {
                        // The first query reads the picked contact's _ID, and the second query
                        // lists that contact's phone numbers.
                        String[] phoneProjection = {
                                ContactsContract.Contacts._ID,
                                ContactsContract.Contacts.DISPLAY_NAME
                        };
                        try (Cursor cursor = getContentResolver().query(contactUri, phoneProjection,
                                null, null, null)) {
                            if (cursor != null && cursor.moveToNext()) {
                                int columnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                                if (columnIndex != -1) {
                                    long id = cursor.getLong(columnIndex);
                                    Uri phoneContentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                                    String phoneProjection2 = ContactsContract.CommonDataKinds.Phone.NUMBER;
                                    // The contact id is a long read from the cursor and is written
                                    // straight into the selection text.
                                    String whereClause = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id;

                                    try (Cursor phoneCursor = getContentResolver().query(phoneContentUri, new String[]{phoneProjection2}, whereClause, null, null)) {
                                        if (null != phoneCursor) {
                                            // Only the first number is used, because the break
                                            // leaves the loop right after setting phoneEdit. A
                                            // contact with no numbers leaves the field's text
                                            // unchanged.
                                            while (phoneCursor.moveToNext()) {
                                                columnIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                                String phoneNumber = phoneCursor.getString(columnIndex);
                                                phoneEdit.setText(phoneNumber);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(R.layout.activity_client_add, savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra leaves client null, which is treated below as adding a new client.
            client = bundle.getParcelable("bean");
        }

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Without ad-free or premium status, a banner is created, and the first-launch time is
        // stored in appInstall_prefs if none is recorded yet. Otherwise the ad container is
        // hidden.
        if (!FinanceApp.isAdFree() && !FinanceApp.isPremium()) {
            SharedPreferences sharedPreferences = getSharedPreferences("appInstall_prefs",0);
            long installDate = sharedPreferences.getLong("date_firstlaunch", 0);
            if(installDate == 0){
                PrefsHelper.putLong(sharedPreferences,"date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            adBanner = AdLoader.createBanner(this, adContainerView,"ca-app-pub-0000000000000000/0000000001",false);
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        // Three cases decide the title: no bean means add, a bean with id 0 means duplicate, and
        // any other id means update. A duplicate keeps the copied fields, but save inserts it as a
        // new row.
        if (client == null) {
            setTitle(R.string.dlgTitleClientAdd);
            client = new Client();
        } else if (client.getId() == 0) {
            setTitle(R.string.titleClientDuplicate);
        } else {
            setTitle(R.string.titleClientUpdate);
        }

        isRtl = sh0.u(this);
        clientRepository = new ClientDao(this);
        timeRepository = new TimeRepository(this);
        overTimeRepository = new OverTimeDao(this);

        phoneContactIcon = findViewById(R.id.phoneContact);
        phoneContactIcon.setOnClickListener(this);
        colorIcon = findViewById(R.id.ivColor);
        colorIcon.setOnClickListener(this);
        nameEdit = findViewById(R.id.etName);
        address1Edit = findViewById(R.id.etAddress1);
        address2Edit = findViewById(R.id.etAddress2);
        address3Edit = findViewById(R.id.etAddress3);
        phoneEdit = findViewById(R.id.etPhone);
        faxEdit = findViewById(R.id.etFax);
        webEdit = findViewById(R.id.etWeb);
        referenceNumEdit = findViewById(R.id.etReferenceNum);
        emailEdit = findViewById(R.id.etEmail);
        archiveSwitch = findViewById(R.id.scArchive);
        descriptionEdit = findViewById(R.id.etDescription);
        overTimeLayout = findViewById(R.id.layoutOverTime);
        overTimeFlexbox = findViewById(R.id.flexboxOverTime);
        overTimeFlexbox.setOnClickListener(this);
        clearOvertimeButton = findViewById(R.id.btnClearOvertime);
        clearOvertimeButton.setOnClickListener(this);

        // new client: nothing to delete
        if (client.getId() == 0) {
            deleteButton.setVisibility(View.GONE);
        }

        // When overtime is set per project, the client overtime section is hidden. Otherwise the
        // map from id to rule is loaded synchronously through AsyncTaskRunner.execute, keyed by
        // the id as a string.
        if (dataHelper.isOvertimeByProject()) {
            overTimeLayout.setVisibility(View.GONE);
        } else {
            Map<String, OverTime> map = (Map<String, OverTime>) AsyncTaskRunner.execute(new OverTimeMapLoader(overTimeRepository));
            OverTime overTime = null;
            // The checks run daily, weekly, biweekly, then monthly, and each later non-zero id
            // overwrites the earlier lookup, so only one rule is passed on. With daily 3 and
            // monthly 8 set, the rule under key "8" goes to sh0.x; with no id set, null is passed.
            if (client.getOverTimeIdDaily() != 0) {
                overTime = map.get(client.getOverTimeIdDaily() + "");
            }
            if (client.getOverTimeIdWeekly() != 0) {
                overTime = map.get(client.getOverTimeIdWeekly() + "");
            }
            if (client.getOverTimeIdBiweekly() != 0) {
                overTime = map.get(client.getOverTimeIdBiweekly() + "");
            }
            if (client.getOverTimeIdMonthly() != 0) {
                overTime = map.get(client.getOverTimeIdMonthly() + "");
            }

            sh0.x(this, overTimeFlexbox, overTime);
            if (overTimeFlexbox.getChildCount() == 0) {
                clearOvertimeButton.setVisibility(View.GONE);
            } else {
                clearOvertimeButton.setVisibility(View.VISIBLE);
            }
        }

        // hide contacts icon if no contacts picker
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(
                new Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI),
                PackageManager.MATCH_DEFAULT_ONLY
        );
        if (activities.isEmpty()) {
            phoneContactIcon.setVisibility(View.GONE);
        }

        // fill in element.
        nameEdit.setText(client.getName());
        address1Edit.setText(client.getAddress1());
        address2Edit.setText(client.getAddress2());
        address3Edit.setText(client.getAddress3());
        phoneEdit.setText(client.getPhone());
        faxEdit.setText(client.getFax());
        webEdit.setText(client.getWeb());
        referenceNumEdit.setText(client.getReferenceNum());
        emailEdit.setText(client.getEmail());
        descriptionEdit.setText(client.getDescription());

        // A color of 0 means none was chosen, so the icon falls back to the primary text color.
        if (client.getColor() != 0) {
            colorIcon.setColorFilter(
                    ThemeColorUtil.getOverlayColor(client.getColor(), isRtl));
        } else {
            colorIcon.setColorFilter(
                    resources.getColor(R.color.primary_text));
        }

        archiveSwitch.setChecked(client.isArchive());
        // The archive card stays visible only for a client that is already archived.
        if (!client.isArchive()) {
            findViewById(R.id.cvArchive).setVisibility(View.GONE);
        }

        // The clone is taken last, after every field the form touches is set, so hasChanges sees
        // no difference until the user edits something.
        originalClient = client.clone();

    }

    @Override
    public final void onDestroy() {
        // The banner is released before the base class is torn down, and the field is cleared so a
        // later call finds nothing to destroy.
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == phoneContactIcon) {
            pickContact();
        } else if (v == colorIcon) {
            // The picker closes on selection, has no button bar, shows 5 columns of round swatches
            // and preselects the current color when one is set. The chosen color goes straight
            // into client and retints the icon.
            ColorPickerDialog colorPicker = new ColorPickerDialog(this);
            ColorPickerDialog.OnColorSelectedListener listener = new ColorPickerDialog.OnColorSelectedListener() {
                @Override
                public final void onColorSelected(int color) {
                    AddClientActivity activity = AddClientActivity.this;
                    activity.client.setColor(color);
                    activity.colorIcon.setColorFilter(ThemeColorUtil.getOverlayColor(activity.client.getColor(), activity.isRtl));
                }
            };
            colorPicker.autoDismiss = true;
            colorPicker.buttonBar.setVisibility(View.GONE);
            colorPicker.listener = listener;
            colorPicker.loadColors();
            if (client.getColor() != 0) {
                colorPicker.defaultColor = client.getColor();
            }
            colorPicker.roundButtons = true;
            colorPicker.columns = 5;
            colorPicker.show();
        } else if (v == overTimeFlexbox) {
            // Opens the overtime list with action_type 1; the selection comes back through
            // overTimeLauncher.
            Intent intent = new Intent();
            intent.setClass(this, ListOverTimeActivity.class);
            intent.putExtra("action_type", 1);
            overTimeLauncher.launch(intent);
        } else if (v == clearOvertimeButton) {
            // Clearing empties the flexbox and zeroes all four overtime ids, which also lets
            // overTimeLauncher fill them again on the next pick.
            clearOvertimeButton.setVisibility(View.GONE);
            overTimeFlexbox.removeAllViews();
            client.setOverTimeIdDaily(0);
            client.setOverTimeIdWeekly(0);
            client.setOverTimeIdBiweekly(0);
            client.setOverTimeIdMonthly(0);
        } else {
            // Any other view goes to BaseEditActivity.onClick.
            super.onClick(v);
        }
    }

    /**
     * Requests READ_CONTACTS first when it is missing, and the permission launcher calls back here
     * after a grant. If no picker app can handle the intent, the exception is logged instead of
     * ending the activity.
     */
    public final void pickContact() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            contactPermissionLauncher.launch(android.Manifest.permission.READ_CONTACTS);
        } else {
            try {
                Intent intent = new Intent(
                        Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                contactPickLauncher.launch(intent);
            } catch (ActivityNotFoundException e) {
                BillingLogger.logException(e);
            }
        }
    }

    /**
     * Only the name is trimmed; the other text fields are stored as typed. Color and overtime ids
     * are not read here, because the dialogs set them on client directly.
     */
    public final void readFieldsIntoClient() {
        client.setName(nameEdit.getText().toString().trim());
        client.setAddress1(address1Edit.getText().toString());
        client.setAddress2(address2Edit.getText().toString());
        client.setAddress3(address3Edit.getText().toString());
        client.setPhone(phoneEdit.getText().toString());
        client.setFax(faxEdit.getText().toString());
        client.setWeb(webEdit.getText().toString());
        client.setReferenceNum(referenceNumEdit.getText().toString());
        client.setEmail(emailEdit.getText().toString());
        client.setArchive(archiveSwitch.isChecked());
        client.setDescription(descriptionEdit.getText().toString());
    }

    @Override
    public final boolean validate() {
        if (kg.d(nameEdit)) {
            nameEdit.setError(resources.getString(R.string.errorEmpty));
            nameEdit.requestFocus();
            return false;
        }

        String emails = emailEdit.getText().toString();
        if (!TextUtils.isEmpty(emails)) {
            String[] emailArray = emails.split(",");
            for (String string : emailArray) {
                string = string.trim();
                if (!TextUtils.isEmpty(string)) {
                    if (!Patterns.EMAIL_ADDRESS.matcher(string).matches()) {
                        emailEdit.setError(resources.getString(R.string.errorEmailFormat));
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public final void save() {
        if (!validate()) {
            return;
        }

        readFieldsIntoClient();

        // The duplicate check passes the normalized name together with the client's id, and the
        // query runs synchronously through AsyncTaskRunner.query.
        String clientName = TagNameNormalizer.normalize(client.getName());
        boolean nameExist = (Boolean) AsyncTaskRunner.query(new ClientNameExistsQuery(clientRepository, client.getId(), clientName));
        if (nameExist) {
            ToastUtil.show(this,
                    String.format(resources.getString(R.string.msgErrorName), client.getName()));
            return;
        }

        if (client.getId() > 0) {
            // Time entries hold the client name as text. A rename is therefore copied onto TIMES
            // rows whose clientName equals the original name, raw or normalized, before the client row
            // itself is updated. A database failure is rethrown unchecked.
            String oldName = originalClient.getName();
            String oldNameKey = TagNameNormalizer.normalize(oldName);
            String newName = client.getName();
            // rename the client on all its time entries
            try {
                BaseDao timeDao = timeRepository.dao;
                ContentValues values = new ContentValues();
                values.put("clientName", newName);
                ((SQLiteDatabase) timeDao.database).update("TIMES", values, "clientName = ? OR clientName = ?", new String[]{oldName, oldNameKey});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            AsyncTaskRunner.execute(new ClientUpdateTask(clientRepository, client));
            // An archived client gets the same sh0.g call as a deleted one. Otherwise, if this
            // client is the one stored under prefPunchClientId, its stored name is refreshed.
            if (client.isArchive()) {
                sh0.g(this, client);
            } else {
                // A stored prefPunchClientId of 0, the value read when the key is missing, never
                // matches here, because this branch only runs for ids above 0.
                if (client.getId() == dataHelper.prefs.getLong("prefPunchClientId", 0)) {
                    dataHelper.putString("prefPunchClientName", client.getName());
                }
            }

            // The hint appears only when overtime is set per client and at least one of the four
            // ids differs from its value at load time.
            if (!dataHelper.isOvertimeByProject()
                    && (client.getOverTimeIdDaily() != originalClient.getOverTimeIdDaily()
                    || client.getOverTimeIdWeekly() != originalClient.getOverTimeIdWeekly()
                    || client.getOverTimeIdBiweekly() != originalClient.getOverTimeIdBiweekly()
                    || client.getOverTimeIdMonthly() != originalClient.getOverTimeIdMonthly())) {
                Toast.makeText(this, R.string.hintOvertimeChanged, Toast.LENGTH_LONG).show();
            }
        } else {
            // Ids of 0 or below, which includes a duplicated client, are inserted as new rows, and
            // a failure is rethrown unchecked.
            try {
                clientRepository.clientDao.insertClient(client);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        returnResult();
    }

    @Override
    public final boolean hasChanges() {
        readFieldsIntoClient();
        return !originalClient.equals(client);
    }

    @Override
    public final void confirmDelete() {
        // After the user confirms, the client is deleted, passed to sh0.g, and returned as the
        // result.
        String message = String.format(resources.getString(R.string.msgUnlinkInvoiceDelete), client.getName());
        DialogUtil.showConfirm(this, message,
                () -> {
                    clientRepository.deleteClient(client);
                    sh0.g(this, client);
                   returnResult();
                });
    }

    /**
     * Hands the saved or deleted client back under the "client" extra with RESULT_OK and closes
     * the screen.
     */
    public final void returnResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("client", client);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
