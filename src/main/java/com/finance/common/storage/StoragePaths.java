package com.finance.common.storage;

import android.os.Environment;

/**
 * Storage paths the folder pickers start from.
 */
public final class StoragePaths {

	/** Path of the shared external storage root, the picker's start folder when none is given. */
	public static final String defaultDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
}
