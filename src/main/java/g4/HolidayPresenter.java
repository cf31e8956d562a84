package g4;

import android.content.Context;

import com.dormevo.finance.library.bean.HolidayMaster;

import app.data.HolidayMasterSaver;
import app.data.HolidayRepository;
import app.task.AsyncTaskRunner;

/**
 * Holiday set lookups and saves for the general settings screen.
 */
public final class HolidayPresenter {

    public final HolidayRepository repository;

    public HolidayPresenter(Context context) {
        repository = new HolidayRepository(context);
    }

    /** True when a set for the master's year, country and language is already stored. */
    public boolean isExist(HolidayMaster master) {
        return repository.masterDao.loadHolidayMasterId(master.getYear(), master.getCountry(),
                master.getLanguage()) != 0;
    }

    /** Saves the master with its holidays, replacing a stored set of the same kind. */
    public void updateHoliday(HolidayMaster master) {
        AsyncTaskRunner.execute(new HolidayMasterSaver(repository, master, master.getHolidayDetailList()));
    }
}
