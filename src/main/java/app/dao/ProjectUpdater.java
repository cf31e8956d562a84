/*
 * Writes every setting of a Project over its PROJECT row, matched by rowid equal to the project
 * id. All listed columns are set from the object each time, so a caller must pass a fully loaded
 * Project; any field it never set is written as whatever its getter returns.
 */
package app.dao;

import android.content.ContentValues;

import app.db.DatabaseHelper;
import app.core.TaskRunner;

import com.dormevo.time.bean.Project;

/**
 * Update a project in the database.
 */
public final class ProjectUpdater implements TaskRunner.Task {
    private final ProjectService projects;
    private final Project project;
    public ProjectUpdater(ProjectService projects, Project project) {
        this.projects = projects;
        this.project = project;
    }
    @Override
    public void run() {
        // The ProjectService holds the dao whose db is updated.
        DatabaseHelper repo = projects.projectDao;
        ContentValues entry = new ContentValues();
        Project project = this.project;
        entry.put("name", project.getName());
        entry.put("description", project.getDescription());
        entry.put("color", project.getColor());
        entry.put("price", project.getPrice());
        entry.put("bonusRate", project.getBonusRate());
        // The rounding method id is stored in the column named methodId.
        entry.put("methodId", project.getRoundMethodId());
        entry.put("startTime", project.getStartTime());
        entry.put("endTime", project.getEndTime());
        entry.put("holidayRate", project.getHolidayRate());
        entry.put("premium1Rate", project.getPremium1Rate());
        // Two premium windows follow, each with its own rate, start time, end time and week value.
        entry.put("premium1StartTime", project.getPremium1StartTime());
        entry.put("premium1EndTime", project.getPremium1EndTime());
        entry.put("premium1Week", project.getPremium1Week());
        entry.put("premium2Rate", project.getPremium2Rate());
        entry.put("premium2StartTime", project.getPremium2StartTime());
        entry.put("premium2EndTime", project.getPremium2EndTime());
        entry.put("premium2Week", project.getPremium2Week());
        // otType is followed by four overtime periods (daily, weekly, biweekly and monthly), each
        // with three hour and rate pairs.
        entry.put("otType", project.getOtType());
        entry.put("dailyOtHr1", project.getDailyOtHr1());
        entry.put("dailyOtRate1", project.getDailyOtRate1());
        entry.put("dailyOtHr2", project.getDailyOtHr2());
        entry.put("dailyOtRate2", project.getDailyOtRate2());
        entry.put("dailyOtHr3", project.getDailyOtHr3());
        entry.put("dailyOtRate3", project.getDailyOtRate3());
        entry.put("weeklyOtHr1", project.getWeeklyOtHr1());
        entry.put("weeklyOtRate1", project.getWeeklyOtRate1());
        entry.put("weeklyOtHr2", project.getWeeklyOtHr2());
        entry.put("weeklyOtRate2", project.getWeeklyOtRate2());
        entry.put("weeklyOtHr3", project.getWeeklyOtHr3());
        entry.put("weeklyOtRate3", project.getWeeklyOtRate3());
        entry.put("biweeklyOtHr1", project.getBiweeklyOtHr1());
        entry.put("biweeklyOtRate1", project.getBiweeklyOtRate1());
        entry.put("biweeklyOtHr2", project.getBiweeklyOtHr2());
        entry.put("biweeklyOtRate2", project.getBiweeklyOtRate2());
        entry.put("biweeklyOtHr3", project.getBiweeklyOtHr3());
        entry.put("biweeklyOtRate3", project.getBiweeklyOtRate3());
        entry.put("monthlyOtHr1", project.getMonthlyOtHr1());
        entry.put("monthlyOtRate1", project.getMonthlyOtRate1());
        entry.put("monthlyOtHr2", project.getMonthlyOtHr2());
        entry.put("monthlyOtRate2", project.getMonthlyOtRate2());
        entry.put("monthlyOtHr3", project.getMonthlyOtHr3());
        entry.put("monthlyOtRate3", project.getMonthlyOtRate3());
        entry.put("clientId", project.getClientId());
        entry.put("breaks", project.getBreaks());
        entry.put("rateType", project.getRateType());
        // Booleans are added through ContentValues.put(String, Boolean).
        entry.put("archive", project.isArchive());
        entry.put("tagIds", project.getTagIds());
        entry.put("workAdjustIds", project.getWorkAdjustIds());
        entry.put("overTimeIdDaily", project.getOverTimeIdDaily());
        entry.put("overTimeIdWeekly", project.getOverTimeIdWeekly());
        entry.put("overTimeIdBiweekly", project.getOverTimeIdBiweekly());
        entry.put("overTimeIdMonthly", project.getOverTimeIdMonthly());
        entry.put("premiumHourIds", project.getPremiumHourIds());
        // Budget type, the hour and fee limits, and the monthly-reset and
        // include-expense-and-mileage flags are stored together.
        entry.put("budgetType", project.getBudgetType());
        entry.put("budgetHour", project.getBudgetHour());
        entry.put("budgetFee", project.getBudgetFee());
        entry.put("budgetMonthlyReset", project.isBudgetMonthlyReset());
        entry.put("budgetIncludeExpenseMileage", project.isBudgetIncludeExpenseMileage());
        entry.put("fixedFee", project.getFixedFee());
        entry.put("flatRate", project.getFlatRate());
        // recentUsed is written from the object too, so the value held in this Project replaces
        // the stored one.
        entry.put("recentUsed", project.getRecentUsed());
        // An id with no matching row changes nothing, and the affected-row count is not checked.
        repo.db.update("PROJECT", entry, "rowid=" + project.getId(), null);
    }
}
