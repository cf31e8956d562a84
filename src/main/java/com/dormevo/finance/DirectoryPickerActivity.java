/*
 * Lets the user browse external storage and either choose a directory for export or see matching
 * files for import, returning the choice to the caller. onCreate reads the caller's extras into
 * fields, then opens the start directory through navigateTo. navigateUp, the Up button and Back
 * move to the parent; each move refills the shared entries list, notifies the adapter and calls
 * updateButtons. The static exportMode and fileExtension fields drive the filter in
 * listSortedFiles, and the chosen path goes back under "chooseDirectory".
 */
package com.dormevo.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.finance.library.core.util.FileSorter;

import com.finance.common.storage.StoragePaths;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import res.LayoutIds;
import res.StringIds;
import ids.ViewIds;

public class DirectoryPickerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Indexed by the caller's fileFormat extra: 0 gives ".csv" and 1 gives ".db"; any other value
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] fileFormats = {".csv", ".db"};
	
	public File currentDirectory;
	public File selectedDirectory;
	public FileListAdapter adapter;
	/**
	 * Holds only the external storage root; isAtTopLevel compares the current directory against
	 * it.
	 */
	public ArrayList<File> pathHistory;
	public Button chooseButton;
	public Button upButton;
	public String startDir;
	public TextView folderNameView;
	public String title;
	/**
	 * Static so the static listSortedFiles filter can read it; it is shared by every instance and
	 * set in onCreate.
	 */
	public static boolean exportMode;
	public ListView listView;
	public static String fileExtension;
	/**
	 * The same list object the adapter reads; it is cleared and refilled in place, never replaced,
	 * so notifyDataSetChanged sees the new rows.
	 */
	public final ArrayList<File> entries = new ArrayList<File>();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Get parameters.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			title = extras.getString("title", "");
			// Without an isExport extra, export mode is the default.
			exportMode = extras.getBoolean("isExport", true);
			int fileFormat = extras.getInt("fileFormat", 0);
			fileExtension = fileFormats[fileFormat];
			startDir = extras.getString("startDir", StoragePaths.defaultDirectory);
		} else {
			finish();
		}
		
		// Set Title
		setTitle(title);
		
		// Set view
		setContentView(LayoutIds.activity_folder_chooser);
		listView = (ListView) findViewById(ViewIds.listView);
		folderNameView = (TextView) findViewById(ViewIds.currentFolderName);
		upButton = (Button) findViewById(ViewIds.up);
		chooseButton = (Button) findViewById(ViewIds.choose);
		upButton.setOnClickListener(this);
		chooseButton.setOnClickListener(this);

		// Initialise path history - before adapter.
		pathHistory = new ArrayList<File>();
		pathHistory.add(Environment.getExternalStorageDirectory());

		// Initialise adapter.
		adapter = new FileListAdapter(this, entries);
		listView.setAdapter(adapter);
		
		// Handle ListView item clicks.
		listView.setOnItemClickListener(new FileItemClickListener(this));

		// Set a default if startDir is missing
		if (startDir == null) {
			startDir = StoragePaths.defaultDirectory;
		}
		if (savedInstanceState != null) {
			// A saved folder takes the place of the caller's startDir, so recreating the activity
			// keeps the browsed directory.
			startDir = savedInstanceState.getString("currentFolderName", startDir);
		}
		File home = new File(startDir);
		// If the start folder is missing or unreadable, nothing is listed and currentDirectory
		// stays null.
		if (home.exists() && home.canRead()) {
			selectedDirectory = home;
			// Show path to start with
			folderNameView.setText(getString(StringIds.lbCurrentDirectoryM) + " " + selectedDirectory.getAbsolutePath());
			navigateTo(home);
		}
		
		updateButtons();
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (currentDirectory != null) {
			outState.putString("currentFolderName", currentDirectory.getAbsolutePath());
		}
	}

	@Override
	public final void onBackPressed() {
		// isAtTopLevel is true while the current directory is not a history root; then Back moves
		// up instead of leaving.
		if (isAtTopLevel()) {
			navigateUp();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Returns false when the current directory is one of the path history roots.
	 */
	public final boolean isAtTopLevel() {
		// Example: at the storage root this returns false, in a subfolder of it true; a null
		// currentDirectory also gives true.
		for (File f : pathHistory) {
			if (f.equals(currentDirectory))
				return false;
		}
		return true;
	}

	/**
	 * navigate to the given folderName and update the ListView
	 */
	public final void navigateTo(File folder) {
		// Unlike navigateUp, this changes neither selectedDirectory nor the folder label.
		currentDirectory = folder;

		List<File> fileList = listSortedFiles(currentDirectory);
		entries.clear();
		entries.addAll(fileList);

		adapter.notifyDataSetChanged();
		updateButtons();
	}

	public final void updateButtons() {
		// Set visibility of Up and Choose buttons
		upButton.setVisibility(isAtTopLevel() ? View.VISIBLE : View.GONE);
		if (!exportMode) {
			chooseButton.setVisibility(View.GONE);
		}
		// Net rule: Choose shows only in export mode, while isAtTopLevel is true and a directory
		// is selected; Up shows whenever isAtTopLevel is true.
		if (!isAtTopLevel() || selectedDirectory == null) {
			chooseButton.setVisibility(View.GONE);
		} else if (exportMode) {
			chooseButton.setVisibility(View.VISIBLE);
		}
	}

	public final void navigateUp() {
		for (File f : pathHistory) {
			if (f.equals(currentDirectory)) {
				break;
			}
		}
		listView.setSelector(getResources().getDrawable(android.R.color.transparent));
		// At a directory with no parent, or before any directory was opened, moving up closes the
		// screen.
		if (currentDirectory == null || currentDirectory.getParentFile() == null) {
			finish();
			return;
		}
		currentDirectory = currentDirectory.getParentFile();
		// Moving up also makes the parent the directory that Choose will return.
		selectedDirectory = currentDirectory;
		folderNameView.setText(getString(StringIds.lbCurrentDirectoryM) + " " + currentDirectory.getAbsolutePath());
		List<File> list = listSortedFiles(currentDirectory);
		entries.clear();
		entries.addAll(list);
		adapter.notifyDataSetChanged();
		updateButtons();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.choose) {
			// Choose button
			File f = selectedDirectory;
			Intent intent = new Intent();
			// updateButtons hides Choose while selectedDirectory is null.
			intent.putExtra("chooseDirectory", f.getAbsolutePath());
			setResult(RESULT_OK, intent);
			finish();
		} else if (v.getId() == ViewIds.up) {
			// Up button
			if (isAtTopLevel()) {
				navigateUp();
			} else {
				finish();
			}
		}
	}

	public static List<File> listSortedFiles(File dir) {
		// listFiles returns null when dir is not a readable directory; that case yields an empty
		// list.
		File[] files = dir.listFiles(new FileFilter(){
			@Override
			public final boolean accept(File pathname) {
				// In export mode only directories are listed.
				if (exportMode) {
					if (!pathname.isDirectory()) {
						return false;
					}
				}
				if (pathname.isFile()) {
					if (fileExtension == null || !pathname.getName().endsWith(fileExtension)) {
						return false;
					}
				}
				return true;
			}});
		if (files != null) {
			List<File> lf = new ArrayList<File>(Arrays.asList(files));
			Collections.sort(lf, FileSorter.COMPARATOR);
			return lf;
		} else {
			// This empty list cannot be changed; callers here only copy from it.
			return Collections.emptyList();
		}
	}

	public final class FileListAdapter extends BaseAdapter {
		public final Context context;
		public final List<File> files;

		public FileListAdapter(Context context, ArrayList<File> files) {
			this.context = context;
			this.files = files;
		}

		@Override
		public final int getCount() {
			return files.size();
		}

		@Override
		public final Object getItem(final int position) {
			return files.get(position);
		}

		@Override
		public final long getItemId(final int position) {
			return position;
		}

		@Override
		public final View getView(int position, View v, ViewGroup parent) {
			final ViewHolder holder;
			// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
			// when no old row is passed in.
			if (v == null) {
				v = LayoutInflater.from(context).inflate(LayoutIds.activity_folder_chooser_adapter_row_layout, parent, false);
				holder = new ViewHolder();
				holder.nameView = (TextView) v.findViewById(ViewIds.single_line_text1);
				holder.iconView = (ImageView) v.findViewById(ViewIds.single_line_image1);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			final File file = files.get(position);
			final boolean directory = file.isDirectory();

			holder.nameView.setText(file.getName());
			// The icon marks directories; file rows hide it.
			holder.iconView.setVisibility(directory ? View.VISIBLE : View.GONE);
			return v;
		}

		public final class ViewHolder {
			public TextView nameView;
			public ImageView iconView;
		}
	}

}
