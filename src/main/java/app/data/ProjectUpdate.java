/*
 * Writes the fields of a Project back to its PROJECT row, matched by rowid against the project's
 * id. All values go into one ContentValues and are applied by a single update call, so the row
 * changes in one statement. Rates, hours, overtime tiers and budget settings are stored exactly as
 * the bean holds them, and nothing is checked or derived here.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.Project;

import base.BaseDao;

public final class ProjectUpdate implements app.task.AsyncTaskRunner.Command {
    public final ProjectRepository repository;
    public final Project project;
    public ProjectUpdate(final ProjectRepository projectRepository, final Project project) {
        this.repository = projectRepository;
        this.project = project;
    }
    @Override
    public final void execute() {
        BaseDao dao = this.repository.projectDao;
        dao.getClass();
        // Key names must match the PROJECT columns exactly, because ContentValues keys become the
        // column names of the UPDATE statement.
        ContentValues contentValues = new ContentValues();
        Project project = this.project;
        contentValues.put("name", project.getName());
        contentValues.put("description", project.getDescription());
        contentValues.put("color", Integer.valueOf(project.getColor()));
        contentValues.put("price", Double.valueOf(project.getPrice()));
        contentValues.put("bonusRate", Double.valueOf(project.getBonusRate()));
        // The rounding method id is stored under the column methodId, not under a column named
        // after the getter.
        contentValues.put("methodId", Integer.valueOf(project.getRoundMethodId()));
        contentValues.put("startTime", project.getStartTime());
        contentValues.put("endTime", project.getEndTime());
        // The holiday and premium rates go in as Float, while price and bonusRate above go in as
        // Double, so these rates carry only float precision.
        contentValues.put("holidayRate", Float.valueOf(project.getHolidayRate()));
        contentValues.put("premium1Rate", Float.valueOf(project.getPremium1Rate()));
        // Each premium tier has its own rate, start and end time and week value, all stored as
        // given.
        contentValues.put("premium1StartTime", project.getPremium1StartTime());
        contentValues.put("premium1EndTime", project.getPremium1EndTime());
        contentValues.put("premium1Week", project.getPremium1Week());
        contentValues.put("premium2Rate", Float.valueOf(project.getPremium2Rate()));
        contentValues.put("premium2StartTime", project.getPremium2StartTime());
        contentValues.put("premium2EndTime", project.getPremium2EndTime());
        contentValues.put("premium2Week", project.getPremium2Week());
        // otType is saved alongside the overtime tiers, and every tier below is written whatever
        // the type selects.
        contentValues.put("otType", Integer.valueOf(project.getOtType()));
        // Daily, weekly, biweekly and monthly overtime each have three hour and rate pairs, so all
        // twelve pairs are written on every update and any unused tier keeps whatever value the
        // bean holds.
        contentValues.put("dailyOtHr1", Float.valueOf(project.getDailyOtHr1()));
        contentValues.put("dailyOtRate1", Float.valueOf(project.getDailyOtRate1()));
        contentValues.put("dailyOtHr2", Float.valueOf(project.getDailyOtHr2()));
        contentValues.put("dailyOtRate2", Float.valueOf(project.getDailyOtRate2()));
        contentValues.put("dailyOtHr3", Float.valueOf(project.getDailyOtHr3()));
        contentValues.put("dailyOtRate3", Float.valueOf(project.getDailyOtRate3()));
        contentValues.put("weeklyOtHr1", Float.valueOf(project.getWeeklyOtHr1()));
        contentValues.put("weeklyOtRate1", Float.valueOf(project.getWeeklyOtRate1()));
        contentValues.put("weeklyOtHr2", Float.valueOf(project.getWeeklyOtHr2()));
        contentValues.put("weeklyOtRate2", Float.valueOf(project.getWeeklyOtRate2()));
        contentValues.put("weeklyOtHr3", Float.valueOf(project.getWeeklyOtHr3()));
        contentValues.put("weeklyOtRate3", Float.valueOf(project.getWeeklyOtRate3()));
        contentValues.put("biweeklyOtHr1", Float.valueOf(project.getBiweeklyOtHr1()));
        contentValues.put("biweeklyOtRate1", Float.valueOf(project.getBiweeklyOtRate1()));
        contentValues.put("biweeklyOtHr2", Float.valueOf(project.getBiweeklyOtHr2()));
        contentValues.put("biweeklyOtRate2", Float.valueOf(project.getBiweeklyOtRate2()));
        contentValues.put("biweeklyOtHr3", Float.valueOf(project.getBiweeklyOtHr3()));
        contentValues.put("biweeklyOtRate3", Float.valueOf(project.getBiweeklyOtRate3()));
        contentValues.put("monthlyOtHr1", Float.valueOf(project.getMonthlyOtHr1()));
        contentValues.put("monthlyOtRate1", Float.valueOf(project.getMonthlyOtRate1()));
        contentValues.put("monthlyOtHr2", Float.valueOf(project.getMonthlyOtHr2()));
        contentValues.put("monthlyOtRate2", Float.valueOf(project.getMonthlyOtRate2()));
        contentValues.put("monthlyOtHr3", Float.valueOf(project.getMonthlyOtHr3()));
        contentValues.put("monthlyOtRate3", Float.valueOf(project.getMonthlyOtRate3()));
        contentValues.put("clientId", Long.valueOf(project.getClientId()));
        contentValues.put("breaks", Integer.valueOf(project.getBreaks()));
        // rateType is a short, boxed as Short, and is written as an integer value.
        contentValues.put("rateType", Short.valueOf(project.getRateType()));
        // ContentValues binds a Boolean to SQLite as the integer 1 or 0.
        contentValues.put("archive", Boolean.valueOf(project.isArchive()));
        // tagIds, workAdjustIds and premiumHourIds are stored as the strings the bean holds, and
        // they are not split or checked here.
        contentValues.put("tagIds", project.getTagIds());
        contentValues.put("workAdjustIds", project.getWorkAdjustIds());
        // One overtime id is stored per period, next to the tier values written above.
        contentValues.put("overTimeIdDaily", Long.valueOf(project.getOverTimeIdDaily()));
        contentValues.put("overTimeIdWeekly", Long.valueOf(project.getOverTimeIdWeekly()));
        contentValues.put("overTimeIdBiweekly", Long.valueOf(project.getOverTimeIdBiweekly()));
        contentValues.put("overTimeIdMonthly", Long.valueOf(project.getOverTimeIdMonthly()));
        contentValues.put("premiumHourIds", project.getPremiumHourIds());
        // Budget fields are written even when budgetType leaves them unused, so the row mirrors
        // the bean.
        contentValues.put("budgetType", Integer.valueOf(project.getBudgetType()));
        contentValues.put("budgetHour", Integer.valueOf(project.getBudgetHour()));
        contentValues.put("budgetFee", Double.valueOf(project.getBudgetFee()));
        contentValues.put("budgetMonthlyReset", Boolean.valueOf(project.isBudgetMonthlyReset()));
        contentValues.put("budgetIncludeExpenseMileage", Boolean.valueOf(project.isBudgetIncludeExpenseMileage()));
        contentValues.put("fixedFee", Double.valueOf(project.getFixedFee()));
        contentValues.put("flatRate", Double.valueOf(project.getFlatRate()));
        // recentUsed is also taken from the bean, so the update stores whatever value the caller
        // set. An id that matches no rowid makes the update change no rows and raise no error.
        contentValues.put("recentUsed", Long.valueOf(project.getRecentUsed()));
        ((SQLiteDatabase) dao.database).update("PROJECT", contentValues, "rowid=" + project.getId(), null);
    }
}
