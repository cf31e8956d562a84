/*
 * One-button notice dialog built by the static show method, which inflates the layout, binds
 * BaseDialog's views, creates the dialog and fills in the given title and message.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dormevo.time.R;
import com.google.android.material.button.MaterialButton;

public final class InformationDialog extends BaseDialog {

    public InformationDialog(Context context) {
        super(context);
    }

    public static void show(Context context, String title, String message) {
        InformationDialog dialog = new InformationDialog(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_information, null);
        ImageView imgIcon = view.findViewById(R.id.imgIcon);
        dialog.titleView = view.findViewById(R.id.tvTitle);
        dialog.messageView = view.findViewById(R.id.tvMessage);
        MaterialButton btnOk = view.findViewById(R.id.btnOk);

        dialog.builder.params.r = view;
        dialog.dialog = dialog.builder.create();
        // A touch outside will not close it; the OK button dismisses it through OkClickListener.
        dialog.dialog.setCanceledOnTouchOutside(false);

        btnOk.setOnClickListener(new OkClickListener(dialog));

        // The texts are set only after the views are bound from the inflated layout, since before
        // that titleView and messageView would still be null.
        dialog.titleView.setText(title);
        dialog.messageView.setText(message);

        dialog.show();
    }
}
