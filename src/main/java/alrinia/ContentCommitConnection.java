/*
 * Intercepts rich content committed by a keyboard: commitContent offers it to a
 * WorkTimeTextCallback first, and only forwards it to the wrapped InputConnection when that
 * callback returns false.
 */
package alrinia;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.callbacks.WorkTimeTextCallback;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final WorkTimeTextCallback contentCallback;

    public ContentCommitConnection(InputConnection target,
                                   WorkTimeTextCallback contentCallback) {

        super(target, false);
        this.contentCallback = contentCallback;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // InputContentInfo exists only from API 25 (N_MR1), so below that level, or when the info
        // is null, the callback receives null content.
        CommittedContent content =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
                        ? (inputContentInfo != null ? new CommittedContent(new CommittedContent.PlatformContent(inputContentInfo)) : null)
                        : null;

        if (contentCallback.commitContent(content, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }

}
