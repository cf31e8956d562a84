/*
 * Base for message dialogs whose subclasses must assign titleView and messageView before setTitle
 * or show is used; show sizes the window once the dialog has appeared.
 */
package dialogs;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dormevo.time.R;

/**
 * Message dialog with a title and a message; its window width is the dialog_width dimension.
 */
public abstract class BaseDialog extends AppDialog {

  public TextView titleView;
  public TextView messageView;

  public BaseDialog(Context context) {
    super(context);
  }

  @Override
  public final void setTitle(int resId) {
    titleView.setText(resId);
  }

  @Override
  public final void show() {
    super.show();
    // The window is resized only after super.show(), and its height is left to wrap the content.
    Window window = dialog.getWindow();
    if (window != null) {
      int width = (int) (context.getResources().getDimensionPixelSize(R.dimen.dialog_width));
      window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }
}
