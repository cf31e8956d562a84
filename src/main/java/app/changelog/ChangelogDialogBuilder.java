package app.changelog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import app.format.CrashReporter;

/**
 * Holds what building the changelog page needs: the resources, the app's current version name
 * (the "$" line that turns the output on), the content built from the changelog lines, the
 * finished HTML page, and the kind of list that is open (0 none, 2 numbered "#", 3 bulleted "*").
 */
public class ChangelogDialogBuilder {

    public static final int LIST_NONE = 0;
    public static final int LIST_ORDERED = 2;
    public static final int LIST_UNORDERED = 3;

    public final Resources resources;
    public final String currentVersion;
    public StringBuffer content = new StringBuffer();
    public StringBuffer html = new StringBuffer();
    public int listMode = LIST_NONE;

    public ChangelogDialogBuilder(Context context) {
        resources = context.getResources();
        String version = "";
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (name != null) {
                version = name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            CrashReporter.logException(e);
        }
        currentVersion = version;
    }

    /** Starts a list of the given kind; an open list of another kind is closed first. */
    public void openList(int mode) {
        if (listMode != mode) {
            closeList();
            if (mode == LIST_ORDERED) {
                content.append("<div class='list'><ol>\n");
            } else if (mode == LIST_UNORDERED) {
                content.append("<div class='list'><ul>\n");
            }
            listMode = mode;
        }
    }

    /** Ends the open list, if any. */
    public void closeList() {
        if (listMode == LIST_ORDERED) {
            content.append("</ol></div>\n");
        } else if (listMode == LIST_UNORDERED) {
            content.append("</ul></div>\n");
        }
        listMode = LIST_NONE;
    }
}
