/*
 * Serves two unrelated callers through one owner field. As a list action, it deletes an activity's
 * picked descriptions inside one database transaction, then leaves action mode and reloads. As a
 * request step, it builds ResponseInfo from the connection's status and headers, then either
 * starts a redirect or stores the info, picks a channel over the body or error stream and posts
 * onResponseStarted.
 */
package app.net.compat;

import android.database.sqlite.SQLiteDatabase;

import app.data.DescriptionDao;

import com.dormevo.time.ListDescriptionActivity;
import com.dormevo.time.bean.Description;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.db.DatabaseHelper;

import dialogs.DialogUtils;

/**
 * Deletes the picked descriptions, or reads the response headers and starts the response.
 */
public final class ListDescriptionTask implements org.chromium.net.impl.j_2.a_2, DialogUtils.ListActionListener {
    public final Object owner;

    public ListDescriptionTask(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        ListDescriptionActivity activity = (ListDescriptionActivity) owner;
        DescriptionDao repo = activity.repository;
        ArrayList targets = activity.pickedDescriptions;
        SQLiteDatabase db = ((DatabaseHelper) repo.helper).getDatabase();
        try {
            db.beginTransaction();
            int size = targets.size();
            int i = 0;
            while (i < size) {
                Object item = targets.get(i);
                i++;
                Description description = (Description) item;
                repo.descriptionHelper.delete(description.getId());
            }
            // The deletes commit only if every one succeeds; if any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back all of them.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // These UI updates run only after the transaction has ended, and they are skipped if a
        // delete throws.
        activity.exitActionMode();
        activity.reloadData();
    }

    @Override
    public void run() throws IOException {
        org.chromium.net.impl.i_2 impl = (org.chromium.net.impl.i_2) owner;
        org.chromium.net.impl.i_2.b_2 callbacks = impl.a;
        // Without a connection there is nothing to report, and no callback is posted.
        if (impl.q == null) {
            return;
        }

        List<Map.Entry<String, String>> headerList = new ArrayList<>();
        // The protocol stays http/1.1 unless an X-Android-Selected-Transport header names another
        // one.
        String negotiatedProtocol = "http/1.1";
        for (int i = 0; ; i++) {
            String headerName = impl.q.getHeaderFieldKey(i);
            // Headers are walked by index until a null name ends the list.
            if (headerName == null) {
                break;
            }
            if ("X-Android-Selected-Transport".equalsIgnoreCase(headerName)) {
                negotiatedProtocol = impl.q.getHeaderField(i);
            }
            // Skip the platform's X-Android-* headers
            if (!headerName.startsWith("X-Android")) {
                headerList.add(new AbstractMap.SimpleEntry<>(headerName, impl.q.getHeaderField(i)));
            }
        }

        int statusCode = impl.q.getResponseCode();
        String statusText = impl.q.getResponseMessage();
        ResponseInfo responseInfo = new ResponseInfo(
                new ArrayList<>(impl.e),
                statusCode,
                statusText,
                Collections.unmodifiableList(headerList),
                negotiatedProtocol);

        // Only a 3xx response with a location header redirects, to the first location value; a 3xx
        // response without one falls through and is treated as the final response.
        if (statusCode >= 300 && statusCode < 400) {
            Map headers = responseInfo.headers.getAsMap();
            List<String> locations = (List<String>) headers.get("location");
            if (locations != null) {
                String redirectUrl = locations.get(0);
                impl.g(1, 2, new RedirectTask(impl, redirectUrl, responseInfo));
                return;
            }
        }

        // The info is stored before the body channel is chosen, so later read steps report it with
        // each callback.
        impl.o = responseInfo;
        impl.e();
        if (statusCode >= 400) {
            // For status 400 and above the body comes from the error stream; a null error stream
            // leaves no channel, which the read step treats as end of stream.
            InputStream errorStream = impl.q.getErrorStream();
            if (errorStream == null) {
                impl.n = null;
            } else if (errorStream instanceof FileInputStream) {
                // File streams supply their own channel, while other streams are wrapped in
                // InputStreamChannel.
                impl.n = ((FileInputStream) errorStream).getChannel();
            } else {
                impl.n = new InputStreamChannel(errorStream);
            }
            callbacks.b(new ResponseStartedTask(callbacks), "onResponseStarted");
            return;
        }

        InputStream inputStream = impl.q.getInputStream();
        if (inputStream instanceof FileInputStream) {
            impl.n = ((FileInputStream) inputStream).getChannel();
        } else {
            impl.n = new InputStreamChannel(inputStream);
        }
        callbacks.b(new ResponseStartedTask(callbacks), "onResponseStarted");
    }
}
