package com.dormevo.finance;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import com.dormevo.finance.library.DirectoryPickerActivity;

import res.ColorRes;
import res.StringIds;

/**
 * The click listener for an item in the ListView.
 */
public class DirectoryItemClickListener implements AdapterView.OnItemClickListener {

	public final DirectoryPickerActivity picker;

	public DirectoryItemClickListener(DirectoryPickerActivity dialog) {
		picker = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// If a list item was selected then perform based on the item type.
		File file = picker.fileAdapter.files.get(position);
		// Unreadable directories are ignored; a readable one becomes the selection and is opened.
		if (file.isDirectory() && file.canRead()) {
			picker.selectedDir = file;
			picker.currentFolderLabel.setText(picker.getString(StringIds.lbCurrentDirectoryM) + " "
					+ picker.selectedDir.getAbsolutePath());
			// Then display the current directory.
			picker.navigateTo(file);
		}
		// In import mode a readable file becomes the selection and is highlighted, not opened.
		if (!DirectoryPickerActivity.exportMode && file.isFile() && file.canRead()) {
			picker.selectedDir = file;
			// Set the background highlight
			picker.listView.setSelector(picker.getResources().getDrawable(ColorRes.bgSelect));
		}
		// In import mode Choose shows for any non-directory; in export mode it shows on every tap,
		// even one that selected nothing.
		if (!file.isDirectory() && !DirectoryPickerActivity.exportMode) {
			picker.chooseButton.setVisibility(View.VISIBLE);
		}
		if (DirectoryPickerActivity.exportMode) {
			picker.chooseButton.setVisibility(View.VISIBLE);
		}
	}
}
