/*
 * Turns a committed input content item into a clip-based payload and passes it to the host edit
 * text's receive-content handler. On API 25 and above, with bit 1 of the flags set, a permission
 * is requested first, and the unwrapped info is added to the extras. The payload builder is chosen
 * by SDK level, and the result is true only when the handler returns null.
 */
package app.callbacks;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;

import compat.ContentPayload;
import compat.ViewHelper;
import inputmethod.ContentInfoWrapper;
import widget.ContentEditText;

/** Copied library internals set aside from WorkTimeTextCallback; nothing in the app calls them. */
final class WorkTimeTextCallbackInternals {
    public final KeyEvent.Callback view;

    WorkTimeTextCallbackInternals(KeyEvent.Callback view) {
        this.view = view;
    }

    public boolean commitContent(ContentInfoWrapper info, int i, Bundle bundle) {
        ContentEditText host = (ContentEditText) view;
        int i3 = Build.VERSION.SDK_INT;
        // Bit 1 asks for a read permission grant on the content URI.
        if (i3 >= 25 && ((i & 1) != 0)) {
            try {
                info.impl.requestPermission();
            } catch (Exception unused) {
                // A failed permission request stops here with false, and nothing reaches the view.
                return false;
            }
            Parcelable parcelable = (Parcelable) info.impl.unwrap();
            // Copying keeps the caller's bundle unchanged when the extra is added.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ContentInfoWrapper.Impl c = info.impl;
        ClipData clipData = new ClipData(
                c.getDescription(),
                new ClipData.Item(c.getContentUri())
        );
        ContentPayload.Builder b;
        // Builder31 takes the clip and source in its constructor, while the legacy builder gets
        // both fields assigned directly.
        if (i3 >= 31) {
            b = new ContentPayload.Builder31(clipData, 2);
        } else {
            ContentPayload.LegacyBuilder legacy = new ContentPayload.LegacyBuilder();
            b = legacy;
            legacy.clip = clipData;
            legacy.source = 2;
        }
        b.setLinkUri(c.getLinkUri());
        b.setExtras(bundle);
        // A null return from performReceiveContent is the only case reported as success.
        return ViewHelper.performReceiveContent(host, b.build()) == null;
    }
}
