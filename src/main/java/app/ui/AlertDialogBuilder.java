package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

import androidx.appcompat.app.d_2;

/**
 * The dialog builder the app's dialog bases hold: named setters over the parameters, which are
 * reachable as {@code params} (the same object as {@code a}).
 */
public class AlertDialogBuilder extends b9.b_2 {

    public final d_2.AlertParams params = this.a;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder setTitle(int titleId) {
        g(titleId);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId) {
        e(textId, null);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        e(textId, listener);
        return this;
    }

    public AlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        d(textId, listener);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId) {
        this.params.i = this.params.a.getText(textId);
        this.params.j = null;
        return this;
    }

    /** Single-choice list of the given labels with {@code checked} selected. */
    public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checked, DialogInterface.OnClickListener listener) {
        this.params.o = items;
        this.params.q = listener;
        this.params.v = checked;
        this.params.u = true;
        return this;
    }

    /** Single-choice list over the adapter's rows with {@code checked} selected. */
    public AlertDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checked) {
        this.params.p = adapter;
        this.params.v = checked;
        this.params.u = true;
        return this;
    }

    public d_2 create() {
        return a();
    }
}
