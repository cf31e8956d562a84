/*
 * Moves one time entry to a project. The client name is updated when one is given. The project's
 * name, id, rounding method, tags, rate type, flat rate, bonus rate and price are copied onto the
 * TIMES row. Both the project and the client are then stamped as recently used.
 */
package app.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import app.db.DatabaseHelper;
import app.core.TaskRunner;

import com.dormevo.time.bean.Project;

import java.util.Calendar;

/**
 * Update time, project, client assigned to time.
 */
public final class TimeProjectUpdater implements TaskRunner.Task {
    private final TimeCalculator timesheet;
    private final String clientName;
    private final long timeId;
    private final Project project;
    public TimeProjectUpdater(TimeCalculator timesheet, String clientName, long timeId, Project project) {
        this.timesheet = timesheet;
        this.clientName = clientName;
        this.timeId = timeId;
        this.project = project;
    }
    @Override
    public void run() {
        String clientName = this.clientName;
        // A null or empty client name leaves the stored client unchanged.
        if (!TextUtils.isEmpty(clientName)) {
            timesheet.timeRepo.updateClientName(clientName, timeId, project.getClientId());
        }
        DatabaseHelper repo = timesheet.timeRepo;
        ContentValues entry = new ContentValues();
        Project project = this.project;
        entry.put("projectName", project.getName());
        entry.put("project", project.getId());
        entry.put("methodId", project.getRoundMethodId());
        entry.put("tagIds", project.getTagIds());
        entry.put("rateType", project.getRateType());
        entry.put("flatRate", project.getFlatRate());
        entry.put("bonusRate", project.getBonusRate());
        // The project's price is stored in amountPerhour.
        entry.put("amountPerhour", project.getPrice());
        repo.db.update("TIMES", entry, "rowid='" + timeId + "'", null);
        // Each stamp reads the clock separately, so the two values can differ by a few
        // milliseconds.
        timesheet.projectRepo.updateRecentUsed(project.getId(), Calendar.getInstance().getTimeInMillis());
        // Runs with the same clientName even when the client update above was skipped.
        timesheet.clientRepo.updateRecentUsed(Calendar.getInstance().getTimeInMillis(), clientName);
    }
}
