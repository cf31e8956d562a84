package app.sdk;

import android.os.ext.SdkExtensions;

/**
 * SDK extension helper.
 */
public final class SdkExtensionVersion {

    /**
     * Returns the version of SDK extension 1000000.
     *
     * @return the extension version
     */
    public static int getVersion() {
        // The extension id is passed as given; SdkExtensions exists only from API 30, so callers
        // need that level.
        return SdkExtensions.getExtensionVersion(/* set= */ 1000000);
    }
}
