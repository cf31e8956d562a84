package platform;

/**
 * Platform facts reported alongside library versions.
 */
public final class PlatformInfo {

    private PlatformInfo() {
    }

    /** Reads one platform fact from an object (a Context for the device type). */
    public interface Extractor {
        String extract(Object object);
    }
}
