package app.dao;

import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.date.DateUtils;
import app.core.TaskRunner;

/**
 * 批量保存计时数据及其关联数据的任务
 *
 * <p>该类负责将多个计时记录、费用、里程和休息时间一起保存到数据库。
 * 同时更新休息时间的日期信息，并为每条记录更新最近使用的项目和客户信息。
 */
public final class TimeListSaveTask implements TaskRunner.Task {

    public final TimeCalculator model;
    public final List<Time> times;
    public final List<TimeBreak> breaks;
    public final List<Expense> expenses;
    public final List<Mileage> mileages;

    /**
     * 构造方法
     *
     * @param model   计时计算器对象，负责金额计算和数据库操作
     * @param times   待保存的计时数据列表
     * @param breaks  关联的休息时间列表
     * @param expenses 关联的费用列表
     * @param mileages 关联的里程列表
     */
    public TimeListSaveTask(TimeCalculator model, ArrayList<Time> times, ArrayList<TimeBreak> breaks,
                     ArrayList<Expense> expenses, ArrayList<Mileage> mileages) {
        this.model = model;
        this.times = times;
        this.breaks = breaks;
        this.expenses = expenses;
        this.mileages = mileages;
    }

    /**
     * 执行批量保存任务
     */
    @Override
    public final void run() {
        // The same breaks, expenses and mileages lists are saved again for every Time. Each record
        // therefore gets its own copy of all of them.
        for (Time t : times) {
            // 根据计时日期、时间和休息开始时间更新休息时间的日期
            for (TimeBreak b : breaks) {
                // Break dates are recomputed from this Time's date1 and time1. This overwrites the
                // dates set on the shared TimeBreak objects in earlier iterations.
                String breakTime = DateUtils.tomorrowIfAfter(t.getDate1(), t.getTime1(), b.getStartTime());
                b.setBreakDate(breakTime);
            }
            // 计算金额
            TimeCalculator.calculateAmounts(model, t, expenses, mileages, breaks);

            // 保存时间记录
            model.timeRepo.saveTime(t);
            // 保存费用记录
            model.expenseRepo.insertExpenses(t.getId(), expenses);
            // 保存里程记录
            model.mileageRepo.insertAll(t.getId(), mileages);
            // 保存休息时间记录
            model.settingsRepo.insertBreaks(t.getId(), breaks);

            // 更新项目最近使用时间
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            // The project and client timestamps come from two separate clock reads, so they can
            // differ by a few milliseconds. The client is matched by its name, not by id.
            model.projectRepo.updateRecentUsed(t.getProjectId(), currentTimeMillis);
            // 更新客户最近使用时间
            model.clientRepo.updateRecentUsed(Calendar.getInstance().getTimeInMillis(),
                    t.getClientName());
        }
    }
}
