package app.data;

import com.dormevo.time.bean.Time;

import java.util.List;

public final class TimeSaveTask implements app.task.AsyncTaskRunner.Task {
    public final TimeDataRepo owner;
    public final Time time;
    public final List expenses;
    public final List mileages;
    public final List breaks;

    public TimeSaveTask(TimeDataRepo owner, Time time, List expenses, List mileages, List breaks) {
        this.owner = owner;
        this.time = time;
        this.expenses = expenses;
        this.mileages = mileages;
        this.breaks = breaks;
    }

    @Override
    public final void run() {
        TimeDataRepo owner = this.owner;
        // prepareTime runs before insert so the time and the child lists are adjusted first. Child
        // rows are keyed by getId, which insert must have assigned.
        TimeDataRepo.prepareTime(owner, this.time, this.expenses, this.mileages, this.breaks);
        owner.timeDao.insert(this.time);
        owner.expenseDao.insertAll(this.expenses, this.time.getId());
        owner.mileageDao.insertAll(this.mileages, this.time.getId());
        owner.breakDao.insertAll(this.breaks, this.time.getId());
        // One timestamp marks both the project and the client as last used.
        long currentTimeMillis = System.currentTimeMillis();
        owner.projectDao.updateLastUsed(this.time.getProjectId(), currentTimeMillis);
        owner.clientDao.updateLastUsed(this.time.getClientId(), currentTimeMillis);
    }
}
