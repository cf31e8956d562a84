/*
 * Saves one Time with its expenses, mileages and breaks, then marks its project and client as
 * recently used. calculateAmounts runs before saveTime, so whatever it sets on the time becomes
 * part of the saved row. The child inserts use time.getId() as it stands after saveTime returns.
 */
package app.dao;

import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

import java.util.Calendar;
import java.util.List;

import app.core.TaskRunner;

/**
 * 保存单条计时记录及其关联费用、里程和休息时间的任务
 *
 * <p>保存完成后更新项目和客户的最近使用时间。
 */
public final class TimeSaveTask2 implements TaskRunner.Task {

    /**
     * The list fields are passed straight to calculateAmounts and the inserts, and none is checked
     * for null here.
     */
    public final TimeCalculator model;
    public final Time time;
    public final List<Expense> expenses;
    public final List<Mileage> mileages;
    public final List<TimeBreak> breaks;

    /**
     * 构造方法
     *
     * @param model    计时计算器对象，负责金额计算和数据库操作
     * @param time     要保存的计时主记录
     * @param expenses 关联费用列表
     * @param mileages 关联里程列表
     * @param breaks   关联休息时间列表
     */
    public TimeSaveTask2(TimeCalculator model, Time time, List<Expense> expenses,
                  List<Mileage> mileages, List<TimeBreak> breaks) {
        this.model = model;
        this.time = time;
        this.expenses = expenses;
        this.mileages = mileages;
        this.breaks = breaks;
    }

    /**
     * 执行保存操作
     */
    @Override
    public final void run() {
        // 计算金额
        TimeCalculator.calculateAmounts(model, time, expenses, mileages, breaks);

        // 保存计时主记录
        model.timeRepo.saveTime(time);
        // 保存费用记录
        model.expenseRepo.insertExpenses(time.getId(), expenses);
        // 保存里程记录
        model.mileageRepo.insertAll(time.getId(), mileages);
        // 保存休息时间记录
        model.settingsRepo.insertBreaks(time.getId(), breaks);

        // 更新项目最近使用时间
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // The project is matched by id and the client by name. Each gets its own clock read, so
        // the two timestamps can differ by a few milliseconds.
        model.projectRepo.updateRecentUsed(time.getProjectId(), currentTimeMillis);
        // 更新客户最近使用时间
        model.clientRepo.updateRecentUsed(Calendar.getInstance().getTimeInMillis(),
                time.getClientName());
    }
}
