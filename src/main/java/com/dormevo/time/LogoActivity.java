/*
 * Lets the user add, replace or delete a logo image kept in the app's private files directory,
 * with its file name stored through AppPreferences. Adding starts a content picker; its result
 * launches the crop library's CropImageActivity, which writes to logo.<extension>. After a
 * successful crop the name is stored and refreshLogo redraws the screen. refreshLogo switches
 * between showing the logo with update and delete actions and showing a camera placeholder with
 * only the add action.
 */
package com.dormevo.time;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.support.common.util.format.LocaleUtil;

import app.settings.AppPreferences;

import com.dormevo.finance.library.BaseActivity;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;

public class LogoActivity extends BaseActivity implements View.OnClickListener {

    public TextView addLogoView, deleteLogoView;
    public AppPreferences logoStorage;
    public ImageView logoView;
    public String logoFileName;
    public View logoContainer;

    /**
     * Falls back to the placeholder both when no name is stored and when the stored file cannot be
     * decoded, for example after it was removed.
     */
    public final void refreshLogo() {
        if (!TextUtils.isEmpty(logoStorage.getLogoName())) {
            String logoPath = getFilesDir() + "/" + logoStorage.getLogoName();
            Bitmap bitmap = BitmapFactory.decodeFile(logoPath);
            if (bitmap != null) {
                logoView.setImageBitmap(bitmap);
                addLogoView.setText(R.string.btnUpdate);
                deleteLogoView.setVisibility(View.VISIBLE);
                logoContainer.setVisibility(View.VISIBLE);
            } else {
                logoView.setImageResource(R.drawable.camera);
                addLogoView.setText(R.string.btnAdd);
                deleteLogoView.setVisibility(View.GONE);
                logoContainer.setVisibility(View.GONE);
            }
        } else {
            logoView.setImageResource(R.drawable.camera);
            addLogoView.setText(R.string.btnAdd);
            deleteLogoView.setVisibility(View.GONE);
            logoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // The target name comes from the picked image. Content URIs use the resolver's MIME type,
        // so image/png gives logo.png; other URIs use the extension of their path.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            final Uri sourceUri = result.getData();
            String extension = null;
            if (sourceUri.getScheme().equals("content")) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                extension = mime.getExtensionFromMimeType(getContentResolver().getType(sourceUri));
            } else {
                extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(sourceUri.getPath())).toString());
            }
            // Kept in a field because the crop result needs it again, and onSaveInstanceState
            // preserves it across activity recreation.
            logoFileName = "logo." + extension;
            File file = new File(getFilesDir(), logoFileName);
            Uri outputUri = Uri.fromFile(file);
            Intent intent = new Intent();
            intent.setData(sourceUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.setClass(this, CropImageActivity.class);
            startActivityForResult(intent, Crop.REQUEST_CROP);
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                logoStorage.setLogoName(logoFileName);
                refreshLogo();
            } else if (resultCode == Crop.RESULT_ERROR) {
                // The crop library reports its failure as a serializable "error" extra, whose
                // message is shown as a toast.
                Throwable error = (Throwable) result.getSerializableExtra("error");
                Toast.makeText(LogoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == addLogoView) {
            final Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            try {
                startActivityForResult(chooserIntent, Crop.REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, com.soundcloud.android.crop.R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
            }
        } else if (v == deleteLogoView) {
            // Deletes the file, then clears the name stored under prefLogoName with a synchronous
            // commit before refreshLogo redraws.
            String logoPath = getFilesDir() + "/" + logoStorage.getLogoName();
            LocaleUtil.deleteFile(logoPath);
            SharedPreferences.Editor editor = logoStorage.preferences.edit();
            editor.putString("prefLogoName", "");
            editor.commit();
            refreshLogo();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("logoFileName", logoFileName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending crop target name saved in onSaveInstanceState, so a crop result
        // after recreation stores the right file name.
        if (savedInstanceState != null) {
            logoFileName = savedInstanceState.getString("logoFileName");
        }
        setContentView(R.layout.activity_logo);
        setTitle(R.string.prefAddLogoTitle);
        logoStorage = new AppPreferences(this);
        addLogoView = (TextView) findViewById(R.id.addLogo);
        addLogoView.setOnClickListener(this);
        deleteLogoView = (TextView) findViewById(R.id.deleteLogo);
        deleteLogoView.setOnClickListener(this);

        logoView = (ImageView) findViewById(R.id.logo);
        logoContainer = findViewById(R.id.viewLogo);

        // Shows the initial state from whatever logo is already stored.
        refreshLogo();

    }

}
