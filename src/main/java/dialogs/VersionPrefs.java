/*
 * Static values shared by dialogs; lastSeenVersion is the value the dismiss listeners save.
 */
package dialogs;

public final class VersionPrefs {

    public static String message = "";
    public static int lastSeenVersion = 0;
}
