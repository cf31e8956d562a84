package com.finance.library.core.util;

import java.io.File;
import java.util.Comparator;

/**
 * Order of the folder picker's list: folders before files, each group by name, ignoring case.
 */
public final class FileSorter {

	public static final Comparator<File> COMPARATOR = new Comparator<File>() {
		@Override
		public int compare(File a, File b) {
			if (a.isDirectory() != b.isDirectory()) {
				return a.isDirectory() ? -1 : 1;
			}
			return a.getName().compareToIgnoreCase(b.getName());
		}
	};
}
