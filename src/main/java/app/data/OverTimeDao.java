package app.data;

import android.content.Context;
import app.db.DatabaseHelper;
import app.helper.OverTimeHelper;

public final class OverTimeDao extends DatabaseRepo {
    public final OverTimeHelper overTimeHelper;

    public OverTimeDao(Context context) {
        super(context);
        overTimeHelper = ((DatabaseHelper) appId).getOverTimeHelper();
    }
}
