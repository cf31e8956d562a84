package app.sdk;

public final class SdkVersionHelper {
    /**
     * Shared instance; the class holds no state of its own.
     */
    public static final SdkVersionHelper instance =
            new SdkVersionHelper()
    ;

    /**
     * Returns the version of SDK extension 1000000.
     *
     * @return the extension version of the SDK
     */
    public final int getSdkVersion() {
        // Returns an extension version, not Build.VERSION.SDK_INT.
        return SdkExtensionVersion.getVersion();
    }
}
