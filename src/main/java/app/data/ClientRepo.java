/*
 * Takes the mileage DAO from the DatabaseHelper that DatabaseRepo builds and stores it in the
 * field named clientDao.
 */
package app.data;

import android.content.Context;

import app.db.DatabaseHelper;
import app.dao2.MileageDao;

public final class ClientRepo extends DatabaseRepo {
    public final MileageDao clientDao;

    public ClientRepo(Context context) {
        super(context);
        this.clientDao = ((DatabaseHelper) this.appId).getMileageDao();
    }
}
