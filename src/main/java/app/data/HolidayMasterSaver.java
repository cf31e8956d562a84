/*
 * Saves a holiday calendar and its days as an upsert. The master row is matched by year, country
 * and language, and each detail row is matched by calendar id, start date and name. Fields are
 * copied into fresh objects, so ids set here land on the copies and not on the caller's beans. The
 * master id that is found or assigned is written into every detail, which links each detail to the
 * master row saved just before it.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;

import app.dao2.HolidayMasterDao;
import base.BaseDao;

import java.util.Iterator;
import java.util.List;

public final class HolidayMasterSaver implements app.task.AsyncTaskRunner.Command {
    public final HolidayRepository repository;
    public final HolidayMaster master;
    public final List details;
    public HolidayMasterSaver(final HolidayRepository holidayRepository, final HolidayMaster holidayMaster, final List list) {
        this.repository = holidayRepository;
        this.master = holidayMaster;
        this.details = list;
    }
    @Override
    public final void execute() {
        HolidayMaster holidayMaster = new HolidayMaster();
        HolidayMaster sourceMaster = this.master;
        holidayMaster.setCountry(sourceMaster.getCountry());
        holidayMaster.setLanguage(sourceMaster.getLanguage());
        holidayMaster.setName(sourceMaster.getName());
        holidayMaster.setYear(sourceMaster.getYear());
        HolidayMasterDao masterDao = this.repository.masterDao;
        String country = holidayMaster.getCountry();
        String language = holidayMaster.getLanguage();
        // A result of 0 means no master row exists yet for that year, country and language.
        long masterId = masterDao.loadHolidayMasterId(holidayMaster.getYear(), country, language);
        if (masterId == 0) {
            // The detail loop below reads holidayMaster.getId(), so on this path it relies on
            // insertHolidayMaster to put the new id on this copy.
            this.repository.masterDao.insertHolidayMaster(holidayMaster);
        } else {
            holidayMaster.setId(masterId);
            BaseDao dao = this.repository.masterDao;
            dao.getClass();
            // Only the four copied fields are written and the row keeps its id, so detail rows
            // already linked through calendarId stay attached.
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", holidayMaster.getName());
            contentValues.put("language", holidayMaster.getLanguage());
            contentValues.put("country", holidayMaster.getCountry());
            contentValues.put("year", Integer.valueOf(holidayMaster.getYear()));
            ((SQLiteDatabase) dao.database).update("HOLIDAY_MASTER", contentValues, "id=" + holidayMaster.getId(), null);
        }
        // An empty detail list saves only the master.
        Iterator it = this.details.iterator();
        while (it.hasNext()) {
            HolidayDetail holidayDetail = new HolidayDetail();
            HolidayDetail sourceDetail = (HolidayDetail) it.next();
            holidayDetail.setStartDate(sourceDetail.getStartDate());
            holidayDetail.setName(sourceDetail.getName());
            holidayDetail.setCalendarId(holidayMaster.getId());
            BaseDao detailDao = this.repository.detailDao;
            long calendarId = holidayDetail.getCalendarId();
            String startDate = holidayDetail.getStartDate();
            String name = holidayDetail.getName();
            detailDao.getClass();
            Cursor cursor = ((SQLiteDatabase) detailDao.database).rawQuery("select id from HOLIDAY_DETAIL where calendarId=" + calendarId + " and startDate=? and name=?", new String[]{String.valueOf(startDate), String.valueOf(name)});
            // 0 stands for no match, so a detail with the same calendar, date and name is updated
            // instead of being inserted a second time.
            long detailId = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
            cursor.close();
            if (detailId == 0) {
                this.repository.detailDao.insertHolidayDetail(holidayDetail);
            } else {
                holidayDetail.setId(detailId);
                this.repository.detailDao.updateHolidayDetail(holidayDetail);
            }
        }
    }
}
