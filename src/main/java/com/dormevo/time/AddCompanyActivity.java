/*
 * Edits the company profile: its contact details and an optional logo image. onCreate takes the
 * Profile from the "bean" extra, loads the linked Photo by photo id or starts an empty one of type
 * 0, fills the form, and clones the profile into originalProfile. Clicking the logo either offers
 * to delete the current image or opens a content picker, whose result ActivityResultHandler type 0
 * handles. save copies the fields in, rejects a name that another profile already uses, then
 * updates through a ProfileUpdateTask or inserts the photo and the profile in one transaction.
 */
package com.dormevo.time;

import ads_mobile_sdk.kg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dormevo.time.bean.Photo;
import com.dormevo.time.bean.Profile;

import app.dao2.DaoSession;

import app.task.AsyncTaskRunner;

import com.dormevo.time.BaseEditActivity;

import java.util.List;

import util.BillingLogger;

import app.dao.PhotoDao;
import app.dao.ProfileService;
import app.dao.ProfileUpdateTask;

import dialog.DialogUtil;
import dialog.ListDialog;
import ui.ToastUtil;

import ads.util.TagNameNormalizer;

public class AddCompanyActivity extends BaseEditActivity {

    public static final int DEFAULT_RESULT = Activity.RESULT_CANCELED;
    public EditText nameEdit;
    public EditText address1Edit;
    public EditText address2Edit;
    public EditText address3Edit;
    public EditText phoneEdit;
    public EditText faxEdit;
    public EditText webEdit;
    public EditText emailEdit;
    public EditText registrationNumEdit;
    public EditText bankAccountEdit;
    public ImageView phoneContactIcon;

    public ImageView logoView;
    public TextView logoHint;

    /**
     * Working copy of the edited profile; originalProfile is its clone, taken at the end of
     * onCreate.
     */
    public Profile profile;
    public Profile originalProfile;
    /**
     * Logo holder for the profile, non-null after onCreate; its image bytes are null when no logo
     * is set.
     */
    public Photo photo;
    public ProfileService profileRepository;

