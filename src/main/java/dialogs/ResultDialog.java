/*
 * Dialog base that carries an optional result callback; subclasses call onResult with their own
 * result type.
 */
package dialogs;

import android.content.Context;

public abstract class ResultDialog<T> extends AppDialog {
    public ResultCallback<T> callback;
    public com.google.android.ump.ConsentForm consentForm;

    public ResultDialog(Context context) {
        super(context);
    }

    public interface ResultCallback<T> {
        void onResult(T t);
    }
}
