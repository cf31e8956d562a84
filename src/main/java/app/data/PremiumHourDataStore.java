/*
 * Repository that exposes the premium hour DAO taken from the DatabaseHelper held in appId.
 */
package app.data;

import app.db.DatabaseHelper;
import app.dao2.PremiumHourDao;

import android.content.Context;

public final class PremiumHourDataStore extends DatabaseRepo {
    public final PremiumHourDao premiumHourDao;

    public PremiumHourDataStore(Context store) {
        super(store);
        premiumHourDao = ((DatabaseHelper) appId).getPremiumHourDao();
    }
}
