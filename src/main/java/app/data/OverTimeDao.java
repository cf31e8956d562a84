package app.data;

import android.content.Context;
import app.db.DatabaseHelper;

public final class OverTimeDao extends DatabaseRepo {
    public final app.dao2.OverTimeDao overTimeHelper;

    public OverTimeDao(Context context) {
        super(context);
        overTimeHelper = ((DatabaseHelper) appId).getOverTimeDao();
    }
}
