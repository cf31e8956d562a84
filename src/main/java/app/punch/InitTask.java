/*
 * Runnable that dispatches on a type code. Type 0 shows a TimerStopAction's loading dialog under
 * the same null and already-showing checks that CalendarTask uses for its type 0. Any other type
 * treats the argument as a Context and passes it to an androidx.profileinstaller call.
 */
package app.punch;

import android.content.Context;

import dialogs.LoadingDialog;

public final class InitTask implements Runnable {
    public final int type;
    public final Object argument;

    public InitTask(int i, Object obj) {
        this.type = i;
        this.argument = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TimerStopAction action = (TimerStopAction) this.argument;
                LoadingDialog dialog = action.loadingDialog;
                if (dialog == null || action.activity == null) {
                    return;
                }
                if (dialog.dialog.isShowing()) {
                    return;
                }
                action.loadingDialog.show(action.activity);
                return;
            default:
                // A non-zero type with an argument that isn't a Context fails here with a
                // ClassCastException.
                Context context = (Context) this.argument;
                androidx.profileinstaller.c_2.b(context, new v1.d_2(), androidx.profileinstaller.c_2.a, false);
                return;
        }
    }
}
