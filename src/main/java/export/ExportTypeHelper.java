package export;

/**
 * Turns the export action (1 = export to a file, 2 = send by email) into the name stored in
 * "prefLastExportAction" and back.
 */
public final class ExportTypeHelper {

    public static final int EXPORT = 1;
    public static final int EMAIL = 2;

    private ExportTypeHelper() {
    }

    /** "EXPORT" gives 1; "EMAIL" and any other or missing name give 2. */
    public static int fromName(String name) {
        return "EXPORT".equals(name) ? EXPORT : EMAIL;
    }

    /** 1 gives "EXPORT"; any other value gives "EMAIL". */
    public static String toName(int exportType) {
        return exportType == EXPORT ? "EXPORT" : "EMAIL";
    }
}
