package ui;

/** Version the change log shows; last_seen_version is compared with versionCode. */
public final class ChangeLog {

    public static String versionName = "";
    public static int versionCode = 0;

    private ChangeLog() {
    }
}
