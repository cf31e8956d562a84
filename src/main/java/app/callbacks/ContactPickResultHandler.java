/*
 * Fills the AddClientActivity form from a contact the user picked. The returned contact URI
 * supplies the display name and contact id, and that id then selects the contact's phone, email
 * and postal rows from the contacts provider. Each lookup is a separate query with its own cursor,
 * and values are written straight into the activity's views. Any exception inside the block is
 * logged and swallowed, so views set before the failure keep their new text and later lookups are
 * skipped.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.PhoneLookup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.AddClientActivity;

import app.common.ErrorLogger;

public final class ContactPickResultHandler implements ActivityResultCallback {

    private final AddClientActivity activity;

    public ContactPickResultHandler(AddClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        int zero = AddClientActivity.DEFAULT_VALUE;
        // A cancelled pick, a missing Intent or a missing URI leaves the form untouched.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                Uri contactData = intent.getData();
                if (contactData != null) {
                    try {
                        ContentResolver cr = activity.getContentResolver();
                        // A null projection returns all columns of the picked contact, and only
                        // the first row is read.
                        Cursor contactCursor = cr.query(contactData, null, null, null, null);
                        if (contactCursor != null) {
                            int id;
                            try {
                                contactCursor.moveToFirst();
                                // getColumnIndexOrThrow throws when the name column is absent.
                                // That jumps to the outer catch, so no phone, email or address
                                // lookup happens.
                                int nameColumn = contactCursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME);
                                String name = contactCursor.getString(nameColumn);
                                int idColumn = contactCursor.getColumnIndex(PhoneLookup._ID);
                                id = contactCursor.getInt(idColumn);
                                activity.nameView.setText(name);
                            } finally {
                                // Closing in finally releases the cursor even when reading the
                                // name or id throws. The id is only used after the cursor is
                                // closed.
                                contactCursor.close();
                            }
                            String contactID = String.valueOf(id);
                            // The id is an int turned to text, so the selection filters phone rows
                            // by that contact id alone.
                            String selection = Phone.CONTACT_ID + " = " + contactID;
                            Cursor phones = cr.query(Phone.CONTENT_URI, null, selection, null,
                                    null);
                            if (phones != null) {
                                if (phones.moveToFirst()) {
                                    do {
                                        int type = phones.getInt(phones.getColumnIndex(Phone.TYPE));
                                        String number = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                                        // Rows are visited in cursor order and each match
                                        // overwrites the view, so the last matching row wins. For
                                        // example, a mobile row followed by a work row leaves the
                                        // work number in phoneView. Fax-work numbers go to
                                        // faxView, and all other types are ignored.
                                        if (type == 12 || type == 2) {
                                            // {@link Phone#TYPE_MAIN}
                                            // {@link Phone#TYPE_MOBILE}
                                            activity.phoneView.setText(number);

                                        } else if (type == 3) {
                                            // {@link Phone#TYPE_WORK}
                                            activity.phoneView.setText(number);
                                        } else if (type == 4) {
                                            // {@link Phone#TYPE_FAX_WORK}
                                            activity.faxView.setText(number);
                                        }
                                    } while (phones.moveToNext());
                                }
                                // Each cursor is closed only after its loop finishes normally. An
                                // exception inside a loop goes straight to the outer catch.
                                phones.close();
                            }

                            Cursor emails = cr.query(Email.CONTENT_URI, null, Email.CONTACT_ID + " = " + contactID, null, null);
                            if (emails != null) {
                                if (emails.moveToFirst()) {
                                    do {
                                        String emailAddress = emails.getString(emails.getColumnIndex(Email.DATA));
                                        int type = emails.getInt(emails.getColumnIndex(Email.TYPE));
                                        // Home, mobile and work addresses all write the same view,
                                        // so the last such row is kept. Other email types are
                                        // ignored.
                                        if (type == 1) {
                                            // {@link Email#TYPE_HOME}
                                            activity.emailView.setText(emailAddress);

                                        } else if (type == 4) {
                                            // {@link Email#TYPE_MOBILE}
                                            activity.emailView.setText(emailAddress);
                                        } else if (type == 2) {
                                            // {@link Email#TYPE_WORK}
                                            activity.emailView.setText(emailAddress);
                                        }
                                    } while (emails.moveToNext());
                                }
                                emails.close();
                            }

                            Cursor address = cr.query(StructuredPostal.CONTENT_URI, null, StructuredPostal.CONTACT_ID + " = " + contactID, null, null);
                            if (address != null) {
                                if (address.moveToFirst()) {
                                    do {

                                        String street = address.getString(address.getColumnIndex(StructuredPostal.STREET));
                                        String city = address.getString(address.getColumnIndex(StructuredPostal.CITY));
                                        String state = address.getString(address.getColumnIndex(StructuredPostal.REGION));
                                        String postCode = address.getString(address.getColumnIndex(StructuredPostal.POSTCODE));
                                        String country = address.getString(address.getColumnIndex(StructuredPostal.COUNTRY));
                                        int addressType = address.getInt(address.getColumnIndex(StructuredPostal.TYPE));
                                        // Home and work addresses fill the same three views in the
                                        // same way, so the last home or work row is the one shown.
                                        // Other address types are skipped.
                                        if (addressType == 1) {
                                            // {@link StructuredPostal#TYPE_HOME}
                                            activity.streetView.setText(street == null ? "" : street);
                                            // A null part becomes empty but the separating space
                                            // stays. City "Springfield" with a null region gives
                                            // "Springfield " with a trailing space.
                                            activity.cityView.setText((city == null ? "" : city) + " " + (state == null ? "" : state));
                                            // countryView carries the postcode and the country
                                            // joined by one space. For example, "12345" and
                                            // "Canada" give "12345 Canada".
                                            activity.countryView.setText((postCode == null ? "" : postCode) + " " + (country == null ? "" : country));
                                        } else if (addressType == 2) {
                                            // {@link StructuredPostal#TYPE_WORK}
                                            activity.streetView.setText(street == null ? "" : street);
                                            activity.cityView.setText((city == null ? "" : city) + " " + (state == null ? "" : state));
                                            activity.countryView.setText((postCode == null ? "" : postCode) + " " + (country == null ? "" : country));
                                        }

                                    } while (address.moveToNext());
                                }
                                address.close();
                            }
                        }
                    } catch (Exception e) {
                        // Errors are only logged and never rethrown, so a failed lookup still
                        // leaves the screen usable.
                        ErrorLogger.log(e);
                    }
                }
            }
        }

    }
}
