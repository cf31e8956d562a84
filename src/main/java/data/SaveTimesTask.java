package data;

import app.core.TaskRunner;
import app.dao.TimeCalculator;
import app.data.TimeSaveTask;

import com.dormevo.time.bean.Time;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves imported time entries in list order: each one gets its working time and amounts
 * calculated, with no expenses, mileages or breaks of its own, is inserted, and marks its project
 * and client as recently used.
 */
public final class SaveTimesTask implements TaskRunner.Task {

    public final TimeCalculator service;
    public final List<Time> times;

    public SaveTimesTask(TimeCalculator service, List<Time> times) {
        this.service = service;
        this.times = times;
    }

    @Override
    public void execute() {
        for (Time time : times) {
            new TimeSaveTask(service, time, new ArrayList(), new ArrayList(), new ArrayList()).run();
        }
    }
}
