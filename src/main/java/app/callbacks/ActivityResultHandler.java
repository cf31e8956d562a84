/*
 * Handles activity results for two hosts, chosen by the type passed at construction. Type 0 treats
 * obj as an AddCompanyActivity. The picked image URI is copied into the app's files directory as a
 * logo file and read back. If its extension maps to PNG, the image is flattened onto white, and it
 * is stored on the company photo when it stays under 64 KB. Any other type treats obj as a
 * WorkTimeAddActivity: it applies an add, replace or remove of a mileage entry returned in the
 * result extras, then refreshes the mileage flag and list.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.AddCompanyActivity;
import com.dormevo.time.R;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.bean.Mileage;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.dormevo.nonsync.BaseActivity;
import app.common.ErrorLogger;
import app.util.FileUtils;

public final class ActivityResultHandler implements ActivityResultCallback {

    /**
     * Selects the branch in onActivityResult, so the runtime class of obj must match it:
     * AddCompanyActivity for 0, WorkTimeAddActivity for anything else.
     */
    public final int type;
    public final BaseActivity obj;

    public ActivityResultHandler(BaseActivity obj, int type) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (type) {
            case 0: {
                AddCompanyActivity a = (AddCompanyActivity) obj;
                ActivityResult r = (ActivityResult) result;
                // -1 is Activity.RESULT_OK, so a cancelled picker leaves the current logo
                // untouched.
                if (r.getResultCode() != -1) return;
                Intent data = r.getData();
                try {
                    Uri uri = data.getData();
                    if (uri == null) return;
                    String ext = FileUtils.getExtension(a, uri);
                    // The copy is named from the source extension, e.g. logo.png, so the later
                    // MimeTypeMap lookup sees the picked type; a new pick with the same extension
                    // overwrites the earlier file.
                    String currentTempLogoPath = a.getFilesDir() + "/" + "logo." + ext;
                    // save image to the temp logo file path
                    InputStream in = a.getContentResolver().openInputStream(uri);
                    OutputStream os = new FileOutputStream(currentTempLogoPath);

                    try {
                        // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                        byte[] input = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = in.read(input)) > 0) {
                            os.write(input, 0, bytesRead);
                        }
                        os.flush();
                    } finally {
                        os.close();
                        in.close();
                    }

                    byte[] image = FileUtils.readBytes(currentTempLogoPath);

                    if (image != null) {
                        // The MIME type is derived from the file name, not from the bytes, so an
                        // image only counts as PNG when its extension says so.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(currentTempLogoPath);
                        String mimeType = extension != null
                                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                                : null;

                        // Replace transparency with white
                        if ("image/png".equalsIgnoreCase(mimeType)) {
                            Bitmap original = BitmapFactory.decodeByteArray(image, 0, image.length);
                            // A bitmap of the same size and config is filled white and the
                            // original is drawn over it, so transparent pixels come out white
                            // after the PNG re-encode.
                            Bitmap replaced = Bitmap.createBitmap(
                                    original.getWidth(), original.getHeight(), original.getConfig());
                            Canvas canvas = new Canvas(replaced);
                            canvas.drawColor(Color.WHITE);
                            canvas.drawBitmap(original, 0, 0, null);
                            original.recycle();
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            replaced.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            image = byteArrayOutputStream.toByteArray();
                        }

                        // Don't allow large image
                        if (image.length > 64 * 1024 - 1) {
                            String text = String.format(a.resources.getString(R.string.msgErrorImageSize),
                                    (image.length / 1000) + "KB");
                            Toast.makeText(a, text, Toast.LENGTH_LONG).show();
                        } else {
                            // Only bytes within the limit reach the photo, and the view is
                            // refreshed from it.
                            a.photo.setImage(image);
                            a.updatePhotoView();
                        }
                    }
                } catch (IOException e) {
                    // Failures while opening, copying or reading are logged and shown as a toast
                    // instead of propagating.
                    ErrorLogger.log(e);
                    Toast.makeText(a, R.string.errorLoadImageFile, Toast.LENGTH_LONG).show();
                }
                return;
            }
            default: {
                WorkTimeAddActivity a = (WorkTimeAddActivity) obj;
                ActivityResult r = (ActivityResult) result;
                // Ignores anything but RESULT_OK and results without an intent.
                if (r.getResultCode() != -1) return;
                Intent data = r.getData();
                if (data == null) return;
                Bundle extra = data.getExtras();
                // The extras carry the edited mileage, an action code and the list position the
                // action applies to.
                Mileage mileage = extra.getParcelable("timeMileage");
                int action = extra.getInt("action");
                int position = extra.getInt("position");
                // Action 3 removes and action 2 replaces at position, while action 1 appends; any
                // other code leaves the list as it is but still runs the refresh below.
                if (action == 3) {
                    a.mileages.remove(position);
                } else if (action == 1) {
                    a.mileages.add(mileage);
                } else if (action == 2) {
                    a.mileages.set(position, mileage);
                }
                // enable mileage
                a.time.setHasMileage(!a.mileages.isEmpty());
                a.showMileages();
            }
        }
    }
}
