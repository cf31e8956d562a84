package base.support.common.util.format;

import java.io.File;

/** File and locale helpers for the settings screens. */
public final class LocaleUtil {
    private LocaleUtil() {
    }

    /** Deletes the file at the given path; true when a file was removed. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
