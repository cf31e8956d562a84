/*
 * Gets the session's MileageDao, creating and caching it in the DaoSession on first use, and holds
 * the mileages list that MileageLoadTask fills.
 */
package app.dao;

import android.content.Context;

import app.dao2.DaoSession;
import app.dao2.MileageDao;

import com.dormevo.time.bean.Mileage;

import java.util.List;

public final class MileageTask extends BaseDao {
    public final MileageDao mileageDao;
    public List<Mileage> mileages;

    public MileageTask(Context context) {
        super(context);
        DaoSession daoSession = database;
        if (daoSession.mileageDao == null) {
            daoSession.mileageDao = new MileageDao(daoSession.getDatabase());
        }
        MileageDao dao = daoSession.mileageDao;
        mileageDao = dao;
    }
}
