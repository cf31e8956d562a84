/*
 * Starts an in-app review request on click. It builds a ReviewClient and a ReviewRequester from
 * the application context. It then obtains a task that has either already failed, when the client
 * has no service connector, or is fed by runnables posted to the connector's handler. In both
 * cases BoundCallback receives the outcome.
 */
package dialogs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.net.compat.BoundCallback;

import com.dormevo.time.HomeActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.play.core.review.ReviewException;

import java.util.HashMap;
import java.util.Locale;

import playcore.PlayLogger;
import playcore.ServiceConnector;
import playcore.ServiceTaskRunnable;
import review.ReviewClient;
import review.ReviewRequestRunnable;
import review.ReviewRequester;
import reviewerrors.ReviewErrors;
import tasks.TaskFactory;
import tasks.TaskResult;
import tasks.TaskSource;

public final class ReviewClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public ReviewClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context ctx = activity;
        Context appCtx = ctx.getApplicationContext();
        // Falls back to the activity itself when it has no application context.
        if (appCtx == null) appCtx = ctx;

        Object[] logArgs = new Object[1];
        ReviewClient client = new ReviewClient(appCtx);
        ReviewRequester requester = new ReviewRequester(client);
        ReviewClient requestClient = requester.client;
        logArgs[0] = requestClient.packageName;
        PlayLogger logger = ReviewClient.logger;
        logger.log("requestInAppReview (%s)", logArgs);
        ServiceConnector connector = requestClient.serviceConnector;
        TaskResult task;
        if (connector == null) {
            // Review service is unavailable: fail the request right away
            Object[] noArgs = new Object[0];
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore",
                        PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", noArgs));
            }
            Locale locale = Locale.getDefault();
            // Boxed as an Integer so lookups in the raw ReviewErrors maps use an Integer key; if
            // -1 has no message entry, nothing follows the colon.
            Integer errorCode = -1;
            HashMap messages = ReviewErrors.messages;
            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                    !messages.containsKey(errorCode) ? ""
                    : (String) messages.get(errorCode)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) ReviewErrors.codeNames.get(errorCode) + ")");
            // Status code -1 matches the code in the message, and the exception is handed to
            // TaskFactory.forException so this path also ends with a task.
            Status status = new Status(-1, message, null, null);
            task = TaskFactory.forException(new ReviewException(status));
        } else {
            TaskSource source = new TaskSource<>();
            ReviewRequestRunnable request = new ReviewRequestRunnable(requestClient, source, source);
            ServiceTaskRunnable runnable = new ServiceTaskRunnable(connector, source, source, request);
            // Posting makes the request run later on the connector's handler, so the task is
            // returned before any result exists.
            connector.getHandler().post(runnable);
            task = source.task;
        }
        task.addListener(new BoundCallback(requester, activity));
        // The toast appears on every click, before and regardless of the review outcome.
        Toast.makeText(activity, "Thanks for supporting the app", Toast.LENGTH_SHORT).show();
    }
}
