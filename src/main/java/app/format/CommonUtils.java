/*
 * Gathers three static helpers: one walks a view and its descendants to fire callbacks kept under
 * a view tag, one logs errors, and one escapes single quotes.
 */
package app.format;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dormevo.time.R;

import java.util.ArrayList;

import r0.l0;

public final class CommonUtils {

    // Notifies the pooling container listeners of the view and all its descendants, last added first
    public static final void clearViewListeners(View view) {
        l0 descendant = new l0(view, null);
        q8.c_2 iterator = new q8.c_2<>();
        iterator.f = i7.b_2.i(iterator, iterator, descendant);
        while (iterator.hasNext()) {
            View view2 = (View) iterator.next();
            // A view without a holder gets an empty one stored under the tag, so the loop below
            // runs zero times for it.
            x0.b_2 holder = (x0.b_2) view2.getTag(R.id.pooling_container_listener_holder_tag);
            if (holder == null) {
                holder = new x0.b_2();
                view2.setTag(R.id.pooling_container_listener_holder_tag, holder);
            }
            ArrayList<x0.a_2> arrayList = holder.a;
            for (int lastIndex = arrayList.size() - 1; -1 < lastIndex; lastIndex--) {
                arrayList.get(lastIndex).a();
            }
        }
    }

    public static void logError(String str, Throwable th) {
        Log.e("android-crop", str, th);
    }

    public static String escapeSingleQuotes(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Each quote is doubled, so "it's" becomes "it''s"; null or empty input returns "".
            return str.replaceAll("'", "''");
        }
        return "";
    }
}