    /**
     * The picked image is read, size-checked and put in photo by ActivityResultHandler type 0.
     */
    public final ActivityResultLauncher<Intent> imagePickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new app.callbacks.ActivityResultHandler(this, 0));

    /**
     * Reads the picked contact's id, then that contact's phone numbers, and puts the first number
     * into phoneEdit. A cancelled result, missing data, a missing uri or a missing _ID column each
     * end the callback with no change.
     */
    public final ActivityResultLauncher<Intent> contactPickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent data = result.getData();
                if (data == null) {
                    return;
                }

                Uri contactUri = data.getData();
                if (contactUri == null) {
                    return;
                }

                String[] phoneProjection = new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME};

                try (Cursor phoneCursor = getContentResolver().query(contactUri, phoneProjection,
                        null, null, null)) {
                    if (phoneCursor != null && phoneCursor.moveToNext()) {

                        int idColIndex = phoneCursor.getColumnIndex(ContactsContract.Contacts._ID);
                        if (idColIndex == -1) {
                            return;
                        }

                        long contactId = phoneCursor.getLong(idColIndex);
                        Uri phoneNumberContentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                        String phoneProjection2 = ContactsContract.CommonDataKinds.Phone.NUMBER;

                        String whereClause = ContactsContract.CommonDataKinds.Phone.CONTACT_ID +
                                " = " + contactId;

                        try (Cursor phoneCursor2 = getContentResolver().query(phoneNumberContentUri,
                                new String[]{phoneProjection2}, whereClause, null, null);) {
                            if (null != phoneCursor2) {
                                while (phoneCursor2.moveToNext()) {
                                    int phoneColIndex = phoneCursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                    String phoneNumber = phoneCursor2.getString(phoneColIndex);
                                    phoneEdit.setText(phoneNumber);
                                    break;
                                }
                            }
                        }
                    }
                }
            });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(R.layout.activity_company_add, savedInstanceState);
        setTitle(R.string.prefCompanyTitle);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            profile = bundle.getParcelable("bean");
        }

        profileRepository = new ProfileService(this);
        PhotoDao photoRepository = new PhotoDao(this);

        if (profile == null) {
            profile = new Profile();
        } else {
            // An existing profile brings its stored logo. If loadPhoto returns null, the next step
            // replaces it with an empty photo.
            long photoId = profile.getPhotoId();
            photo = photoRepository.loadPhoto(photoId);
        }

        if (photo == null) {
            photo = new Photo();
            photo.setType(0);
        }

        // UI.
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
        logoHint = findViewById(R.id.tvLogoHint);
        logoView.setOnClickListener(this);

        // fill in element.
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

        phoneContactIcon = findViewById(R.id.phoneContact);
        phoneContactIcon.setOnClickListener(this);

        phoneContactIcon.setVisibility(View.GONE);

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

        updatePhotoView();
        originalProfile = profile.clone();

    }

    /**
     * Decodes the stored bytes into the logo view and hides the hint. With no bytes, it shows the
     * placeholder icon and the hint instead.
     */
    public final void updatePhotoView() {
        byte[] picture = photo.getImage();
        if (picture != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            logoView.setImageBitmap(bitmap);
            logoHint.setVisibility(View.GONE);
        } else {
            logoView.setImageDrawable(resources.getDrawable(R.drawable.ic_photo_24px));
            logoHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == phoneContactIcon) {
            try {
                Intent intent = new Intent(
                        Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                contactPickLauncher.launch(intent);
            } catch (ActivityNotFoundException e) {
                BillingLogger.logException(e);
            }
        } else if (v == logoView) {
            // With an image set, a one-item menu offers Delete, mapped to action code 2, and
            // choosing it clears the bytes and refreshes the view. Nothing reaches the database
            // until save runs.
            if (photo.getImage() != null) {
                final String[] menuNames = new String[1];
                final int[] menuOptions = new int[1];

                menuNames[0] = getString(R.string.btnDelete);
                menuOptions[0] = 2;
                ListDialog dialog = new ListDialog(this, menuNames);
                dialog.setTitle(R.string.dlgTitleCameraOption);
                dialog.listener = position -> {
                    int action = menuOptions[position];
                    if (action == 2) {
                        photo.setImage(null);
                        updatePhotoView();
                    }
                };
                dialog.show();
            } else {
                try {
                    // Without an image, any content type is requested; if no app can handle the
                    // request, errorPickImage is shown.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    imagePickLauncher.launch(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.errorPickImage, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Only the name is trimmed. The logo is kept on photo and is not copied into profile here.
     */
    public final void readFieldsIntoProfile() {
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
    public final boolean validate() {
        if (kg.d(nameEdit)) {
            nameEdit.setError(resources.getString(R.string.errorEmpty));
            nameEdit.requestFocus();
            return false;
        } else if (nameEdit.getText().toString().length() > 30) {
            nameEdit.setError(resources.getString(R.string.maxCharacter));
            nameEdit.requestFocus();
            return false;
        }

        String email = emailEdit.getText().toString();
        if (!TextUtils.isEmpty(email)) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailEdit.setError(resources.getString(R.string.errorEmailFormat));
                return false;
            }
        }
        return true;
    }

    @Override
    public final void save() {
        readFieldsIntoProfile();

        // Duplicate names are looked up by the normalized name together with the profile id.
        String profileName = TagNameNormalizer.normalize(profile.getName());
        boolean nameExist = profileRepository.nameExists(profile.getId(), profileName);
        if (nameExist) {
            ToastUtil.show(
                    this,
                    String.format(resources.getString(R.string.msgErrorName), profile.getName()));
            return;
        }

        // An id above 0 means an existing profile, which is updated inside the DaoSession's
        // runInTransaction.
        if (profile.getId() > 0) {
            ((DaoSession) profileRepository.database).runInTransaction(new ProfileUpdateTask(profileRepository, photo, profile));
        } else {
            SQLiteDatabase database = ((DaoSession) profileRepository.database).getDatabase();
            try {
                database.beginTransaction();
                // the logo is stored first so the profile can reference it
                if (photo.getImage() != null) {
                    profileRepository.photoDao.insert(photo);
                    profile.setPhotoId(photo.getId());
                }
                profileRepository.profileDao.insert(profile);
                // If setTransactionSuccessful is not reached, endTransaction in the finally block
                // rolls back both inserts, so a failed profile insert does not leave a stored
                // photo behind.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        finishWithOk();
    }

    @Override
    public final boolean hasChanges() {
        readFieldsIntoProfile();
        return !originalProfile.equals(profile);
    }

    @Override
    public final void confirmDelete() {
        String message = String.format(resources.getString(R.string.msgUnlinkInvoiceProfileDelete), profile.getName());
        DialogUtil.showConfirm(this, message, () -> {
            profileRepository.deleteProfile(profile);
            finishWithOk();
        });
    }

}
