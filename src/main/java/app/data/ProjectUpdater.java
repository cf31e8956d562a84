/*
 * Moves one time entry to a project, and optionally to a client, as a background task. When a
 * client is given, its name and id are written through both the break and timer helpers. The TIMES
 * row then takes the project's name, id, rounding method, tags and rate fields, and the timer
 * helper records the new project name.
 */
package app.data;

import ads_mobile_sdk.u4_2;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;

public final class ProjectUpdater implements AsyncTaskRunner.VoidTask {

  public final TimerRepository source;
  public final Client          client;
  public final long            timeId;
  public final Project         project;

  public ProjectUpdater(TimerRepository source, Client client, long timeId, Project project) {
    this.source = source;
    this.client = client;
    this.timeId = timeId;
    this.project = project;
  }

  @Override
  public void execute() {
    // A null client skips the client updates, leaving the entry's client as it was.
    if (client != null) {
      // update client name
      source.breakDao.updateClientName(client.getName(), timeId, client.getId());
      source.timerDao.updateClientName(client.getName(), timeId, client.getId());
    }
    // The TIMES update goes through breakDao's database handle and matches the row whose rowid is
    // timeId.
    ContentValues values = new ContentValues();
    values.put("projectName", project.getName());
    values.put("project", Long.valueOf(project.getId()));
    values.put("methodId", Integer.valueOf(project.getRoundMethodId()));
    values.put("tagIds", project.getTagIds());
    values.put("rateType", Short.valueOf(project.getRateType()));
    values.put("flatRate", Double.valueOf(project.getFlatRate()));
    values.put("bonusRate", Double.valueOf(project.getBonusRate()));
    values.put("amountPerhour", Double.valueOf(project.getPrice()));
    ((SQLiteDatabase) source.breakDao.db).update("TIMES", values, u4_2.b(timeId, "rowid="), null);
    source.timerDao.updateProjectName(project.getName(), timeId, project.getId());
  }
}
