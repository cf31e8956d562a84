/*
 * Run as a background task, this writes an OverTime rule's name, type, value type and three
 * hour/rate pairs back to the OVER_TIME row whose rowid equals the bean's id.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.OverTime;

import base.BaseDao;

public final class OverTimeUpdateTask implements app.task.AsyncTaskRunner.Task {
    public final OverTimeDao owner;
    public final OverTime overTime;

    public OverTimeUpdateTask(OverTimeDao overTimeDao, OverTime overTime) {
        this.owner = overTimeDao;
        this.overTime = overTime;
    }

    @Override
    public final void run() {
        BaseDao overTimeHelper = this.owner.overTimeHelper;
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", this.overTime.getName());
        contentValues.put("type", Integer.valueOf(this.overTime.getType()));
        contentValues.put("valueType", Integer.valueOf(this.overTime.getValueType()));
        // Each of the three tiers pairs an hour value with a rate amount. All six floats are
        // written on every update, so an unused tier stores whatever the bean holds, for example
        // 0.
        contentValues.put("hour1", Float.valueOf(this.overTime.getHour1()));
        contentValues.put("rateAmount1", Float.valueOf(this.overTime.getRateAmount1()));
        contentValues.put("hour2", Float.valueOf(this.overTime.getHour2()));
        contentValues.put("rateAmount2", Float.valueOf(this.overTime.getRateAmount2()));
        contentValues.put("hour3", Float.valueOf(this.overTime.getHour3()));
        contentValues.put("rateAmount3", Float.valueOf(this.overTime.getRateAmount3()));
        ((SQLiteDatabase) overTimeHelper.database).update("OVER_TIME", contentValues, "rowid=" + this.overTime.getId(), null);
    }
}
