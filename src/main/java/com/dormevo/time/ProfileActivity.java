/*
 * Edits a company profile and its logo image on an Android screen. onCreate reads an action type
 * and, when it is 2, a parcelled Profile from the intent extras, loads that profile's Photo and
 * copies the profile fields into the form. Every click goes through onClick. Save copies the form
 * back through collectFormData and runs an update or insert task inside a database transaction.
 * The logo starts an image pick whose result is cropped, flattened onto white, compressed and kept
 * in photo. The contact icon starts a contact pick whose result fills the form from several
 * contacts-provider queries. The profile, photo and logoFileName fields carry state from one
 * callback to the next.
 */
package com.dormevo.time;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;


import com.dormevo.finance.library.BaseActivity;
import com.dormevo.time.bean.Photo;
import com.dormevo.time.bean.Profile;
import com.soundcloud.android.crop.CropImageActivity;

import app.dao2.DaoSession;
import app.dialog.TitledDialog;
import dialog.DialogCallbacks;
import dialog.ListDialog;
import app.common.ErrorLogger;
import app.dao.PhotoDao;
import app.dao.ProfileInsertTask;
import app.dao.ProfileService;
import app.dao.ProfileUpdateTask;
import app.export.AppSettings;
import res.ResourceTextAppender;
import app.actions.ProfileDeleteListener;
import validation.ValidationUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * Edit screen for a profile.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form inputs bound in onCreate, filled from profile there and copied back into profile by
     * collectFormData before each save.
     */
    public EditText companyNameField;
    public EditText address1Field;
    public EditText address2Field;
    public EditText address3Field;

    public EditText phoneField;
    public EditText faxField;
    public EditText webField;
    public EditText emailField;

    public Button saveButton;
    public Button deleteButton;
    public Button cancelButton;

    public ImageView logoView;
    public ImageView contactPickerView;

    /**
     * The object being edited: the parcelled profile when the action type is 2, otherwise a new
     * empty Profile created in onCreate.
     */
    public Profile profile;
    public ProfileService profileDao;
    public PhotoDao photoDao;
    public AppSettings mediaHelper;
    /**
     * 2 means an existing profile is edited; any other value, including 0 when no extras are
     * present, takes the insert path on save.
     */
    public int actionType;
    /**
     * Logo holder shared by onClick, onActivityResult and refreshLogo; onCreate guarantees it is
     * non-null, and a null image means no logo.
     */
    public Photo photo;
    /**
     * Set when a picked image is handed to the crop screen and read again when the crop result
     * arrives, so both steps use the same file in the app's files directory.
     */
    public String logoFileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile);
        setTitle(R.string.prefProfileTitle);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing action type counts as a
            // new profile.
            actionType = extras.getInt("action_type");
            if (actionType == 2) {
                profile = extras.getParcelable("profile");
            }
        }

        profileDao = new ProfileService(this);
        photoDao = new PhotoDao(this);
        mediaHelper = new AppSettings(this);

        // Profile is still null here when not editing or when the "profile" extra was absent.
        if (profile == null) {
            profile = new Profile();
        } else {
            // If no photo is stored under this id and the call returns null, the check below
            // substitutes a blank one.
            photo = photoDao.loadPhoto(profile.getPhotoId());
        }
        // Both a new profile and a failed photo load end up with a blank type-0 photo, so later
        // photo.getImage() calls always have an object to call on.
        if (photo == null) {
            photo = new Photo();
            photo.setType(0);
        }

        companyNameField = (EditText) findViewById(R.id.companyName);
        address1Field = (EditText) findViewById(R.id.address1);
        address2Field = (EditText) findViewById(R.id.address2);
        address3Field = (EditText) findViewById(R.id.address3);

        phoneField = (EditText) findViewById(R.id.phone);
        faxField = (EditText) findViewById(R.id.fax);
        webField = (EditText) findViewById(R.id.web);
        emailField = (EditText) findViewById(R.id.email);

        logoView = (ImageView) findViewById(R.id.ivLogo);
        logoView.setOnClickListener(this);

        companyNameField.setText(profile.getName());
        address1Field.setText(profile.getAddress1());
        address2Field.setText(profile.getAddress2());
        address3Field.setText(profile.getAddress3());

        phoneField.setText(profile.getPhone());
        faxField.setText(profile.getFax());
        webField.setText(profile.getWeb());
        emailField.setText(profile.getEmail());

        // contact picker
        contactPickerView = (ImageView) findViewById(R.id.phoneContact);
        contactPickerView.setOnClickListener(this);
        contactPickerView.setVisibility(View.GONE);
        PackageManager packageManager = getPackageManager();
        // Asks the package manager whether any activity can handle a contact pick; when the list
        // is empty the picker stays hidden.
        List<ResolveInfo> list = packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI),
                PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() == 0) {
            contactPickerView.setVisibility(View.GONE);
        }

        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        cancelButton.setVisibility(View.GONE);

        LinearLayout layoutDelete = (LinearLayout) findViewById(R.id.layoutDelete);
        // The delete section is shown only when editing an existing profile.
        if (2 == actionType) {
            layoutDelete.setVisibility(View.VISIBLE);
        }

        // Shows either the stored logo bytes or the camera placeholder.
        refreshLogo();

    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            if (2 == actionType) {
                // collectFormData returns false when the company name is empty, so nothing is
                // written and the screen stays open.
                if (collectFormData()) {
                    ProfileService repository = profileDao;
                    DaoSession database = (DaoSession) repository.database;
                    ProfileUpdateTask task = new ProfileUpdateTask(repository, photo, profile);
                    try {
                        // setTransactionSuccessful is reached only if execute returns normally;
                        // endTransaction in finally then commits, otherwise the work is rolled
                        // back and the exception skips finish().
                        database.database.beginTransaction();
                        task.execute();
                        database.database.setTransactionSuccessful();
                    } finally {
                        database.database.endTransaction();
                    }
                    finish();
                }
            } else {
                // Every action type other than 2 inserts; the task receives the same photo and
                // profile objects the form has just filled.
                if (collectFormData()) {
                    ProfileService repository = profileDao;
                    DaoSession database = (DaoSession) repository.database;
                    ProfileInsertTask task = new ProfileInsertTask(repository, photo, profile);
                    try {
                        database.database.beginTransaction();
                        task.execute();
                        database.database.setTransactionSuccessful();
                    } finally {
                        database.database.endTransaction();
                    }
                    finish();
                }
            }

        } else if (v == deleteButton) {
            TitledDialog confirmDialog = new TitledDialog(this);
            StringBuilder content = new StringBuilder();
            // The confirmation text is the delete warning followed by the unlink notice formatted
            // with the profile name; ProfileDeleteListener receives the dialog's result.
            ResourceTextAppender.append(resources, R.string.warmDelete, content, "\n");
            content.append(
                    String.format(resources.getString(R.string.msgUnlinkInvoiceProfileDelete),
                            profile.getName()));
            confirmDialog.messageView.setText(content.toString());
            confirmDialog.resultListener = new ProfileDeleteListener(this);
            confirmDialog.show();
        } else if (v == contactPickerView) {
            try {
                // Request code 2 routes the picked contact to the contact branch of
                // onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI),
                        2);

            } catch (ActivityNotFoundException e) {
                ErrorLogger.log(e);
            }

        } else if (v == cancelButton) {
            finish();
        } else if (v == logoView) {
            // With no image yet, any image can be picked (request code 9162); with an image
            // present, a one-entry dialog offers to remove it instead.
            if (photo.getImage() == null) {
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                try {
                    startActivityForResult(getContentIntent, 9162);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                String[] toolList = {
                        getString(R.string.btnDelete)
                };
                // Parallel to toolList: the selected position indexes this array, and tag 2 clears
                // the image in memory only, so storage changes on the next save, which passes
                // photo to the task.
                final int[] tagList = {
                        2
                };
                ListDialog fileDialog = new ListDialog(this, toolList);
                fileDialog.setTitle(R.string.dlgTitleCameraOption);
                fileDialog.listener = new DialogCallbacks.ItemSelectListener<Integer>() {
                    @Override
                    public void onItemSelected(Integer position) {
                        int tag = tagList[position];
                        if (tag == 2) {
                            photo.setImage(null);
                            refreshLogo();
                        }
                    }
                };
                fileDialog.show();

            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK are ignored here, except crop results. super is still
        // called for every result.
        if (resultCode == RESULT_OK || requestCode == 6709) {
            if (requestCode == 9162) {
                Uri mInput = intent.getData();
                String extension = null;
                // Content URIs take the extension from the resolver's MIME type, other URIs from
                // the file path; for example a content URI of type image/jpeg gives "jpg", so
                // logoFileName becomes "logo.jpg".
                if (mInput.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                    ContentResolver cR = getContentResolver();
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    extension = mime.getExtensionFromMimeType(cR.getType(mInput));
                } else {
                    File file = new File(mInput.getPath());
                    Uri mFileUri = Uri.fromFile(file);
                    extension = MimeTypeMap.getFileExtensionFromUrl(mFileUri.toString());
                }
                logoFileName = "logo." + extension;
                // The crop output goes to the app's files directory, and its result returns under
                // request code 6709.
                Uri mOutput = Uri.fromFile(new File(this.getFilesDir(), logoFileName));
                Intent cropIntent = new Intent();
                cropIntent.setData(mInput);
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutput);
                cropIntent.setClass(this, CropImageActivity.class);
                this.startActivityForResult(cropIntent, 6709);
            } else if (requestCode == 6709) {
                if (resultCode == RESULT_OK) {

                    // Rebuilds the same path from logoFileName; its extension decides between JPEG
                    // and PNG output below.
                    String path = this.getFilesDir() + "/" + logoFileName;
                    String extension = MimeTypeMap.getFileExtensionFromUrl(path);
                    String mimeType = null;
                    if (extension != null) {
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        mimeType = mime.getMimeTypeFromExtension(extension);
                    }

                    Drawable d = Drawable.createFromPath(path);
                    if (d != null) {
                        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

                        // Draws the crop onto a same-sized bitmap pre-filled with white, so
                        // transparent pixels become white before compression; the source bitmap is
                        // recycled once copied.
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                                bitmap.getHeight(), bitmap.getConfig());
                        newBitmap.eraseColor(Color.WHITE);
                        Canvas canvas = new Canvas(newBitmap);
                        canvas.drawBitmap(bitmap, 0f, 0f, null);
                        bitmap.recycle();

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        CompressFormat type = CompressFormat.PNG;
                        // default is PNG format
                        if ("image/jpeg".equalsIgnoreCase(mimeType)) {
                            type = CompressFormat.JPEG;
                        }
                        // Quality 100 matters only for JPEG; PNG is lossless and ignores it.
                        newBitmap.compress(type, 100, stream);
                        byte[] bArray = stream.toByteArray();
                        int length = bArray.length;

                        // Images over 65535 bytes are rejected and photo keeps its previous image;
                        // for example 120000 bytes shows "120KB", since the division by 1000 is
                        // integer.
                        if (bArray.length > 65535) {
                            String msg = String.format(resources.getString(R.string.msgErrorImageSize),
                                    bArray.length / 1000 + "KB");
                            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                        } else {
                            photo.setImage(bArray);
                            refreshLogo();
                        }
                    }
                } else if (resultCode == 404) {
                    Throwable error = (Throwable) intent.getSerializableExtra("error");
                    Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 2) {
                // Reads the picked contact's display name and _ID, then queries phone, email,
                // postal and website rows by that id; each loop writes every matching row, so the
                // last matching row wins.
                int phoneType = -1;
                String phoneId = null;
                String email = null;
                String address1 = "";
                String address2 = "";
                String address3 = "";
                String name = null;
                String tel = null;
                String web = null;
                // get the contact uri
                Uri contactData = intent.getData();
                if (contactData != null) {
                    try {
                        ContentResolver contentResolver = getContentResolver();
                        // query on this contact
                        Cursor cursor = contentResolver.query(contactData, null, null, null, null);
                        cursor.moveToFirst();
                        // get the contact name
                        name = cursor
                                .getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME));
                        // get the contact id
                        phoneId = cursor.getInt(cursor.getColumnIndex(Contacts._ID)) + "";
                        companyNameField.setText(name);
                        cursor.close();

                        cursor = contentResolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
                                + " = " + phoneId, null, null);
                        // get contact phone information
                        if (cursor.moveToFirst()) {
                            do {
                                phoneType = cursor.getInt(cursor.getColumnIndex(Phone.TYPE));
                                tel = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                                // Main, mobile and work numbers all go to the phone field and work
                                // fax goes to the fax field; other types are ignored.
                                if (phoneType == Phone.TYPE_MAIN
                                        || phoneType == Phone.TYPE_MOBILE) {
                                    phoneField.setText(tel);
                                } else if (phoneType == Phone.TYPE_WORK) {
                                    phoneField.setText(tel);
                                } else if (phoneType == Phone.TYPE_FAX_WORK) {
                                    faxField.setText(tel);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                        // get contact email
                        cursor = contentResolver.query(Email.CONTENT_URI, null, Email.CONTACT_ID
                                + " = " + phoneId, null, null);
                        // get home, mobile or work email
                        if (cursor.moveToFirst()) {
                            do {
                                email = cursor.getString(cursor.getColumnIndex(Email.DATA1));
                                int emailType = cursor.getInt(cursor.getColumnIndex(Email.TYPE));
                                // Home, mobile and work addresses fill the email field; any other
                                // type is skipped.
                                if (emailType == Email.TYPE_HOME) {
                                    emailField.setText(email);
                                } else if (emailType == Email.TYPE_MOBILE) {
                                    emailField.setText(email);
                                } else if (emailType == Email.TYPE_WORK) {
                                    emailField.setText(email);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                        // get contact address.
                        cursor = contentResolver.query(StructuredPostal.CONTENT_URI, null,
                                StructuredPostal.CONTACT_ID + " = " + phoneId, null, null);
                        // if more than one address, taking the last one
                        if (cursor.moveToFirst()) {
                            do {
                                String street = cursor.getString(cursor
                                        .getColumnIndex(StructuredPostal.STREET));
                                String city = cursor.getString(cursor
                                        .getColumnIndex(StructuredPostal.CITY));
                                String state = cursor.getString(cursor
                                        .getColumnIndex(StructuredPostal.REGION));
                                String postalCode = cursor.getString(cursor
                                        .getColumnIndex(StructuredPostal.POSTCODE));
                                String country = cursor.getString(cursor
                                        .getColumnIndex(StructuredPostal.COUNTRY));

                                int addressType = cursor.getInt(cursor
                                        .getColumnIndex(StructuredPostal.TYPE));
                                if (addressType == StructuredPostal.TYPE_HOME) {
                                    address1 = street != null ? street : "";

                                    address2 = city != null ? city : "";
                                    address2 += " " + (postalCode != null ? postalCode : "");

                                    address3 = state != null ? state : "";
                                    address3 += " " + (country != null ? country : "");

                                    address1Field.setText(address1);
                                    address2Field.setText(address2);
                                    address3Field.setText(address3);
                                } else if (addressType == StructuredPostal.TYPE_WORK) {
                                    address1 = street != null ? street : "";

                                    address2 = city != null ? city : "";
                                    address2 += " " + (postalCode != null ? postalCode : "");

                                    address3 = state != null ? state : "";
                                    address3 += " " + (country != null ? country : "");

                                    address1Field.setText(address1);
                                    address2Field.setText(address2);
                                    address3Field.setText(address3);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                        // get contact web site.
                        cursor = contentResolver.query(Data.CONTENT_URI, null,
                                Data.CONTACT_ID + " = " + phoneId +
                                        " AND " + Data.MIMETYPE + " = '" +
                                        Website.CONTENT_ITEM_TYPE + "'",
                                null, null);
                        // if more than one web site, taking the last one
                        if (cursor.moveToFirst()) {
                            do {
                                web = cursor.getString(cursor.getColumnIndex(Website.URL));
                                int addressType = cursor.getInt(cursor.getColumnIndex(Data.DATA2));
                                webField.setText(web != null ? web : "");
                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                }

            }
        }

        // super is called for every request, including those handled above.
        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * Decodes the stored bytes into the logo view, or shows the camera drawable when there is no
     * image; photo must already be set, which onCreate ensures.
     */
    public final void refreshLogo() {
        byte[] data = photo.getImage();
        if (data != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            logoView.setImageBitmap(bitmap);
        } else {
            logoView.setImageDrawable(resources.getDrawable(R.drawable.camera));
        }
    }

    /**
     * Returns false, with an error and focus on the name field, when the company name is empty;
     * otherwise copies all eight fields into profile as text, empty strings included, and returns
     * true.
     */
    public final boolean collectFormData() {
        // company name field is required.
        if (ValidationUtils.isEmpty(companyNameField)) {
            companyNameField.setError(resources.getString(R.string.errorEmpty));
            companyNameField.requestFocus();
            return false;
        }

        profile.setName(companyNameField.getText().toString());
        profile.setAddress1(address1Field.getText().toString());
        profile.setAddress2(address2Field.getText().toString());
        profile.setAddress3(address3Field.getText().toString());
        profile.setPhone(phoneField.getText().toString());
        profile.setFax(faxField.getText().toString());
        profile.setWeb(webField.getText().toString());
        profile.setEmail(emailField.getText().toString());

        return true;
    }

}
