/*
 * Saves an edited time entry and its child rows. It first recomputes the entry's totals from the
 * given expenses, mileages and breaks, then writes every TIMES column from the updated bean. Last,
 * it replaces each child table's rows for this entry by deleting them all and inserting the given
 * lists. The recalculation must come first, because the amounts written below are read from the
 * bean afterwards.
 */
package app.dao;

import android.content.ContentValues;

import app.core.TaskRunner;

import com.dormevo.time.bean.Time;

import java.util.List;

public final class TimeUpdateTask implements TaskRunner.Task {

	public final TimeCalculator service;

	public final Time time;

	public final List expenses;

	public final List mileages;

	public final List breaks;

	public TimeUpdateTask(TimeCalculator service, Time time, List expenses, List mileages, List breaks) {
		this.service = service;
		this.time = time;
		this.expenses = expenses;
		this.mileages = mileages;
		this.breaks = breaks;
	}

	@Override
	public void execute() {
		// This must run before the values are gathered, or the stored amounts would not match the
		// child lists saved below.
		TimeCalculator.calculateAmounts(service, time, expenses, mileages, breaks);
		ContentValues values = new ContentValues();
		values.put("clientName", time.getClientName());
		values.put("projectName", time.getProjectName());
		values.put("project", Long.valueOf(time.getProjectId()));
		values.put("notes", time.getNotes());
		values.put("remark", time.getRemark());
		values.put("rateType", Short.valueOf(time.getRateType()));
		values.put("amountPerhour", Double.valueOf(time.getHourRate()));
		values.put("flatRate", Double.valueOf(time.getFlatRate()));
		values.put("bonusRate", Double.valueOf(time.getBonusRate()));
		values.put("holidayRate", Float.valueOf(time.getHolidayRate()));
		// Each date column holds the date and the time joined by a single space.
		values.put("date1", time.getDate1() + " " + time.getTime1());
		values.put("date2", time.getDate2() + " " + time.getTime2());
		values.put("breaks", Integer.valueOf(time.getBreaks()));
		values.put("working", Integer.valueOf(time.getWorking()));
		values.put("overTime", Integer.valueOf(time.getOverTimeHour()));
		values.put("overTimeAmount", Double.valueOf(time.getOverTimeAmount()));
		values.put("bonusAmount", Double.valueOf(time.getBonusAmount()));
		values.put("amount", Double.valueOf(time.getAmount()));
		values.put("expenseAmount", Double.valueOf(time.getExpenseAmount()));
		values.put("mileageAmount", Double.valueOf(time.getMileageAmount()));
		values.put("mileage", Double.valueOf(time.getMileage()));
		values.put("methodId", Integer.valueOf(time.getRoundMethodId()));
		values.put("status", Integer.valueOf(time.getStatus()));
		// Boolean flags are bound as 1 or 0.
		values.put("nonBillable", Boolean.valueOf(time.isNonBillable()));
		values.put("hasExpense", Boolean.valueOf(time.isHasExpense()));
		values.put("hasMileage", Boolean.valueOf(time.isHasMileage()));
		values.put("hasBreak", Boolean.valueOf(time.isHasBreak()));
		values.put("tagIds", time.getTagIds());
		values.put("workAdjustIds", time.getWorkAdjustIds());
		values.put("overTimeIdDaily", Long.valueOf(time.getOverTimeIdDaily()));
		values.put("overTimeIdWeekly", Long.valueOf(time.getOverTimeIdWeekly()));
		values.put("overTimeIdBiweekly", Long.valueOf(time.getOverTimeIdBiweekly()));
		values.put("overTimeIdMonthly", Long.valueOf(time.getOverTimeIdMonthly()));
		values.put("premiumHourIds", time.getPremiumHourIds());
		values.put("workAmount", Double.valueOf(time.getWorkAmount()));
		values.put("billableExpense", Double.valueOf(time.getBillableExpense()));
		values.put("billableMileage", Double.valueOf(time.getBillableMileage()));
		values.put("location", time.getLocation());
		service.timeRepo.db.update("TIMES", values, "rowid=" + time.getId(), null);

		// Deleting and then inserting makes the stored expenses equal the given list exactly, so
		// rows removed by the caller disappear and none are duplicated. Mileage and breaks follow
		// the same pattern.
		service.expenseRepo.db.delete("EXPENSE", "timeId=" + time.getId(), null);
		service.expenseRepo.insertExpenses(time.getId(), expenses);

		service.mileageRepo.db.delete("MILEAGE", "timeId=" + time.getId(), null);
		service.mileageRepo.insertAll(time.getId(), mileages);

		service.settingsRepo.db.delete("TIME_BREAK", "timeId=" + time.getId(), null);
		service.settingsRepo.insertBreaks(time.getId(), breaks);
	}

}
