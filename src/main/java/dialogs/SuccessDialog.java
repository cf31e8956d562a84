/*
 * Success message dialog for the import flow; its OK button goes to ImportDoneListener, which
 * closes the dialog and can finish the import activity.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dormevo.time.R;
import com.google.android.material.button.MaterialButton;

import app.callbacks.WorkTimeImportCallback;

public final class SuccessDialog extends BaseDialog {

  /**
   * Empty marker type; WorkTimeImportCallback must implement it, because the constructor passes
   * one where a SuccessCallback is expected.
   */
  public interface SuccessCallback {
  }

  public SuccessDialog(Context context,
                       WorkTimeImportCallback callback) {

    super(context);

    View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_success, null);
    ImageView imgIcon = view.findViewById(R.id.imgIcon);
    titleView = view.findViewById(R.id.tvTitle);
    messageView = view.findViewById(R.id.tvMessage);
    MaterialButton btnOk = view.findViewById(R.id.btnOk);

    builder.params.r = view;
    dialog = builder.create();
    // A touch outside does not close it.
    dialog.setCanceledOnTouchOutside(false);

    btnOk.setOnClickListener(new ImportDoneListener(this, callback));
  }

}
