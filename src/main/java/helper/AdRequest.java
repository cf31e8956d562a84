package helper;

import android.content.Context;

/** A banner request for a list screen; it carries the number of items the list shows. */
public final class AdRequest {
    public final Context context;
    public final int itemCount;

    public AdRequest(Context context, int itemCount) {
        this.context = context;
        this.itemCount = itemCount;
    }

    public static AdRequest build(Context context, int itemCount) {
        return new AdRequest(context, itemCount);
    }
}
