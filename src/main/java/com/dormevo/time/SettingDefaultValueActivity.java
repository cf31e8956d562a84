/*
 * Edits which entry fields get default values, using a master switch plus one chip per field, each
 * bound to a "prefUseDefault..." boolean. onCreate loads the stored flags into the views. Nothing
 * is written until the save button is pressed, which writes every flag back and closes the screen;
 * leaving any other way drops the changes.
 */
package com.dormevo.time;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import base.BaseLayoutActivity;
import app.callbacks.DefaultValueCheckListener;
import app.punch.PunchPreferences;

import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.material.chip.Chip;

/**
 * preference for this application.
 */
public class SettingDefaultValueActivity extends BaseLayoutActivity implements View.OnClickListener {

	/**
	 * Reads go through its prefs field and writes through putBoolean.
	 */
	public PunchPreferences preferences;
	public Button saveButton;

	/**
	 * Holds the field chips; it is visible only while the master switch is on.
	 */
	public LinearLayout fieldLayout;
    public SwitchCompat enableSwitch;
	public Chip dateChip;
	public Chip timeChip;
	public Chip projectChip;
	public Chip clientChip;
	public Chip descriptionChip;
	public Chip breakChip;
	public Chip rateChip;
    public Chip remarkChip;
    public Chip tagChip;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		boolean shouldLogScreenView = true;
		initLayout(savedInstanceState, R.layout.activity_setting_default_value, shouldLogScreenView);
		ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
		setTitle(R.string.prefTitleDefault);
		this.preferences = new PunchPreferences(this);

		fieldLayout = findViewById(R.id.layoutField);
		enableSwitch = findViewById(R.id.switchEnable);
		dateChip = findViewById(R.id.chipDate);
		// The date chip is hidden, but its value is still loaded and saved like the others, so it
		// keeps whatever was stored.
		dateChip.setVisibility(View.GONE);
		timeChip = findViewById(R.id.chipTime);
		projectChip = findViewById(R.id.chipProject);
		clientChip = findViewById(R.id.chipClient);
		descriptionChip = findViewById(R.id.chipDescription);
		breakChip = findViewById(R.id.chipBreak);
		rateChip = findViewById(R.id.chipRate);
        remarkChip = findViewById(R.id.chipRemark);
        tagChip = findViewById(R.id.chipTag);

        // Attached before the stored state is applied, so a stored true fires
        // DefaultValueCheckListener. A stored false leaves the switch unchanged and fires nothing,
        // and the block below sets visibility and label for both cases anyway.
        enableSwitch.setOnCheckedChangeListener(new DefaultValueCheckListener(this));

        // Defaults differ by key: the master switch, time, project, client, break and hour rate
        // default to on; date, description, remark and tag default to off.
        enableSwitch.setChecked(preferences.prefs.getBoolean("prefUseDefault", true));

		dateChip.setChecked(preferences.prefs.getBoolean("prefUseDefaultDate", false));
		timeChip.setChecked(preferences.prefs.getBoolean("prefUseDefaultTime", true));
		projectChip.setChecked(preferences.prefs.getBoolean("prefUseDefaultProject", true));
		clientChip.setChecked(preferences.prefs.getBoolean("prefUseDefaultClient", true));
		descriptionChip.setChecked(preferences.prefs.getBoolean("prefUseDefaultDescription", false));
		breakChip.setChecked(preferences.prefs.getBoolean("prefUseDefaultBreak", true));
		rateChip.setChecked(preferences.prefs.getBoolean("prefUseDefaultHourRate", true));
        remarkChip.setChecked(preferences.prefs.getBoolean("prefUseDefaultRemark", false));
        tagChip.setChecked(preferences.prefs.getBoolean("prefUseDefaultTag", false));

		if (enableSwitch.isChecked()) {
			fieldLayout.setVisibility(View.VISIBLE);
			enableSwitch.setText(R.string.enable);
		} else {
			fieldLayout.setVisibility(View.GONE);
			enableSwitch.setText(R.string.disable);
		}

		saveButton = findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each key written here must match the key read in onCreate, so renaming a key means
		// changing it in both places.
		if (v == saveButton) {

			preferences.putBoolean("prefUseDefault", enableSwitch.isChecked());

			preferences.putBoolean("prefUseDefaultDate", dateChip.isChecked());
			preferences.putBoolean("prefUseDefaultTime", timeChip.isChecked());
			preferences.putBoolean("prefUseDefaultProject", projectChip.isChecked());
			preferences.putBoolean("prefUseDefaultClient", clientChip.isChecked());
			preferences.putBoolean("prefUseDefaultDescription", descriptionChip.isChecked());
            preferences.putBoolean("prefUseDefaultRemark", remarkChip.isChecked());
			preferences.putBoolean("prefUseDefaultBreak", breakChip.isChecked());
			preferences.putBoolean("prefUseDefaultHourRate", rateChip.isChecked());
            preferences.putBoolean("prefUseDefaultTag", tagChip.isChecked());

			// Closes without setting a result.
			finish();
		}
	}

}
