package com.dormevo.finance;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import res.ColorRes;
import res.StringIds;

/**
 * Click on an entry of the folder picker: a readable folder is selected and opened; in import
 * mode a readable file is selected and highlighted, and Choose is shown.
 */
public class FileItemClickListener implements AdapterView.OnItemClickListener {

	public final DirectoryPickerActivity picker;

	public FileItemClickListener(DirectoryPickerActivity picker) {
		this.picker = picker;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		File file = picker.adapter.files.get(position);
		if (file.isDirectory() && file.canRead()) {
			picker.selectedDirectory = file;
			picker.folderNameView.setText(picker.getString(StringIds.lbCurrentDirectoryM) + " "
					+ file.getAbsolutePath());
			picker.navigateTo(file);
		}
		if (!DirectoryPickerActivity.exportMode && file.isFile() && file.canRead()) {
			picker.selectedDirectory = file;
			picker.listView.setSelector(picker.getResources().getDrawable(ColorRes.bgSelect));
		}
		if (!file.isDirectory() || DirectoryPickerActivity.exportMode) {
			picker.chooseButton.setVisibility(View.VISIBLE);
		}
	}
}
