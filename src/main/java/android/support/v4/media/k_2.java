/*
 * Writes platform media metadata into a parcel, passing 0 as the flags argument, so no write flags
 * are set.
 */
package android.support.v4.media;

import android.media.MediaMetadata;
import android.os.Parcel;

public final class k_2 {
    public static void i(MediaMetadata mediaMetadata, Parcel parcel) {
        mediaMetadata.writeToParcel(parcel, 0);
    }
}
