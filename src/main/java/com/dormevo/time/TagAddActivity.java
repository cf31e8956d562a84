/*
 * Edits one tag's name and color, and creates a new tag when the intent extras carry none.
 * onCreate receives or builds the Tag, shows it through showTag, then stores a clone in
 * originalTag; hasChanges later compares the edited tag against that clone. save copies the typed
 * name into the tag and rejects a name that TagDao reports as used. Otherwise it updates or
 * inserts, depending on whether the id is positive, and finishes with RESULT_OK. A banner ad
 * appears only for users who are neither pro nor ad-free, and its lifecycle follows the
 * activity's.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import text.NameFormatter;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.ui.util.ColorUtils;
import com.google.android.gms.ads.AdView;

import res.IdRes;
import res.LayoutRes;

import app.dao.TagDao;

import ads.AdLoader;
import app.billing.AdPolicy;
import config.DarkModeChecker;
import colorpicker.ColorPickerDialog;
import app.ui.ConfirmDialog;
import app.dialog.MessageDialog;

import java.util.Random;

public class TagAddActivity extends BaseEditActivity {

	private EditText nameEditText;
	private ImageView colorImage;

	private LinearLayout colorLayout;

	private TagDao tagDao;
	private Tag tag;
	private Tag originalTag;
	private boolean darkTheme;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, LayoutRes.activityTagAdd);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			// An existing tag arrives under the key "bean"; if the extras are absent, tag stays
			// null and the block below creates a new one.
			tag = b.getParcelable("bean");
		}


		// admob code start here
		// check should we show ad
		FrameLayout adContainer = (FrameLayout) findViewById(IdRes.adLayout);
		boolean isAd = !FinanceApp.isAdRemoved() && !FinanceApp.isPro();
		// The ad needs both app flags and AdPolicy to allow it; otherwise the container collapses
		// and adView stays null, which the lifecycle methods check before using it.
		if (isAd && new AdPolicy(this).afterDays(1L).shouldShow()) {
			adView = AdLoader.loadBanner(this, adContainer, "YOUR_TAG_ADD_AD_UNIT_ID");
		} else {
			adContainer.setVisibility(View.GONE);
		}


		if (tag == null) {
			tag = new Tag();
			// A new tag gets a random color from the tagColors array; nextInt(length) picks an
			// index from 0 to length-1, so ten colors give 0 to 9.
			int[] defaultColors = resources.getIntArray(res.ArrayRes.tagColors);
			int index = new Random().nextInt(defaultColors.length);
			int color = defaultColors[index];
			tag.setColor(color);
		}

		// A positive id marks a stored tag, and save uses the same test to choose between update
		// and insert.
		if (tag.getId() > 0) {
			setTitle(labels.StringRes.titleEditTag);
		} else {
			setTitle(labels.StringRes.titleAddTag);
		}

		darkTheme = DarkModeChecker.isDarkMode(this);
		tagDao = new TagDao(this);

		bindViews();
		showTag();

		// The clone is taken after showTag, so the snapshot holds the same values the form starts
		// with.
		originalTag = tag.clone();
	}

	/**
	 * Bind views.
	 */
	private void bindViews() {
		nameEditText = (EditText) findViewById(res.IdRes.etName);

		//set auto select content when click edit text
		nameEditText.setSelectAllOnFocus(true);

		colorImage = (ImageView) findViewById(res.IdRes.ivColor);

		colorLayout = (LinearLayout) findViewById(res.IdRes.layoutColor);
		colorLayout.setOnClickListener(this);
	}

	/**
	 * Get user input for name field.
	 */
	private void applyNameInput() {
		tag.setName(nameEditText.getText().toString());
	}

	/**
	 * Show tag.
	 */
	private void showTag() {
		nameEditText.setText(tag.getName());
		colorImage.setColorFilter(ColorUtils.adjustForTheme(tag.getColor(), darkTheme));
	}

	@Override
	protected void save() {
		applyNameInput();
		// The name goes through NameFormatter before the lookup, and the tag's own id is passed
		// along with it.
		boolean isExist = tagDao.isNameUsed(tag.getId(), NameFormatter.format(tag.getName()));
		if (isExist) {
			String msg = String.format(resources.getString(labels.TitleStringRes.errorNameExists), tag.getName());
			MessageDialog messageDialog = new MessageDialog(this);
			messageDialog.setMessage(msg);
			messageDialog.show();
		} else {
			if (tag.getId() > 0) {
				tagDao.update(tag);
			} else {
				tagDao.add(tag);
			}
			finishWithResult();
		}
	}

	@Override
	protected boolean validate() {
		boolean valid = true;
		String name = nameEditText.getText().toString();
		if (TextUtils.isEmpty(name)) {
			valid = false;
			nameEditText.requestFocus();
			nameEditText.setError(resources.getString(messages.ErrorStringRes.errorEmpty));
		}
		return valid;
	}

	@Override
	protected void confirmDelete() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setMessage(resources.getString(messages.ErrorStringRes.deleteConfirm) + "\n" + String.format(resources.getString(labels.TitleStringRes.deleteItemName), tag.getName()));
		confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				tagDao.delete(tag.getId());
				finishWithResult();
			}
		});
		confirmDialog.show();
	}

	@Override
	protected boolean hasChanges() {
		// The field is copied into the tag first, so an edited but unsaved name counts as a
		// change; as a side effect, this changes tag itself.
		applyNameInput();
		return !originalTag.equals(tag);
	}

	@Override
	public void onClick(View v) {
		if (v == colorLayout) {
			ColorPickerDialog.OnColorSelectListener listener = new ColorPickerDialog.OnColorSelectListener() {

				@Override
				public void onColorSelected(int id, int color) {
					tag.setColor(color);
					// Only the preview is adjusted for dark theme; the tag keeps the raw picked
					// color.
					colorImage.setColorFilter(ColorUtils.adjustForTheme(tag.getColor(), darkTheme));
				}

				@Override
				public void onCancel() {
				}
			};
			ColorPickerDialog colorDialog = new ColorPickerDialog(this);
			colorDialog.setListener(listener);
			colorDialog.setColor(tag.getColor()).setCustomEnabled(true).setColumns(5).show();
		} else {
			super.onClick(v);
		}
	}

	private void finishWithResult() {
		// The application object is told that data changed before RESULT_OK goes back to the
		// caller with an empty intent.
		FinanceApp.getInstance().onDataChanged();
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
