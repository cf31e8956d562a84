/*
 * Lets the user browse external storage and returns the chosen directory's absolute path to the
 * caller. onCreate reads its options from the intent extras, attaches FileAdapter to the shared
 * entries list and opens the start folder if it is readable. navigateTo and navigateUp refill
 * entries in place, refresh the adapter and call updateButtons. The static exportMode and
 * fileExtension fields drive the filter in listDirectoryEntries. The Choose button sends
 * selectedDir back under the "chooseDirectory" extra with RESULT_OK.
 */
package com.dormevo.finance.library;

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

import com.finance.common.storage.StoragePaths;
import com.dormevo.finance.DirectoryItemClickListener;
import com.dormevo.time.R;
import com.finance.library.core.util.FileSorter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Activity that lets the user browse folders and choose a directory. */
public class DirectoryPickerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Indexed by the "fileFormat" extra: 0 gives ".csv" and 1 gives ".db". Any other index throws
	 * ArrayIndexOutOfBoundsException in onCreate.
	 */
	public static final String[] FILE_EXTENSIONS = new String[] {
			".csv", ".db"
	};
	/**
	 * Static because the static listDirectoryEntries filter reads it; onCreate sets it and the
	 * value is shared by all instances.
	 */
	public static boolean exportMode;
	public static String fileExtension;
	/**
	 * A single list backs FileAdapter. It is always cleared and refilled, then
	 * notifyDataSetChanged is called, so the adapter never needs to be replaced.
	 */
	public final List<File> entries = new ArrayList<>();
	/**
	 * When true, going up from a root shows the list of roots with currentDir set to null, instead
	 * of stopping at the root.
	 */
	public boolean rootsRestricted;
	public List<File> rootDirs;
	public File currentDir;
	public File selectedDir;
	public ListView listView;
	public TextView currentFolderLabel;
	public Button upButton;
	public Button chooseButton;
	public String title;
	public String startDir;
	public FileAdapter fileAdapter;

	/**
	 * In export mode only directories pass the filter. Otherwise directories pass, plus files
	 * whose names end with fileExtension. For example, with ".csv" the entries "Backups/" and
	 * "data.csv" are kept and "notes.txt" is dropped. The result is sorted with
	 * FileSorter.COMPARATOR.
	 */
	public static List<File> listDirectoryEntries(File directory) {
		// get files from current directory
		File[] fileArray = directory.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				boolean valid = true;
				if (exportMode && !file.isDirectory()) {
					valid = false;
				} else if (file.isFile()) {
					if (fileExtension == null || !file.getName().endsWith(fileExtension)) {
						valid = false;
					}
				}
				return valid;
			}
		});
		// listFiles returns null when the path is not a directory or cannot be read; that case
		// yields an empty list.
		if (fileArray != null) {
			List<File> fileList = new ArrayList<>(Arrays.asList(fileArray));
			Collections.sort(fileList, FileSorter.COMPARATOR);
			return fileList;
		} else {
			// The empty list is immutable, which is fine because callers only copy from it with
			// addAll.
			return Collections.emptyList();
		}
	}

	/** Updates the list view with the contents of the folder passed in. */
	public final void navigateTo(File file) {
		// Only the list and the buttons change here; callers set the folder label and selectedDir.
		this.currentDir = file;

		entries.clear();
		entries.addAll(listDirectoryEntries(currentDir));

		fileAdapter.notifyDataSetChanged();

		updateButtons();
	}

	/** Returns true if the user can navigate up from the current directory. */
	public final boolean canNavigateUp() {
		// When restricted, any real folder, a root included, can go up, since a root leads to the
		// roots list. When unrestricted, a folder equal to a root, such as the external storage
		// directory, returns false.
		if (rootsRestricted) {
			return currentDir != null;
		} else {
			// Otherwise up stops at any root directory, or when there is no current directory.
			if (currentDir == null) {
				return false;
			}
			for (File rootDir : rootDirs) {
				if (rootDir.equals(currentDir)) {
					return false;
				}
			}
			return true;
		}
	}

	/** Update the buttons state depending on current directory. */
	public final void updateButtons() {

		// Enable or disable up button
		upButton.setVisibility(canNavigateUp() ? View.VISIBLE : View.GONE);
		// Choose is visible only in export mode and only when up is possible. With export off it
		// stays hidden; with export on it is hidden at a root and shown below one.
		if (!exportMode) {
			chooseButton.setVisibility(View.GONE);
		}
        if (!canNavigateUp()) {
            chooseButton.setVisibility(View.GONE);
        } else if (exportMode) {
            chooseButton.setVisibility(View.VISIBLE);
        }
    }

	/** Go up one level in the directory hierarchy. */
	public final void navigateUp() {
		// Checks whether the current folder is one of the roots.
		boolean isRoot = false;
		for (File rootDir : rootDirs) {
			if (rootDir.equals(currentDir)) {
				isRoot = true;
				break;
			}
		}
		// A transparent selector removes any leftover row highlight after the list changes.
		listView.setSelector(getResources().getDrawable(android.R.color.transparent));
		// The roots list is shown only when roots are restricted and a root is being left.
		if (rootsRestricted && isRoot) {
			currentDir = null;
			currentFolderLabel.setText(getString(R.string.lbCurrentDirectoryM) + " ");
			entries.clear();
			entries.addAll(rootDirs);
	        fileAdapter.notifyDataSetChanged();
		} else {
			currentDir = currentDir.getParentFile();
			// Going up also selects the parent, so Choose returns the folder the user has just
			// moved into.
			selectedDir = currentDir;
			currentFolderLabel.setText(getString(R.string.lbCurrentDirectoryM) + " "
					+ currentDir.getAbsolutePath());

			List<File> directoryEntries = listDirectoryEntries(currentDir);
			entries.clear();
			entries.addAll(directoryEntries);
			fileAdapter.notifyDataSetChanged();
		}
		updateButtons();
	}

	@Override
	public void onBackPressed() {
		// Back walks up the folder tree first and leaves the screen only when up is no longer
		// possible.
		if (canNavigateUp()) {
			navigateUp();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.choose) {
			File selectedFile = selectedDir;
			// Return result to the caller
			Intent returnIntent = new Intent();
			// The caller reads the path from the "chooseDirectory" extra.
			returnIntent.putExtra("chooseDirectory", selectedFile.getAbsolutePath());
			setResult(RESULT_OK, returnIntent);
			finish();
		} else if (v.getId() == R.id.up) {
			if (canNavigateUp()) {
				navigateUp();
			} else {
				// Finishing here sets no result, so the caller receives the default
				// RESULT_CANCELED.
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
		    // Defaults: an empty title, export mode on, format index 0 (".csv"), and
		    // StoragePaths.defaultDirectory as the start folder.
		    title = extras.getString("title", "");
            exportMode = extras.getBoolean("isExport", true);
            int format = extras.getInt("fileFormat", 0);
            fileExtension = FILE_EXTENSIONS[format];
            startDir = extras.getString("startDir", StoragePaths.defaultDirectory);
		} else {
		    finish();
        }
		setTitle(title);
		setContentView(R.layout.activity_folder_chooser);

		listView = (ListView) findViewById(R.id.listView);
		currentFolderLabel = (TextView) findViewById(R.id.currentFolderName);
		upButton = (Button) findViewById(R.id.up);
		chooseButton = (Button) findViewById(R.id.choose);
		upButton.setOnClickListener(this);
		chooseButton.setOnClickListener(this);
		// The external storage directory is the only root, and canNavigateUp and navigateUp
		// compare folders against it.
		rootDirs = new ArrayList<>();
		rootDirs.add(Environment.getExternalStorageDirectory());

		fileAdapter = new FileAdapter(this, entries);
		listView.setAdapter(fileAdapter);
		listView.setOnItemClickListener(new DirectoryItemClickListener(this));

		// startDir stays null when the intent carried no extras.
		if (startDir == null)
			startDir = StoragePaths.defaultDirectory;

		// After recreation, the saved folder overrides the start folder given in the intent.
		if (savedInstanceState != null) {
			startDir = savedInstanceState.getString("currentFolderName", startDir);
		}
		File startDirFile = new File(startDir);
		// A missing or unreadable start folder leaves the list empty and currentDir null, so both
		// the Up and Choose buttons stay hidden.
		if (startDirFile.exists() && startDirFile.canRead()) {
			selectedDir = startDirFile;
			currentFolderLabel.setText(getString(R.string.lbCurrentDirectoryM) + " "
					+ selectedDir.getAbsolutePath());
			navigateTo(startDirFile);
		}

		updateButtons();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// On the roots list currentDir is null, so nothing is saved and recreation falls back to
		// the start folder.
		if (currentDir != null) {
			outState.putString("currentFolderName", currentDir.getAbsolutePath());
		}
	}

	/** The custom adapter used to display the list of files and folders. */
	public class FileAdapter extends BaseAdapter {

        /** The parent context. */
        public final Context context;
        /** The list of files. */
        public final List<File> files;

        /** Constructor. */
        public FileAdapter(Context context, List<File> files) {
            super();
            this.context = context;
            this.files = files;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids change whenever the folder changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            // New rows are inflated once and keep their child views in a ViewHolder tag; recycled
            // rows reuse it.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.activity_folder_chooser_adapter_row_layout, parent, false);
                // Creates a ViewHolder and store references to the two children views
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.single_line_text1);
                holder.iconView = (ImageView) convertView.findViewById(R.id.single_line_image1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            File file = files.get(position);
            boolean isDirectory = file.isDirectory();

            holder.nameText.setText(file.getName());
            // The icon marks directories; file rows show only their name.
            holder.iconView.setVisibility(isDirectory ? View.VISIBLE : View.GONE);

            return convertView;
        }

        /** Holder class used for view recycling. */
        public class ViewHolder {
            public ImageView iconView;
            public TextView nameText;
        }
    }
}
