/*
 * Holds a pair of values and reads it differently for each of three callback interfaces. As a
 * completer action it submits a block to an executor with a cancellation listener on the
 * completer's future. As a completion listener it shows a store confirmation dialog, or opens the
 * store page on failure. As an Action it reports a response start. The constructor must receive
 * the pair that matches the method that will be called, or the casts fail.
 */
package app.net.compat;

import ads_mobile_sdk.vw;

import android.content.Intent;
import android.net.Uri;
import android.net.http.UrlResponseInfo;
import android.os.Handler;

import com.dormevo.time.HomeActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

// Shared holder for two bound values; each interface method reads them as its own types.
public final class BoundCallback implements CallbackInvoker.Action, tasks.CompletionListener, androidx.concurrent.futures.b_2.c_2 {
    /**
     * a() casts the pair to Executor and Block, onComplete() to the launcher and HomeActivity, and
     * run() to CallbackAdapter and UrlResponseInfo.
     */
    public final Object first;
    public final Object second;

    public BoundCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object a(androidx.concurrent.futures.b_2.a_2 completer) {
        Executor executor = (Executor) this.first;
        functions.Block callable = (functions.Block) this.second;
        AtomicBoolean done = new AtomicBoolean(false);
        com.google.firebase.installations.c_2 cancel = new com.google.firebase.installations.c_2(2, done);
        async.DirectExecutor inline = async.DirectExecutor.INSTANCE;
        ListenableFuture future = completer.c;
        // The completer's future may be null. When it is present, the listener sharing the done
        // flag is attached inline before the block is submitted.
        if (future != null) future.addListener(cancel, inline);
        executor.execute(new async.BlockTask(done, completer, callable));
        return common.UnitValue.INSTANCE;
    }

    @Override
    public void onComplete(tasks.Task task) {
        playdialog.PlayDialogLauncher self = (playdialog.PlayDialogLauncher) this.first;
        HomeActivity activity = (HomeActivity) this.second;
        if (task.isSuccessful()) {
            playdialog.ConfirmationInfo manager = (playdialog.ConfirmationInfo) task.getResult();
            tasks.BasicTask result;
            // When no dialog is needed, an already-completed task stands in, so the listener below
            // is still attached.
            if (manager.skipsDialog()) {
                result = tasks.TaskResults.completed(null);
            } else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", manager.getConfirmationIntent());
                // Passes the activity's current system UI visibility bits along with the
                // confirmation intent.
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                tasks.TaskSource completer = new tasks.TaskSource();
                Handler handler = self.handler;
                // The receiver wraps the TaskSource on the launcher's handler, and that source's
                // task becomes the result.
                intent.putExtra("result_receiver", new playdialog.DialogResultReceiver(handler, completer));
                activity.startActivity(intent);
                result = completer.task;
            }
            result.addCompletionListener(new vw());
        } else {
            String name = activity.getPackageName();
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name));
            try {
                activity.startActivity(market);
            } catch (Exception e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + name)));
            }
        }
    }

    @Override
    public Object run() {
        CallbackAdapter self = (CallbackAdapter) this.first;
        UrlResponseInfo info = (UrlResponseInfo) this.second;
        // Converts the info to a status and hands it to the callback with the adapter's request.
        // It returns null because Action must return a value.
        ErrorCode status = ErrorCode.fromResponseInfo(info);
        self.callback.onResponseStarted(self.request, status);
        return null;
    }
}
