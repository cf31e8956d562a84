package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;

/**
 * The app's AlertDialog: h(int) returns a button, {@link a_2} builds one from its {@link AlertParams}.
 */
public class d_2 extends AlertDialog {

    public d_2(Context context) {
        super(context);
    }

    /** The button for DialogInterface.BUTTON_POSITIVE / NEGATIVE / NEUTRAL; it exists once shown. */
    public Button h(int whichButton) {
        return getButton(whichButton);
    }

    /**
     * What a dialog is built from: context, title, message, buttons, cancel behaviour, custom view
     * and choice items.
     */
    public static class AlertParams {
        public final Context a;
        public CharSequence d;
        public CharSequence f;
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public boolean m = true;
        public DialogInterface.OnCancelListener n;
        public CharSequence[] o;
        public ListAdapter p;
        public DialogInterface.OnClickListener q;
        public View r;
        public boolean[] s;
        public boolean t;
        public boolean u;
        public int v = -1;
        public DialogInterface.OnMultiChoiceClickListener w;

        public AlertParams(Context context) {
            this.a = context;
        }

        /** Copies these parameters onto the dialog through the real AlertController. */
        public void apply(d_2 dialog) {
            AlertController.AlertParams p = new AlertController.AlertParams(a);
            p.mTitle = d;
            p.mMessage = f;
            p.mPositiveButtonText = g;
            p.mPositiveButtonListener = h;
            p.mNegativeButtonText = i;
            p.mNegativeButtonListener = j;
            p.mNeutralButtonText = k;
            p.mNeutralButtonListener = l;
            p.mCancelable = m;
            p.mOnCancelListener = n;
            p.mItems = o;
            p.mAdapter = this.p;
            p.mOnClickListener = q;
            p.mView = r;
            p.mCheckedItems = s;
            p.mIsMultiChoice = t;
            p.mIsSingleChoice = u;
            p.mCheckedItem = v;
            p.mOnCheckboxClickListener = w;
            p.apply(dialog.mAlert);
            dialog.setCancelable(m);
            if (m) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(n);
        }
    }

    /** Builder for {@link d_2}: parameters in {@code a}, {@code a()} builds the dialog. */
    public static class a_2 {
        public final AlertParams a;

        public a_2(Context context) {
            this.a = new AlertParams(context);
        }

        public d_2 a() {
            d_2 dialog = new d_2(a.a);
            a.apply(dialog);
            return dialog;
        }
    }
}
