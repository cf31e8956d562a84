/*
 * Writes a new date into the date1 column of the TIMES row whose rowid equals timeId.
 */
package app.dao;

import android.content.ContentValues;

import app.db.DatabaseHelper;
import app.core.TaskRunner;

/**
 * 更新计时记录的日期信息
 *
 * <p>根据计时记录的ID更新其日期字段。
 */
public final class TimeDateUpdater implements TaskRunner.Task {

    public final TimeCalculator model;
    public final long timeId;
    public final String date;

    /**
     * 构造方法
     *
     * @param model  计时计算器对象，包含数据库操作方法
     * @param timeId 计时记录ID
     * @param date   新的日期字符串
     */
    public TimeDateUpdater(TimeCalculator model, long timeId, String date) {
        this.model = model;
        this.timeId = timeId;
        this.date = date;
    }

    /**
     * 执行日期更新操作
     */
    @Override
    public final void run() {
        DatabaseHelper dao = model.timeRepo;
        ContentValues values = new ContentValues();
        values.put("date1", date);
        // The id is put inside quotes, so for timeId 42 the clause reads rowid = '42'. The
        // update's result is ignored, so a missing row goes unnoticed.
        String where = "rowid = '" + timeId + "'";
        dao.db.update("TIMES", values, where, null);
    }
}
