/*
 * Saves each Time in a list along with the expense, mileage and break lists that the Time itself
 * carries. For every entry the amounts are calculated first, then the time row is saved and its
 * child records are inserted under t.getId(). Unlike the other save tasks, no recent-used
 * timestamps are updated.
 */
package app.dao;

import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

import java.util.List;

import app.core.TaskRunner;

/**
 * 批量保存计时数据任务
 *
 * <p>该类负责将多个计时记录及其关联的费用、里程、休息时间等数据一起保存到数据库。
 */
public final class TimeBatchSaveTask implements TaskRunner.Task {

    public final TimeCalculator model;
    public final List<Time> times;

    /**
     * 构造方法
     *
     * @param model 计时计算器对象，负责金额计算和数据库操作
     * @param times 待保存的计时数据列表
     */
    public TimeBatchSaveTask(TimeCalculator model, List<Time> times) {
        this.model = model;
        this.times = times;
    }

    /**
     * 执行批量保存任务
     */
    @Override
    public final void run() {
        // The child inserts read the lists again from t, after calculateAmounts has already been
        // given them.
        for (Time t : times) {
            // 获取该计时对应的费用、里程和休息时间列表
            List<Expense> expenseList = t.getExpenseList();
            List<Mileage> mileageList = t.getMileageList();
            List<TimeBreak> breakList = t.getBreakList();
            // 计算金额
            TimeCalculator.calculateAmounts(model, t, expenseList, mileageList, breakList);

            // 保存时间记录
            model.timeRepo.saveTime(t);
            // 保存费用记录
            model.expenseRepo.insertExpenses(t.getId(), t.getExpenseList());
            // 保存里程记录
            model.mileageRepo.insertAll(t.getId(), t.getMileageList());
            // 保存休息时间记录
            model.settingsRepo.insertBreaks(t.getId(), t.getBreakList());
        }
    }
}
