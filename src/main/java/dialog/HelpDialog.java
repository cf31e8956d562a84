/*
 * Lays out a title text view above a web view in a vertical layout and wraps it in an AlertDialog
 * created once in the constructor; callers set the title through setTitle and load the page into
 * webView before calling show.
 */
package dialog;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a help page: an optional title line above a web view that holds the page's HTML.
 */
public class HelpDialog {

    public final TextView titleView;
    public final WebView webView;
    public final AlertDialog dialog;

    public HelpDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        webView = new WebView(context);
        layout.addView(titleView);
        layout.addView(webView);
        // The OK button has no listener, so pressing it only closes the dialog.
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
