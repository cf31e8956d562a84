/*
 * Completes a time entry with its child lists and linked records. Expenses, mileage and breaks
 * load only when the matching flag is set, so an unflagged entry keeps whatever list it had. The
 * project is found by id and the client by name. When either is missing, its name becomes empty
 * and its object null.
 */
package app.dao;

import app.core.TaskRunner;


import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;

public final class TimeDetailLoadTask implements TaskRunner.Task {

	public final TimeCalculator service;

	public final Time time;

	public TimeDetailLoadTask(TimeCalculator service, Time time) {
		this.service = service;
		this.time = time;
	}

	@Override
	public void execute() {
		if (time.isHasExpense()) {
			time.setExpenseList(service.expenseRepo.loadExpenses(time.getId()));
		}
		if (time.isHasMileage()) {
			time.setMileageList(service.mileageRepo.listByTimeId(time.getId()));
		}
		if (time.isHasBreak()) {
			time.setBreakList(service.settingsRepo.loadBreaks(time.getId()));
		}

		Project project = service.projectRepo.findById(time.getProjectId());
		// A missing project also zeroes the project id, rounding method and bonus rate, so later
		// steps see no project settings.
		if (project == null) {
			time.setProjectName("");
			time.setProjectId(0);
			time.setRoundMethodId(0);
			time.setBonusRate(0d);
		} else {
			time.setProjectName(project.getName());
			time.setRoundMethodId(project.getRoundMethodId());
			time.setBonusRate(project.getBonusRate());
		}
		time.setProject(project);

		Client client = service.clientRepo.loadClientByName(time.getClientName());
		if (client != null) {
			time.setClientName(client.getName());
		} else {
			time.setClientName("");
		}
		time.setClient(client);
	}

}
