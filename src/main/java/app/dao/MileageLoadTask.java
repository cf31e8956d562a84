/*
 * Collects the mileage entries for a list of time records into MileageTask.mileages, as a
 * TaskRunner task. For each time flagged as having mileage, it queries MILEAGE by that time's id
 * and maps each row with MileageDao.fromCursor. It then copies the time's client, project,
 * colours, status and tag ids onto the entry. The result follows the order of the input times, and
 * within one time it is ordered by mileage date, then time.
 */
package app.dao;

import android.database.Cursor;

import app.dao2.MileageDao;
import app.core.TaskRunner;

import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;

import java.util.ArrayList;
import java.util.List;

public final class MileageLoadTask implements TaskRunner.Task {
    public final MileageTask owner;
    /**
     * A raw list; each element must be a Time, or the cast in run() throws ClassCastException.
     */
    public final List times;

    public MileageLoadTask(MileageTask owner, List times) {
        this.owner = owner;
        this.times = times;
    }

    @Override
    public final void run() {
        MileageTask mileageTask = this.owner;
        List timesList = this.times;
        MileageDao mileageDao = mileageTask.mileageDao;
        mileageDao.getClass();

        List<Mileage> mileages = new ArrayList<>();
        for (Object itemObj : timesList) {
            Time time = (Time) itemObj;
            // Times without the flag are skipped with no query, so any MILEAGE rows they have are
            // not loaded.
            if (time.isHasMileage()) {
                String timeId = String.valueOf(time.getId());
                String where = "timeId=" + timeId;
                Cursor cursor = mileageDao.database.query(
                    false, "MILEAGE", MileageDao.columns, where, null, null, null, "mileageDate, mileageTime", null);

                if (cursor.moveToFirst()) {
                    do {
                        Mileage mileage = MileageDao.fromCursor(cursor);
                        mileage.setClientName(time.getClientName());
                        mileage.setProjectName(time.getProjectName());
                        mileage.setProjectColor(time.getProjectColor());
                        mileage.setClientColor(time.getClientColor());
                        mileage.setStatus(time.getStatus());
                        mileage.setTagIds(time.getTagIds());
                        mileages.add(mileage);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        // Replaces the owner's list as a whole; it is empty when no time had mileage.
        mileageTask.mileages = mileages;
    }
}
