package b9;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.d_2;

import com.dormevo.time.R;

/**
 * The app's dialog builder: parameters in {@code a}; e/d/c add the positive, neutral and cancel
 * buttons, g sets the title and a() builds the dialog.
 */
public class b_2 extends d_2.a_2 {

    public b_2(Context context) {
        super(context);
    }

    /** Title from a string resource. */
    public b_2 g(int titleId) {
        this.a.d = this.a.a.getText(titleId);
        return this;
    }

    /** Positive button. */
    public b_2 e(int textId, DialogInterface.OnClickListener listener) {
        this.a.g = this.a.a.getText(textId);
        this.a.h = listener;
        return this;
    }

    /** Neutral button. */
    public b_2 d(int textId, DialogInterface.OnClickListener listener) {
        this.a.k = this.a.a.getText(textId);
        this.a.l = listener;
        return this;
    }

    /** Negative button labelled cancel. */
    public b_2 c(DialogInterface.OnClickListener listener) {
        this.a.i = this.a.a.getText(R.string.btnCancel);
        this.a.j = listener;
        return this;
    }
}
