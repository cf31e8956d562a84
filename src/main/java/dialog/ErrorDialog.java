/*
 * Builds its view in code: a vertical layout with the message text above the OK button, placed in
 * an AlertDialog that is created once in the constructor and then shown and dismissed through show
 * and dismiss.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a message with one OK button. The button only dismisses unless the caller sets its own
 * click listener on {@code okButton}.
 */
public class ErrorDialog {

    public final TextView messageView;
    public final Button okButton;
    public final AlertDialog dialog;

    public ErrorDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Starts with no text; callers fill it in before showing.
        messageView = new TextView(context);
        okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        layout.addView(messageView);
        layout.addView(okButton);
        // Because the dialog cannot be cancelled, back presses and taps outside do not close it,
        // so the OK button is the way out.
        dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
