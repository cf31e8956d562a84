/*
 * Edits one tag's name and colour. onCreate loads the tag from the "bean" extra or makes a new one
 * with a random default colour, fills the form and snapshots a clone for hasChanges. The colour
 * picker writes its choice straight into the tag, while the name is copied in by hasChanges and
 * save. Save refuses a name that already exists; otherwise it updates or inserts and finishes with
 * an OK result.
 */
package com.dormevo.time;

import ads_mobile_sdk.kg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import text.NameFormatter;
import config.DarkModeChecker;

import app.prefs.PrefsHelper;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.ui.util.ThemeColorUtil;

import com.dormevo.time.BaseEditActivity;
import base.DeleteTagListener;

import app.data.TagUpdateTask;
import app.data.TagNameExistsQuery;
import app.data.TagRepository;

import database.TransactionRunner;

import java.util.Random;

import ads.AdLoader;

import colorpicker.ColorPickerDialog;

import dialog.DialogUtil;
import ui.ToastUtil;

import banner.AdContainer;

public class AddTagActivity extends BaseEditActivity {

    public Tag tag, originalTag;
    public EditText nameEdit;
    public ImageView colorView;
    public TagRepository presenter;
    public LinearLayout colorLayout;
    public boolean isDarkTheme;
    public AdContainer adBanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(R.layout.activity_tag_add, savedInstanceState);

        // get the tag from the extra
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tag = extras.getParcelable("bean");
        }

        FrameLayout adView = findViewById(R.id.adContainerView);
        // Either flag hides the ad slot; otherwise the first-launch time is stored once, while
        // still 0, and an inline ad is loaded.
        if (FinanceApp.isPurchased() || FinanceApp.isAdRemoved()) {
            adView.setVisibility(View.GONE);
        } else {
            SharedPreferences p = getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            if (p.getLong("date_firstlaunch", 0) == 0) {
                PrefsHelper.putLong(p, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            adBanner = AdLoader.loadInlineAd(this, adView, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", true);
        }

        if (tag == null) {
            tag = new Tag();
            int[] colours = resources.getIntArray(R.array.default_colors);
            // Picks one entry of R.array.default_colors uniformly; an empty array makes nextInt
            // throw.
            int color = colours[new Random().nextInt(colours.length)];
            tag.setColor(color);
        }

        // The title follows the id, not whether a tag came in, so a passed tag with id 0 opens as
        // an add.
        if (tag.getId() > 0) {
            setTitle(R.string.titleTagUpdate);
        } else {
            setTitle(R.string.titleTagAdd);
        }
        // Read once here; the picker callback reuses it when recolouring the preview.
        isDarkTheme = DarkModeChecker.isDarkMode(this);

        presenter = new TagRepository(this);
        nameEdit = findViewById(R.id.etName);
        nameEdit.setSelectAllOnFocus(true);
        colorView = findViewById(R.id.ivColor);
        colorLayout = findViewById(R.id.layoutColor);
        colorLayout.setOnClickListener(this);

        // fill data to view
        nameEdit.setText(tag.getName());
        colorView.setColorFilter(ThemeColorUtil.getOverlayColor(tag.getColor(), isDarkTheme));
        originalTag = tag.clone();
    }

    @Override
    public final boolean hasChanges() {
        // Colour needs no copying because the picker callback already set it on tag.
        tag.setName(nameEdit.getText().toString());
        return !originalTag.equals(tag);
    }

    @Override
    public final boolean validate() {
        if (kg.d(nameEdit)) {
            nameEdit.requestFocus();
            nameEdit.setError(resources.getString(R.string.errorEmpty));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void save() {
        tag.setName(nameEdit.getText().toString());
        // The query gets the tag's own id and the NameFormatter form of the name. When it returns
        // true, a toast names the clash and the method returns, so nothing is written and the
        // screen stays open.
        boolean isExist = (Boolean) TransactionRunner
                .callInTransaction(new TagNameExistsQuery(presenter, tag.getId(), NameFormatter.format(tag.getName())));
        if (isExist) {
            ToastUtil.show(this, String.format(resources.getString(R.string.msgErrorName), tag.getName()));
            return;
        }

        // An id above zero updates in a transaction; otherwise the tag is inserted, and an insert
        // exception is rethrown unchecked.
        if (tag.getId() > 0) {
            TransactionRunner.runInTransaction(new TagUpdateTask(presenter, tag));
        } else {
            try {
                presenter.tagDao.insert(tag);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // Reached only after a successful write.
        FinanceApp.instance.tags = null;

        finishWithOk();
    }

    @Override
    public final void confirmDelete() {
        String msg = String.format(resources.getString(R.string.msgUnlinkTimeDelete),
                tag.getName());
        DialogUtil.showConfirmDialog(this, msg, new DeleteTagListener(this, 0));
    }

    @Override
    public void onClick(View v) {
        if (v == colorLayout) {
            // Configured field by field before show(): presets only with the custom button hidden,
            // the tag's colour preselected, and five columns.
            ColorPickerDialog colorDialog = new ColorPickerDialog(this);
            ColorPickerDialog.ColorPickerListener colorPickerListener = new ColorPickerDialog.ColorPickerListener() {
                @Override
                public final void onColorSelected(int newColor) {
                    // Writing into tag is what lets hasChanges see a colour change.
                    tag.setColor(newColor);
                    colorView.setColorFilter(ThemeColorUtil.getOverlayColor(tag.getColor(),
                            isDarkTheme));
                }
            };
            colorDialog.presetsOnly = true;
            colorDialog.customButton.setVisibility(View.GONE);
            colorDialog.listener = colorPickerListener;
            colorDialog.setupPalette();
            colorDialog.selectedColor = tag.getColor();
            colorDialog.showSelection = true;
            colorDialog.columnCount = 5;
            colorDialog.show();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public final void onDestroy() {
        // Nulling the field makes a repeated call skip the destroy.
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }

        super.onDestroy();
    }
}
