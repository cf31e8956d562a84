/*
 * Edits or creates a business profile (name, three address lines, phone, fax, web, email,
 * registration and bank numbers, plus a logo image) and stores it through ProfileService. onCreate
 * takes an existing profile from the "bean" extra or makes a new one, loads its photo, fills the
 * fields, and keeps a clone so hasChanges can compare later edits against it. The logo is picked,
 * size-checked and shown through loadLogo and showLogo, and a picked contact can prefill most
 * fields from the contacts provider. save checks that the name is free, then updates or adds the
 * profile with its photo and finishes; confirmDelete removes it after the user confirms.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.time.bean.Photo;
import com.dormevo.time.bean.Profile;

import app.dialog.MessageDialog;
import app.ui.ConfirmDialog;
import app.dialog.BaseDialog;
import dialog.DialogCallbacks;
import dialog.ListDialog;

import util.BitmapUtil;
import util.ImagePicker;
import app.common.ErrorLogger;
import util.SqlUtil;
import text.StringCleaner;

import com.dormevo.time.BaseEditActivity;

import app.dao.PhotoDao;
import app.dao.ProfileService;

import app.util.FileUtils;

import java.io.IOException;
import java.util.List;

public class ProfileAddActivity extends BaseEditActivity {


    /**
     * Alias of the activity itself, used for string and drawable lookups.
     */
    private final Context context = this;
    /**
     * The profile being edited; screen values are copied into it only by readFieldsIntoProfile, so
     * it lags the fields until save or hasChanges runs.
     */
    private Profile profile;

    private TextView logoHintView;
    private ImageView logoView;

    private EditText nameEdit;
    private EditText address1Edit;
    private EditText address2Edit;
    private EditText address3Edit;
    private EditText phoneEdit;
    private EditText faxEdit;
    private EditText webEdit;
    private EditText emailEdit;
    private EditText registrationNumEdit;
    private EditText bankAccountEdit;
    private ImageView phoneContactButton;

    /**
     * Snapshot cloned at the end of onCreate; hasChanges compares the edited profile against it.
     */
    private Profile originalProfile;
    /**
     * Logo holder saved together with the profile; set to a non-null object in onCreate, since
     * showLogo and onClick read its image directly.
     */
    private Photo photo;

    private ProfileService profileManager;

    /**
     * Copies the picked image into app storage as "logo.<ext>", reads it back as bytes, re-encodes
     * it through BitmapUtil when FileUtils reports it needs rotation, and stores it in photo only
     * if it fits in 65535 bytes. An oversized image is rejected with a toast and leaves the
     * current logo unchanged; an IOException is logged and reported as a load error.
     */
    private void loadLogo(int requestCode, Intent imageReturnedIntent) {
        try {
            Uri originalLogoUri = imageReturnedIntent.getData();
            if (null != originalLogoUri) {
                String extension = FileUtils.getExtension(this, originalLogoUri);
                // Each pick reuses the same file name for a given extension, so the copy just
                // written is the one read back.
                String logoPath = this.getFilesDir() + "/" + "logo." + extension;

                FileUtils.copy(this, originalLogoUri, logoPath);

                byte[] logo = FileUtils.readBytes(logoPath);
                if (logo != null) {
                    if (FileUtils.needsRotation(logoPath)) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(logo, 0, logo.length);
                        bitmap = BitmapUtil.rotate(bitmap, 0);
                        logo = BitmapUtil.compress(bitmap, false);
                    }

                    // Size limit; e.g. a 70,000-byte image fails and the message shows 70000 /
                    // 1000 = "70KB", with integer division dropping any remainder.
                    if (logo.length > 65535) {
                        String message = String.format(context.getString(R.string.msgErrorImageSize),
                                (logo.length) / 1000 + "KB");
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                        return;
                    }

                    this.photo.setImage(logo);
                    showLogo();
                }
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
            Toast.makeText(this, R.string.errorLoadImageFile, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Decodes the stored logo bytes into the image view and hides the hint, or falls back to the
     * camera drawable with the hint visible when there is no image, as after a delete.
     */
    private void showLogo() {
        byte[] logo = this.photo.getImage();
        if (logo != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(logo, 0, logo.length);
            logoView.setImageBitmap(bitmap);
            logoHintView.setVisibility(View.GONE);
        } else {
            logoView.setImageDrawable(context.getDrawable(R.drawable.camera));
            logoHintView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Looks up all views, routes clicks to this activity's onClick, and copies the profile's
     * values into the fields; profile must already be set when this runs.
     */
    private void bindViews() {
        nameEdit = findViewById(R.id.etName);
        address1Edit = findViewById(R.id.etAddress1);
        address2Edit = findViewById(R.id.etAddress2);
        address3Edit = findViewById(R.id.etAddress3);
        phoneEdit = findViewById(R.id.etPhone);
        faxEdit = findViewById(R.id.etFax);
        webEdit = findViewById(R.id.etWeb);
        emailEdit = findViewById(R.id.etEmail);
        registrationNumEdit = findViewById(R.id.etRegistrationNum);
        bankAccountEdit = findViewById(R.id.etBankAccount);

        logoView = findViewById(R.id.ivLogo);
        logoHintView = findViewById(R.id.tvLogoHint);

        logoView.setOnClickListener(this);

        nameEdit.setText(profile.getName());
        address1Edit.setText(profile.getAddress1());
        address2Edit.setText(profile.getAddress2());
        address3Edit.setText(profile.getAddress3());
        phoneEdit.setText(profile.getPhone());
        faxEdit.setText(profile.getFax());
        webEdit.setText(profile.getWeb());
        emailEdit.setText(profile.getEmail());

        registrationNumEdit.setText(profile.getRegistrationNum());
        bankAccountEdit.setText(profile.getBankAccount());
        phoneContactButton = findViewById(R.id.phoneContact);
        phoneContactButton.setOnClickListener(this);
        // The contact button starts hidden; the query below also hides it when no installed
        // activity can handle a contact pick.
        phoneContactButton.setVisibility(View.GONE);

        PackageManager packageManager = getPackageManager();
        int flags = PackageManager.MATCH_DEFAULT_ONLY;
        List<ResolveInfo> list = packageManager.queryIntentActivities((new Intent(
                Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)), flags);
        if (list.size() == 0) {
            phoneContactButton.setVisibility(View.GONE);
        }

    }

    /**
     * Copies every field into profile; only the name is trimmed, so other values keep leading and
     * trailing spaces.
     */
    private void readFieldsIntoProfile() {
        profile.setName(nameEdit.getText().toString().trim());
        profile.setAddress1(address1Edit.getText().toString());
        profile.setAddress2(address2Edit.getText().toString());
        profile.setAddress3(address3Edit.getText().toString());
        profile.setPhone(phoneEdit.getText().toString());
        profile.setFax(faxEdit.getText().toString());
        profile.setWeb(webEdit.getText().toString());
        profile.setRegistrationNum(registrationNumEdit.getText().toString());
        profile.setBankAccount(bankAccountEdit.getText().toString());
        profile.setEmail(emailEdit.getText().toString());
    }

    @Override
    protected void save() {
        readFieldsIntoProfile();
        boolean isExists = profileManager.nameExists(
                profile.getId(), SqlUtil.escape(profile.getName()));
        if (isExists) {
            String msg = String.format(context.getString(R.string.msgErrorName), profile.getName());
            BaseDialog dialog = new MessageDialog(this);
            dialog.setMessage(msg);
            dialog.show();
            return;
        }

        if (profile.getId() > 0) {
            profileManager.update(profile, photo);
        } else {
            profileManager.add(profile, photo);
        }
        finish();
    }

    @Override
    protected boolean validate() {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            nameEdit.setError(context.getString(R.string.errorEmpty));
            nameEdit.requestFocus();
            return false;
        } else if (nameEdit.getText().toString().length() > 30) {
            nameEdit.setError(context.getString(R.string.maxCharacter));
            nameEdit.requestFocus();
            return false;
        }

        String email = emailEdit.getText().toString();
        if (!TextUtils.isEmpty(email) && !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEdit.setError(context.getString(R.string.errorEmailFormat));
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 301) {
                loadLogo(resultCode, imageReturnedIntent);
            } else if (requestCode == 2) {
                // Reads the contact's display name and _id, then runs separate queries for its
                // phones, emails, postal addresses and websites, each keyed by that id; any
                // exception is logged, and fields set before it stay filled.
                Uri uri = imageReturnedIntent.getData();
                if (uri != null) {
                    try {
                        ContentResolver cr = getContentResolver();
                        Cursor cur = cr.query(uri, null, null, null, null);
                        cur.moveToFirst();
                        String name = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                        int id = cur.getInt(cur.getColumnIndex("_id"));
                        nameEdit.setText(name);
                        cur.close();

                        Cursor pCur = cr.query(
                                CommonDataKinds.Phone.CONTENT_URI,
                                null, "contact_id = " + id, null, null);
                        // Rows are visited in order and each matching row overwrites its field, so
                        // the last match wins; e.g. a mobile row followed by a work row leaves the
                        // work number in phone, work fax goes to fax, and other types are ignored.
                        if (pCur.moveToFirst()) {
                            do {
                                int type = pCur.getInt(pCur
                                        .getColumnIndex(CommonDataKinds.Phone.TYPE));
                                String phoneNo = pCur.getString(pCur
                                        .getColumnIndex(CommonDataKinds.Phone.NUMBER));

                                if (type == CommonDataKinds.Phone.TYPE_MAIN || type == CommonDataKinds.Phone.TYPE_MOBILE) {
                                    phoneEdit.setText(phoneNo);
                                } else if (type == CommonDataKinds.Phone.TYPE_WORK) {
                                    phoneEdit.setText(phoneNo);
                                } else if (type == CommonDataKinds.Phone.TYPE_FAX_WORK) {
                                    faxEdit.setText(phoneNo);
                                }
                            } while (pCur.moveToNext());
                        }
                        pCur.close();

                        Cursor emailCur = cr.query(
                                Email.CONTENT_URI, null,
                                Email.CONTACT_ID + " = " + id, null, null);
                        // Home, mobile and work emails all go to the same field, so the last such
                        // row wins.
                        if (emailCur.moveToFirst()) {

                            do {
                                String address = emailCur.getString(emailCur.getColumnIndex(Email.DATA));
                                int type = emailCur.getInt(emailCur.getColumnIndex(Email.TYPE));

                                if (type == Email.TYPE_HOME) {
                                    emailEdit.setText(address);
                                } else if (type == Email.TYPE_MOBILE) {
                                    emailEdit.setText(address);
                                } else if (type == Email.TYPE_WORK) {
                                    emailEdit.setText(address);
                                }

                            } while (emailCur.moveToNext());
                        }
                        emailCur.close();

                        Cursor addressCursor = cr.query(
                                CommonDataKinds.StructuredPostal.CONTENT_URI, null,
                                CommonDataKinds.StructuredPostal.CONTACT_ID
                                        + " = " + id, null, null);
                        // Spreads a matching address over three lines: street, then city and
                        // postal code, then region and country, with null parts replaced by empty
                        // strings, so a missing city and code leave a line of one space.
                        if (addressCursor.moveToFirst()) {
                            do {
                                String street = addressCursor
                                        .getString(addressCursor.getColumnIndex(CommonDataKinds.StructuredPostal.STREET));
                                String city = addressCursor.getString(addressCursor.getColumnIndex(CommonDataKinds.StructuredPostal.CITY));
                                String state = addressCursor.getString(addressCursor.getColumnIndex(CommonDataKinds.StructuredPostal.REGION));
                                String postalCode = addressCursor.getString(addressCursor.getColumnIndex(CommonDataKinds.StructuredPostal.POSTCODE));
                                String country = addressCursor.getString(addressCursor.getColumnIndex(CommonDataKinds.StructuredPostal.COUNTRY));

                                int type = addressCursor.getInt(addressCursor.getColumnIndex(CommonDataKinds.StructuredPostal.TYPE));
                                if (type == Email.TYPE_HOME) {
                                    address1Edit.setText(StringCleaner.nullToEmpty(street));
                                    address2Edit.setText(StringCleaner.nullToEmpty(city) + " " + StringCleaner.nullToEmpty(postalCode));
                                    address3Edit.setText(StringCleaner.nullToEmpty(state) + " " + StringCleaner.nullToEmpty(country));
                                } else if (type == Email.TYPE_WORK) {
                                    address1Edit.setText(StringCleaner.nullToEmpty(street));
                                    address2Edit.setText(StringCleaner.nullToEmpty(city) + " " + StringCleaner.nullToEmpty(postalCode));
                                    address3Edit.setText(StringCleaner.nullToEmpty(state) + " " + StringCleaner.nullToEmpty(country));
                                }

                            } while (addressCursor.moveToNext());
                        }
                        addressCursor.close();

                        // Websites sit in the generic data table, so rows are filtered by this
                        // contact's id and the website MIME type; each row overwrites the web
                        // field, leaving the last one.
                        Cursor webCursor = cr.query(ContactsContract.Data.CONTENT_URI,
                                null,
                                "contact_id = " + id + " AND "
                                        + ContactsContract.Data.MIMETYPE + " = '"
                                        + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'",
                                null, null);
                        if (webCursor.moveToFirst()) {
                            do {
                                String website = webCursor
                                        .getString(webCursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                                webCursor
                                        .getInt(webCursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE));
                                webEdit.setText(StringCleaner.nullToEmpty(website));
                            } while (webCursor.moveToNext());
                        }
                        webCursor.close();


                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

    }

    @Override
    public void onClick(View v) {
        if (v == phoneContactButton) {
            try {
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contactPickerIntent,
                        2);
            } catch (ActivityNotFoundException e) {
                ErrorLogger.log(e);
            }
        } else if (v == logoView) {
            if (photo.getImage() == null) {
                ImagePicker.pick(this);
            } else {
                String[] mOption = new String[1];
                mOption[0] = getString(R.string.btnDelete);
                // Maps list positions to action ids: position 0 is the delete action, id 2.
                final int[] mOptionId = new int[]{2};
                ListDialog dialog = new ListDialog(this, mOption);
                dialog.setTitle(R.string.dlgTitleCameraOption);
                dialog.setOnItemSelectedListener(new DialogCallbacks.ItemSelectListener<Integer>() {
                    @Override
                    public void onItemSelected(Integer i) {
                        int id = mOptionId[i];
                        if (id == 2) {
                            // Clears only the in-memory image; the removal is stored when save
                            // passes photo to the service.
                            photo.setImage(null);
                            showLogo();

                        }
                    }
                });
                dialog.show();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.acitivity_profile_add);
        setTitle(R.string.prefProfileTitle);


        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            profile = bundle.getParcelable("bean");
        }

        profileManager = new ProfileService(this);
        PhotoDao photoManager = new PhotoDao(this);

        if (profile == null) {
            profile = new Profile();
        } else {
            // Only an existing profile has a stored photo to load; if loadPhoto returns null, the
            // empty Photo below is used.
            photo = photoManager.loadPhoto(profile.getPhotoId());
        }

        if (photo == null) {
            photo = new Photo();
            // New photos are created with type 0.
            photo.setType(0);
        }


        bindViews();

        showLogo();
        originalProfile = profile.clone();
    }

    @Override
    protected void confirmDelete() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        String msg = context.getString(R.string.warmDelete) + "\n"
                + String.format(context.getString(R.string.msgUnlinkInvoiceProfileDelete),
                profile.getName());
        dialog.setMessage(msg);
        ConfirmDialog.OnConfirmListener listener = new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                profileManager.delete(profile);
                if (profile.getId() == preferences.getLong("prefProfileId", 0)) {
                    // commit writes synchronously, so the preference is gone before finish runs.
                    preferences.edit().remove("prefProfileId").commit();
                }

                finish();
            }
        };
        dialog.setOnConfirmListener(listener);
        dialog.show();
    }

    @Override
    protected boolean hasChanges() {
        readFieldsIntoProfile();
        return !originalProfile.equals(profile);
    }
}
