/*
 * Shows and edits the holidays of one year for the user's holiday region and language. The year is
 * the current year shifted by the inherited periodOffset. refresh loads the matching
 * HolidayMaster; when one exists, it hands a HolidayListUpdater to an AsyncRunner on the
 * thread-pool executor. The updater's queryDetails fills details, and its refreshList binds them
 * through HolidayListAdapter. The menu adds a holiday, first inserting a master if none was
 * loaded, or imports a year through a download task and an import dialog. Item clicks open an edit
 * dialog, and every saved change calls refresh.
 */
package app.ui;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.HolidayActivity;
import com.dormevo.time.R;

import backup.BaseListFragment;
import app.util.DateCalculator;
import app.dao.HolidayDetailService;
import app.dao.HolidayMasterSaveTask;
import app.dao.TimeDataAccess;
import app.date.MiscUtils;
import android.database.sqlite.SQLiteDatabase;
import dialogs.ResultDialog;
import app.export.PreferenceStore;
import app.holiday.HolidayImportDialog;
import app.task.AsyncRunner;
import app.task.HolidayDownloadTask;
import app.format.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HolidayFragment extends BaseListFragment
      implements BaseListFragment.Refreshable {
   public HolidayActivity activity;
   public HolidayListAdapter adapter;
   public HolidayDetailService detailManager;
   /**
    * Holidays of the loaded master in startDate order. HolidayListUpdater replaces this list on
    * each query.
    */
   public List<HolidayDetail> details;
   public PreferenceStore preferences;
   public ListView listView;
   public TextView emptyView;
   public TimeDataAccess masterManager;
   /**
    * Master for the shown year, region and language, or null when none is stored. While it is
    * null, refresh starts no reload and menu_add creates one.
    */
   public HolidayMaster master;
   public Resources resources;
   public View rootView;
   /**
    * Date pattern from the preferences. " E" is appended to it to format each row's date.
    */
   public String label;


   /**
    * Looks up the master by year, region and language. If none is found, the list keeps its
    * previous contents, because the updater only starts for a found master.
    */
   @Override
   public final void refresh() {
      TimeDataAccess masterService = this.masterManager;
      String country = this.preferences.getHolidayRegion();
      String language = MiscUtils.languageCode(this.preferences.getLanguage());
      // The page shows the current year shifted by its year offset
      int offset = periodOffset;
      Calendar calendar = Calendar.getInstance();
      // Field 1 is Calendar.YEAR, so an offset of -1 shows last year and 0 shows this year.
      calendar.add(1, offset);
      int year = calendar.get(1);
      HolidayMaster holidayMaster = masterService.primaryDao
              .loadHolidayMaster(year, country, language);
      this.master = holidayMaster;
      if (this.master != null) {
         HolidayListUpdater updater = new HolidayListUpdater(
                 this);
         (new AsyncRunner(updater, this.activity))
                 .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
      }
   }

   /**
    * Creates both data services after onCreate has set activity. onResume's refresh needs
    * masterManager, and the updater needs detailManager.
    */
   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.detailManager = new HolidayDetailService(this.activity);
      this.masterManager = new TimeDataAccess(this.activity);
      this.label = DateCalculator.getPeriodLabel(this.resources,
              this.preferences.getDateFormat());
   }

   @Override
   public final void onClick(View view) {
   }

   /**
    * Caches the activity, resources and preferences that the other callbacks read. The cast
    * requires the host to be a HolidayActivity.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.activity = (HolidayActivity) this.getActivity();
      this.resources = this.activity.getResources();
      this.preferences = new PreferenceStore(this.activity);
      this.setHasOptionsMenu(true);
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      inflater.inflate(R.menu.holiday_fragment, menu);
      // Import is hidden for past years (negative offset) and offered for the current and later
      // years.
      if (periodOffset < 0) {
         menu.findItem(R.id.menu_import).setVisible(false);
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.fragment_holiday, container, false);
      this.listView = this.rootView.findViewById(R.id.listView);
      this.emptyView = this.rootView.findViewById(R.id.emptyView);
      TextView periodView = this.rootView.findViewById(R.id.lbPeriod);
      // The header shows the same shifted year that refresh loads.
      int offset = periodOffset;
      Calendar calendar = Calendar.getInstance();
      calendar.add(1, offset);
      periodView.setText(String.valueOf(calendar.get(1)));
      return this.rootView;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case R.id.menu_add:
            // A detail needs a master id, so when no master exists for this year, one is built and
            // inserted first.
            if (this.master == null) {
               this.master = new HolidayMaster();
               this.master.setCountry(this.preferences.getHolidayRegion());
               this.master
                       .setLanguage(MiscUtils.languageCode(this.preferences.getLanguage()));
               HolidayMaster newMaster = this.master;
               int masterOffset = periodOffset;
               Calendar masterCalendar = Calendar.getInstance();
               masterCalendar.add(1, masterOffset);
               int masterYear = masterCalendar.get(1);
               newMaster.setYear(masterYear);
               // The name is country_language_year, so country "DE" and language "de" give
               // "DE_de_" followed by the year.
               StringBuilder nameBuilder = new StringBuilder(String.valueOf(this.master.getCountry()));
               String languagePart = "_" + this.master.getLanguage();
               StringBuilder withLanguage = nameBuilder.append(languagePart);
               String separator = "_";
               StringBuilder withSeparator = withLanguage.append(separator);
               int nameYear = this.master.getYear();
               String masterName = withSeparator.append(nameYear).toString();
               this.master.setName(masterName);
               TimeDataAccess masterService = this.masterManager;
               HolidayMaster masterToSave = this.master;
               SQLiteDatabase masterDb = masterService.database.getDatabase();
               // If insertHolidayMaster throws before setTransactionSuccessful, endTransaction in
               // finally rolls the transaction back.
               try {
                  masterDb.beginTransaction();
                  masterService.primaryDao.insertHolidayMaster(masterToSave);
                  masterDb.setTransactionSuccessful();
               } finally {
                  masterDb.endTransaction();
               }
            }

            HolidayDetail newDetail = new HolidayDetail();
            newDetail.setCalendarId(this.master.getId());
            int detailOffset = periodOffset;
            // The default start date is today moved into the shown year. It is formatted as
            // yyyy-MM-dd with Locale.US so the digits stay ASCII in any device locale.
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.add(1, detailOffset);
            String startDate = (new SimpleDateFormat("yyyy-MM-dd", Locale.US)).format(startCalendar.getTime());
            newDetail.setStartDate(startDate);
            HolidayEditDialog addDialog = new HolidayEditDialog(this.activity, newDetail);
            // On confirm, the new detail is inserted in its own transaction and the list is
            // reloaded.
            addDialog.callback = new ResultDialog.ResultCallback() {
               @Override
               public final void onResult(Object result) {
                  HolidayDetail addedDetail = (HolidayDetail)result;
                  HolidayFragment fragment = HolidayFragment.this;
                  HolidayDetailService detailService = fragment.detailManager;
                  SQLiteDatabase detailDb = detailService.database.getDatabase();
                  try {
                     detailDb.beginTransaction();
                     detailService.holidayDao.insertHolidayDetail(addedDetail);
                     detailDb.setTransactionSuccessful();
                  } finally {
                     detailDb.endTransaction();
                  }
                  fragment.refresh();
               }
            };
            addDialog.show();
            return true;
         case R.id.menu_import:
            // Describes the year to import with the same region, language and shifted year that
            // refresh uses.
            HolidayMaster importMaster = new HolidayMaster();
            importMaster.setCountry(this.preferences.getHolidayRegion());
            importMaster.setLanguage(MiscUtils.languageCode(this.preferences.getLanguage()));
            int importOffset = periodOffset;
            Calendar importCalendar = Calendar.getInstance();
            importCalendar.add(1, importOffset);
            int importYear = importCalendar.get(1);
            importMaster.setYear(importYear);
            TimeDataAccess importService = this.masterManager;
            String importCountry = importMaster.getCountry();
            String importLanguage = importMaster.getLanguage();
            int countYear = importMaster.getYear();
            // A nonzero id means a master for this year already exists. The import dialog receives
            // this as alreadyImported.
            long existingCount = importService.primaryDao
                    .loadHolidayMasterId(countYear, importCountry, importLanguage);
            boolean alreadyImported;
            if (existingCount != 0L) {
               alreadyImported = true;
            } else {
               alreadyImported = false;
            }

            HolidayImportDialog importDialog = new HolidayImportDialog(this.activity, importMaster, alreadyImported);
            (new HolidayDownloadTask(importDialog, this.activity))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            importDialog.listener = new HolidayImportDialog.OnHolidayImportedListener() {
               @Override
               public final void onImported(HolidayMaster importedMaster) {
                  // An import with an empty name is ignored. Otherwise the master and its details
                  // are saved together in one runInTransaction call, a success toast is shown, and
                  // the list reloads.
                  if (!TextUtils.isEmpty(importedMaster.getName())) {
                     HolidayFragment fragment = HolidayFragment.this;
                     TimeDataAccess masterService = fragment.masterManager;
                     List<HolidayDetail> detailList = importedMaster.getHolidayDetailList();
                     HolidayMasterSaveTask saveTask = new HolidayMasterSaveTask(masterService, importedMaster, detailList);
                     masterService.database.runInTransaction(saveTask);
                     Toast.makeText(fragment.activity, R.string.msgUpdateTranxSuccess,
                             Toast.LENGTH_LONG).show();
                     fragment.refresh();
                  }
               }
            };
            return true;
         // Returning false lets other handlers process menu items that this fragment does not
         // handle.
         default:
            return false;
      }
   }

   /**
    * position indexes details directly, because the adapter shows that same list in the same
    * order.
    */
   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position,
                                 long id) {
      HolidayDetail detail = this.details.get(position);
      HolidayEditDialog editDialog = new HolidayEditDialog(this.activity, detail);
      editDialog.callback = new ResultDialog.ResultCallback() {
         @Override
         public final void onResult(Object result) {
            HolidayDetail editedDetail = (HolidayDetail)result;
            HolidayFragment fragment = HolidayFragment.this;
            // Writes the edited detail back by update and reloads so the list reflects the change.
            fragment.detailManager.holidayDao.updateHolidayDetail(editedDetail);
            fragment.refresh();
         }
      };
      editDialog.show();
   }

   /**
    * Reloads each time the fragment resumes, so the list matches the database.
    */
   @Override
   public final void onResume() {
      super.onResume();
      this.refresh();
   }

   /**
    * List adapter over HolidayDetail rows. HolidayListUpdater swaps its holidays list and notifies
    * it instead of building a new adapter.
    */
   public final class HolidayListAdapter extends BaseAdapter {
      public final LayoutInflater inflater;
      public List<HolidayDetail> holidays;

      public HolidayListAdapter(HolidayActivity activity, List holidays) {
         this.holidays = holidays;
         this.inflater = LayoutInflater.from(activity);
      }

      @Override
      public final int getCount() {
         return this.holidays.size();
      }

      @Override
      public final Object getItem(int position) {
         return this.holidays.get(position);
      }

      @Override
      public final long getItemId(int position) {
         // Ids are list positions, because the rows have no stable id of their own.
         return (long)position;
      }

      @Override
      public final View getView(int position, View convertView, ViewGroup parent) {
         // Inflated rows keep a ViewHolder in their tag, so recycled rows skip findViewById.
         ViewHolder holder;
         if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.adapter_holiday_list, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.tvName);
            holder.dateView = convertView.findViewById(R.id.tvDate);
            convertView.setTag(holder);
         } else {
            holder = (ViewHolder) convertView.getTag();
         }

         HolidayDetail detail = this.holidays.get(position);
         holder.nameView.setText(detail.getName());
         String dateText = DateFormatUtils.reformatDate(detail.getStartDate(), HolidayFragment.this.label + " E");
         holder.dateView.setText(dateText);
         return convertView;
      }

      public final class ViewHolder {
         public TextView dateView;
         public TextView nameView;
      }
   }
}
