/*
 * Adds or renames a saved description text. onCreate takes the Description from the "bean" extra,
 * shows an inline ad banner unless the app is ad-free or premium, and clones the description for
 * hasChanges. validate stores the trimmed name on description, and save writes that name either by
 * updating the DESCRIPTION row or by inserting a new one.
 */
package com.dormevo.time;

import ads_mobile_sdk.kg;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import ads.AdLoader;

import banner.AdContainer;

import com.dormevo.time.bean.Description;

import base.BaseDao;

import com.dormevo.time.BaseEditActivity;

import app.prefs.PrefsHelper;

import repository.DescriptionRepository;

import dialog.DialogUtil;

public class AddDescriptionActivity extends BaseEditActivity {

    public EditText nameEdit;
    public DescriptionRepository descriptionRepository;
    public Description description;
    public Description originalDescription;
    public AdContainer adBanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(R.layout.activity_description_add, savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            description = bundle.getParcelable("bean");
        }

        // A missing bean means a new description; otherwise the title reads update.
        if (description == null) {
            setTitle(R.string.addDescription);
            description = new Description();
        } else {
            setTitle(R.string.updateDescription);
        }

        // setup ad.
        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Unless the app is ad-free or premium, an inline banner is created and the first-launch
        // time is recorded when none is stored yet.
        if (!FinanceApp.isAdFree() && !FinanceApp.isPremium()) {
            SharedPreferences sharedPreferences = getSharedPreferences("appInstall_prefs",0);
            long installDate = sharedPreferences.getLong("date_firstlaunch", 0);
            if(installDate == 0){
                PrefsHelper.putLong(sharedPreferences,"date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            adBanner = AdLoader.createInlineBanner(this, adContainerView, "ca-app-pub-0000000000000000/0000000002", true);
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        // init repository
        descriptionRepository = new DescriptionRepository(this);

        // UI.
        nameEdit = findViewById(R.id.etName);

        nameEdit.setText(description.getName());

        originalDescription = description.clone();
    }

    @Override
    public final void onDestroy() {
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean validate() {
        if (kg.d(nameEdit)) {
            nameEdit.setError(resources.getString(R.string.errorEmpty));
            nameEdit.requestFocus();
            return false;
        }

        description.setName(nameEdit.getText().toString().trim());
        return true;
    }

    @Override
    public final void save() {
        // An existing row is matched by rowid equal to the description id, and only its name
        // column changes; any failure is rethrown unchecked.
        if (description.getId() > 0) {
            try {
                BaseDao descriptionDao = descriptionRepository.dao;
                ContentValues values = new ContentValues();
                values.put("name", description.getName());
                ((SQLiteDatabase) descriptionDao.database).update("DESCRIPTION", values, "rowid=" + description.getId(), null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            try {
                descriptionRepository.dao.insertDescription(description);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        finishWithOk();
    }

    @Override
    public final boolean hasChanges() {
        description.setName(nameEdit.getText().toString().trim());
        return !originalDescription.equals(description);
    }

    @Override
    public final void confirmDelete() {
        String message = String.format(resources.getString(R.string.msgUnlinkInvoiceDelete), description.getName());
        DialogUtil.showConfirm(this, message, () -> {
            descriptionRepository.deleteDescription(description);
            finishWithOk();
        });
    }
}
