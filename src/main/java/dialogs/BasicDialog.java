package dialogs;

import android.content.Context;

/**
 * Dialog base with only the builder and the dialog built from it; the subclass sets its own view
 * and buttons.
 */
public abstract class BasicDialog extends AppDialog {

    public BasicDialog(Context context) {
        super(context);
    }
}
