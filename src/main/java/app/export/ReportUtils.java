/*
 * Static helpers for the export and report screens. They turn a Filter into a short readable label
 * or into SQL where-clause text, filter and total lists of Time records, fill a new Time from
 * saved defaults, keep the chosen export folder, and open time pickers styled by preferences.
 * buildFilterWhereClause extends the clause from buildTimeWhereClause, and describeFilter extends
 * the label from describeFilterNames. Quoted filter text goes through escapeSqlText or
 * CommonUtils.escapeSingleQuotes before it is put into the clause. Preferences are read from and
 * written to the default SharedPreferences under fixed keys.
 */
package app.export;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dormevo.time.ExportEmailActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.CalendarInfo;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.ExportData;
import com.dormevo.time.bean.Filter;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeExport;
import com.dormevo.time.bean.WorkAdjust;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.format.CommonUtils;
import app.format.PeriodHelper;
import app.format.ResetTimeOnShowListener;
import app.format.TimePickerHelper;
import app.format.TimeSetAdapter;
import app.date.DateUtils;
import format.DateRangeBuilder;
import app.dao.ClientDao;
import app.dao.ProjectService;
import strings.StringUtils;
import support.ColorResources;
import support.SqlBuilder;
import text.NameFormatter;
import theme.ThemedContext;

public final class ReportUtils extends PeriodHelper {
	/**
	 * Starts from the project/client/tag label of describeFilterNames, then adds one label for
	 * each further active category in a fixed order: expense, overtime, premium hours, work
	 * adjust, status. The trim at the end removes the separator left in front when the name part
	 * was empty.
	 */
	public static String describeFilter(Filter filter, Resources res) {
		String result = describeFilterNames(filter, res);
		if (!TextUtils.isEmpty(filter.getExpenseNames())) {
			result = StringUtils.concatBuilder(result, ", ").append(res.getString(R.string.lbExpense))
				.toString();
		}
		// Any non-zero overtime id counts, and only one overtime label is added however many of
		// the four periods are set.
		if (filter.getOverTimeIdDaily() != 0L
				|| filter.getOverTimeIdWeekly() != 0L
				|| filter.getOverTimeIdBiweekly() != 0L
				|| filter.getOverTimeIdMonthly() != 0L) {
			result = StringUtils.concatBuilder(result, ", ").append(res.getString(R.string.prefOverTimeTitle))
				.toString();
		}
		if (!TextUtils.isEmpty(filter.getPremiumHourIds())) {
			result = StringUtils.concatBuilder(result, ", ")
				.append(res.getString(R.string.prefPremiumHourTitle)).toString();
		}
		if (!TextUtils.isEmpty(filter.getWorkAdjustIds())) {
			result = StringUtils.concatBuilder(result, ", ").append(res.getString(R.string.prefWorkAdjustTitle))
				.toString();
		}
		if (filter.isStatusNotAll()) {
			result = StringUtils.concatBuilder(result, ", ").append(res.getString(R.string.lbStatus))
				.toString();
		}
		if (!TextUtils.isEmpty(result)) {
			result = NameFormatter.trimLeadingSeparator(result);
		}
		return result;
	}


	/**
	 * Keeps times whose date1 lies inside the range, inclusive at both ends, by two isOnOrBefore
	 * checks. It returns a new list and leaves allTimes unchanged.
	 */
	public static java.util.ArrayList filterTimesByDateRange(String startDate,
			String endDate, List allTimes) {
		java.util.ArrayList times = new java.util.ArrayList();
		Iterator iter = allTimes.iterator();
		while (iter.hasNext()) {
			Time time = (Time) iter.next();
			if (DateUtils.isOnOrBefore(time.getDate1(), endDate) && DateUtils.isOnOrBefore(startDate, time.getDate1())) {
				times.add(time);
			}
		}
		return times;
	}

	/**
	 * Matches on exact string equality of date1, so date must be in exactly the same text form. An
	 * element with a null date1 throws at the equals call.
	 */
	public static java.util.ArrayList filterTimesByDate(String date,
			List allTimes) {
		java.util.ArrayList times = new java.util.ArrayList();
		Iterator iter = allTimes.iterator();
		Time time_h;
		while (iter.hasNext()) {
			time_h = (Time) iter.next();
			if (time_h.getDate1().equals(date)) {
				times.add(time_h);
			}
		}
		return times;
	}

	/**
	 * Maps sort types 0 to 4 to an ORDER BY fragment, for example 3 gives "rowId desc". Any other
	 * value returns null, which callers must handle.
	 */
	public static String sortOrderClause(int sortType) {
		switch (sortType) {
		case 0:
			return "client asc";
		case 1:
			return "client desc";
		case 2:
			return "rowId asc";
		case 3:
			return "rowId desc";
		case 4:
			return "recentUsed desc";
		}
		return null;
	}

	/**
	 * Walks the ids in getExportDataSort order, so that list, not the map, decides the order of
	 * the names. Each id must have an entry in the map, or isShow fails on null. Names of shown
	 * entries are joined with ", ".
	 */
	public static String getShownExportNames(TimeExport timeExport) {
		List exportSorts = timeExport.getExportDataSort();
		Map exportMap = timeExport.getExportDataMap();
		ExportData exportData;
		String exportNamesShown = "";
		for (Integer exportSort : (List<Integer>) exportSorts) {
			exportData = (ExportData) exportMap.get(exportSort.intValue());
			if (exportData.isShow()) {
				if (TextUtils.isEmpty(exportNamesShown)) {
					exportNamesShown = exportData.getName();
				} else {
					exportNamesShown = StringUtils.concatBuilder(exportNamesShown, ", ")
							.append(exportData.getName()).toString();
				}
			}
		}

		return exportNamesShown;
	}

	/**
	 * status must hold at least four labels, in the order open, follow-up, invoiced, paid. With no
	 * flag set, the generic status label is returned. Otherwise trimLeadingComma strips the
	 * separator that is left in front when open is not set.
	 */
	public static String describeStatus(ExportEmailActivity activity, String[] status,
			boolean bIsOpen, boolean bIsFollowUp, boolean bIsInvoiced,
			boolean bIsPaid) {
		String result = "";
		if (bIsOpen) {
			result = status[0];
		}
		if (bIsFollowUp) {
			result= StringUtils.concatBuilder(result, ", ").append(status[1])
			.toString();
		}
		if (bIsInvoiced) {
			result= StringUtils.concatBuilder(result, ", ").append(status[2])
			.toString();
		}
		if (bIsPaid) {
			result= StringUtils.concatBuilder(result, ", ").append(status[3])
			.toString();
		}
		if (TextUtils.isEmpty(result)) {
			result = activity.getString(R.string.lbStatus);
		} else {
			result = NameFormatter.trimLeadingComma(result);
		}
		return result;
	}

	/**
	 * Each chip id of the total, hour, expense or mileage group adds the code of its tax slot (1,
	 * 2 or 3), in list order. Ids that match no chip are skipped and duplicates are kept. For
	 * example [chipHourTax2, chipTotalTax1] builds ",2,1", which the trim turns into "2,1".
	 */
	public static String taxIdsToCodes(List<Integer> taxMulString) {
		String result = "";
		for (Integer id : taxMulString) {
			if ((R.id.chipTotalTax1 == id) || (R.id.chipHourTax1 == id)
					|| (R.id.chipExpenseTax1 == id)
					|| (R.id.chipMileageTax1 == id)) {
				result += ",1";
			} else if ((R.id.chipTotalTax2 == id) || (R.id.chipHourTax2 == id)
					|| (R.id.chipExpenseTax2 == id)
					|| (R.id.chipMileageTax2 == id)) {
				result += ",2";
			} else if ((R.id.chipTotalTax3 == id) || (R.id.chipHourTax3 == id)
					|| (R.id.chipExpenseTax3 == id)
					|| (R.id.chipMileageTax3 == id)) {
				result += ",3";
			}
		}
		return NameFormatter.trimLeadingComma(result);
	}

	/**
	 * Splits on bare commas without trimming, so "1, 2" looks up the key " 2". Ids with no map
	 * entry are skipped silently. Found names are joined with ", ".
	 */
	public static String workAdjustNames(
			Map<String, WorkAdjust> workAdjustMap, String workAdjustIds) {
		String result = "";

		if (!TextUtils.isEmpty(workAdjustIds)) {
			String[] ids = workAdjustIds.split(",");
			for (String id : ids) {
				WorkAdjust adjust = workAdjustMap.get(id);
				if (adjust != null) {
					if (TextUtils.isEmpty(result)) {
						result = adjust.getName();
					} else {
						result= StringUtils.concatBuilder(result, ", ")
								.append(adjust.getName()).toString();
					}
				}
			}
		}

		return result;
	}

	/**
	 * Handles the result of a folder-tree pick. If the result has no URI, nothing is granted or
	 * saved.
	 */
	public static void saveExportFolderUri(Activity act, Intent resultData) {
		act.getResources();
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act);

	    Uri treeUri = resultData.getData();
	    if (treeUri != null) {
	    	// Keeps only the read and write grant bits from the result flags, because those are
	    	// the modes asked for when the grant is made persistable.
	    	int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

	        // Persist access permissions.
	        act.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

	        // Stored as the URI string under prefExportFolderUri. Readers must parse it back with
	        // Uri.parse.
	        String tree =  treeUri.toString();

	        SharedPreferences.Editor editor = sp.edit();
	        editor.putString("prefExportFolderUri", tree );
	        editor.apply();
	    }

	}

	/**
	 * Fills a new Time from saved defaults. The project block runs when prefUseDefaultProject is
	 * set, and that key defaults to true. Notes and remark are applied on their own, each behind
	 * its own flag.
	 */
	public static void applyDefaultsToTime(PreferenceStore ps, ProjectService projectService,
			ClientDao clientDao,
			Time time) {

		Project project = null;
		Client client = null;
		long clientId = 0;
		SharedPreferences prefs = ps.prefs;
		if (prefs.getBoolean("prefUseDefaultProject", true)) {
			long prjId;
			try {
				prjId = prefs.getLong("prefProjectId", 0L);
			} catch (ClassCastException e) {
				// The project id may have been stored as an int.
				prjId = prefs.getInt("prefProjectId", 0);
			}
			// An id of zero or less means there is no default project. An unknown id leaves the
			// time untouched, and clientId stays 0.
			if (prjId > 0) {
				project = projectService.getProject(prjId);
				if (project != null) {
					copyProjectToTime(time, project);
					clientId = project.getClientId();

					// Breaks come from the project only when start/end break times are not
					// enabled.
					if (!ps.isStartEndBreakTimeEnabled()) {
						time.setBreaks(project.getBreaks());
					}

					// apply the default project's start and end time.
					time.setTime1(project.getStartTime());
					time.setTime2(project.getEndTime());
				}
			}

			String clientName = prefs.getString("prefClient", "");
			// A stored client name wins over the project's client.
			if (!TextUtils.isEmpty(clientName)) {
				// The loaded client is also stored on clientDao.client, so later users of that dao
				// see it. A null result leaves the time's client name unchanged.
				clientDao.client = clientDao.table.loadClientByName(clientName);
				client = clientDao.client;
			} else if (clientId != 0) {
				clientDao.client = clientDao.table.loadClientById(clientId);
				client = clientDao.client;
			}

			if (client != null) {
				String clientName_r = client.getName();
				time.setClientName(clientName_r);
			}

		}

		if (prefs.getBoolean("prefUseDefaultDescription", false)) {
			// An empty stored description still overwrites any notes already on the time.
			String notes = prefs.getString("prefDescription", "");
			time.setNotes(notes);
		}

		if (prefs.getBoolean("prefUseDefaultRemark", false)) {
			String remark_l = prefs.getString("prefRemark", "");
			time.setRemark(remark_l);
		}

	}

	/**
	 * Copies the project's id, name, rounding method, tags and rate settings. The project price
	 * becomes the hour rate. Client, breaks and start/end times are set by applyDefaultsToTime
	 * instead.
	 */
	public static void copyProjectToTime(Time time, Project project) {
		time.setProjectId(project.getId());
		time.setProjectName(project.getName());
		time.setRoundMethodId(project.getRoundMethodId());
		time.setTagIds(project.getTagIds());
		time.setRateType(project.getRateType());
		time.setFlatRate(project.getFlatRate());
		time.setBonusRate(project.getBonusRate());
		time.setHourRate(project.getPrice());
	}

	/**
	 * When prefTimePickerStyleOld is set, wraps the context in the Holo light dialog theme before
	 * handing everything to TimePickerHelper.
	 */
	public static void showTimePicker(Context context, String tontime, boolean bIsfinve, TimePickerHelper.TimeSelectedListener listener) {
		context.getResources();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		boolean bOldStyle = sp.getBoolean("prefTimePickerStyleOld", false);

		if (bOldStyle) {
			context = new ThemedContext(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		}
		TimePickerHelper.showTimePicker(context, tontime, bIsfinve, listener);
	}

	/**
	 * Opens a TimePickerDialog at the hour and minute parsed from str, or at the current time when
	 * str is empty. prefTimeFormat chooses 24-hour mode.
	 */
	public static void showTimePickerDialog(Context context, String str, TimePickerHelper.TimeSelectedListener timeConsumer) {
		context.getResources();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		boolean bOldStyle = sp.getBoolean("prefTimePickerStyleOld", false);
		if (bOldStyle) {
			context = new ThemedContext(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		}
		Calendar calendar;

		if (TextUtils.isEmpty(str)) {
			calendar = Calendar.getInstance();
		} else {
			calendar = DateUtils.parseTimeOfDay(str);
		}
		context.getResources();
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		boolean is24HourFormat = sp.getBoolean("prefTimeFormat", false);

		// Only HOUR_OF_DAY and MINUTE are read from the calendar, so its date part does not
		// matter.
		TimePickerDialog dialog = new TimePickerDialog(context, new TimeSetAdapter(timeConsumer), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24HourFormat);
		// The negative button is labelled "now" and uses the dialog itself as its click listener.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.now), dialog);
		dialog.setOnShowListener(new ResetTimeOnShowListener(dialog));
		dialog.show();
	}

	/**
	 * Each string in exportArray is parsed to an int key, so a non-numeric entry throws
	 * NumberFormatException. The boxed Integer key must match the key type of exportDataMapOrigin,
	 * and a missing key fails on clone. Only the listed ids appear in the result, each stored as
	 * its entry's clone().
	 */
	public static HashMap cloneExportDataById(Map exportDataMapOrigin, String[] exportArray) {
		HashMap exportMap = new HashMap();
		for (int i = 0; i < exportArray.length; i++) {
			int key = Integer.parseInt(exportArray[i]);
			ExportData exportData = (ExportData) exportDataMapOrigin.get(key);
			exportMap.put(key, exportData.clone());
		}

		return exportMap;
	}

	/**
	 * Makes one pass over timeList; the nested while(true) loops act as a single loop that returns
	 * when the iterator runs out. It sums working and overtime, adds amount, expense and mileage
	 * into one total, collects distinct colors, and merges the status. The record count is the
	 * size of the whole list.
	 */
	public static CalendarInfo buildCalendarInfo(Context context, List<Time> timeList, List<Project> projecList) {
		double totalPrice= 0.0D;
		ArrayList colorList = new ArrayList();
		Iterator timeIterator = timeList.iterator();
		// The status starts at 3, so an empty list reports 3.
		int status = 3;
		int duration = 0;
		int overTime = 0;
		while (true) {
			int status2;
			Time time;
			while (true) {
				Project project = null;
				if (!timeIterator.hasNext()) {
					CalendarInfo info = new CalendarInfo();
					info.setWorkHour(duration);
					info.setOverTime(overTime);
					info.setTotalHour(duration + overTime);
					info.setAmount(totalPrice);
					info.setTimeStatus(status);
					info.setProjectColorList(colorList);
					info.setRecordNum(timeList.size());
					return info;
				}
				time = (Time) timeIterator.next();
				// Colors are collected only when a project list is given. Each time searches that
				// list in order, so the cost grows with times × projects.
				if ((projecList!=null) && (!projecList.isEmpty())) {
					long Id = time.getProjectId();
					Iterator iterator = projecList.iterator();
					while (true) {
						if (!iterator.hasNext()) {
							break;
						}
						Project pp = (Project) iterator.next();
						if (pp.getId() == Id) {
							project = pp;
							break;
						}
					}

					// A time without a matching project, or whose project color is 0, adds the
					// primary text color instead. The contains checks keep every color only once.
					if ((project == null) || (project.getColor() == 0)) {
						int ll = ColorResources.getColor(context, R.color.primary_text);
						if (!colorList.contains(ll)) {
							colorList.add(ll);
						}
					} else if (!colorList.contains(project.getColor())) {
						colorList.add(project.getColor());

					}
				}

				duration += time.getWorking();
				overTime += time.getOverTimeHour();
				double price = time.getAmount();
				totalPrice += price + time.getExpenseAmount() + time.getMileageAmount();

				// Keep the status that comes first in the order 0, 1, 2, 5, 3.
				status2 = time.getStatus();
				// Example: current 2 and next 5 keep 2, while current 3 and next 5 give 5. A value
				// outside the order, such as 4, never wins, because the current status is always
				// one of 0, 1, 2, 5 or 3.
				if (status != status2) {
					if (status2 == 0 || status == 0) {
						status = 0;
					} else if (status2 == 1 || status == 1) {
						status = 1;
					} else if (status2 == 2 || status == 2) {
						status = 2;
					} else if (status2 == 5 || status == 5) {
						status = 5;
					} else if (status2 == 3 || status == 3) {
						status = 3;
					}
				}
			}
		}
	}

	/**
	 * Compares date1 as text between "start 00:00" and "end 24:00", so any time of day on the end
	 * date still falls inside. Rows with status 4 are always left out.
	 */
	public static String buildTimeWhereClause(Filter filter, String startDate, String endDate) {
		String whereClause= DateRangeBuilder.concat(" date1>='", escapeSqlText(startDate), " 00:00' and date1<='", escapeSqlText(endDate), " 24:00' ");
		whereClause += " and status !=4";
		if (filter != null) {
			if (!TextUtils.isEmpty(filter.getClientNames())) {
				// Names are separated by ';' in the filter. Quotes are escaped first, then each
				// ';' becomes "','", so "A;B" gives clientName in ('A','B').
				whereClause = StringUtils.concatBuilder(whereClause, " and clientName in ('")
						.append(
								CommonUtils.escapeSingleQuotes(filter.getClientNames())
										.replace(";", "','")).append("') ")
						.toString();
			}
			if (!TextUtils.isEmpty(filter.getProjectNames())) {
				whereClause = StringUtils.concatBuilder(whereClause, " and projectName in ('")
						.append(
								CommonUtils.escapeSingleQuotes(
										filter.getProjectNames()).replace(";",
										"','")).append("') ").toString();
			}
			if (!TextUtils.isEmpty(filter.getTagIds())) {
				String[] tagIds = escapeSqlText(filter.getTagIds()).split(",");
				String filterTag = "";
				for (int i = 0; i < tagIds.length; i++) {
					String tag = tagIds[i];
					if (i == 0) {
						// Each tag id is matched as the whole list, the first, the last or a
						// middle item of the comma list. For tag 7 a row with "17,3" matches none
						// of the four, because the patterns need a comma or the list start next to
						// 7.
						filterTag += "( tagIds = '" + tag + "' "
								+ "or tagIds LIKE '" + tag + ",%' "
								+ "or  tagIds LIKE '%," + tag + "' "
								+ "or  tagIds LIKE '%," + tag + ",%' ) ";
					} else {
						filterTag += "or ( tagIds = '" + tag + "' "
								+ "or tagIds LIKE '" + tag + ",%' "
								+ "or  tagIds LIKE '%," + tag + "' "
								+ "or  tagIds LIKE '%," + tag + ",%' ) ";
					}
				}

				if (!TextUtils.isEmpty(filterTag)) {
					// The outer parentheses keep the ORed tag tests together under the preceding
					// and.
					filterTag =SqlBuilder.concat("(", filterTag, ")");
				}
				whereClause = whereClause.concat(" and ").concat(filterTag);
			}
		}
		return whereClause;
	}

	/**
	 * Adds status, premium-hour, work-adjust and overtime conditions to the clause of
	 * buildTimeWhereClause. statusIds is reused as scratch text for three parts, and each part
	 * resets it before use.
	 */
	public static String buildFilterWhereClause(Filter filter, String startDate, String endDate) {
		String whereClause = buildTimeWhereClause(filter, startDate, endDate);
		String statusIds;
		if (filter != null) {
			if (filter.isStatusNotAll()) {
				statusIds = "";
				// Flags map to status codes: open 0, follow-up 1, invoiced 2, paid 3.
				// trimLeadingComma removes the leading comma when open is not set, for example
				// ",1,3" becomes "1,3".
				if (filter.isOpen()) {
					statusIds = "0";
				}
				if (filter.isFollowUp()) {
					statusIds = statusIds.concat(",1");
				}
				if (filter.isInvoiced()) {
					statusIds = statusIds.concat(",2");
				}
				if (filter.isPaid()) {
					statusIds = statusIds.concat(",3");
				}
				whereClause = StringUtils.concatBuilder(whereClause, " and status in(")
						.append(NameFormatter.trimLeadingComma(statusIds)).append(") ")
						.toString();
			}
			if (!TextUtils.isEmpty(filter.getPremiumHourIds())) {
				// Premium-hour ids use the same four-pattern list match as tags, and the terms are
				// joined with or.
				String[] premiumIds = escapeSqlText(filter.getPremiumHourIds()).split(",");
				 statusIds = "";
				int j ;
				for (j = 0; j < premiumIds.length; j++) {
					if ((j == 0)) {
						statusIds = new StringBuilder("( premiumHourIds = '").append(premiumIds[j]).append("' ")
								.append("or premiumHourIds LIKE '").append(premiumIds[j]).append(",%' ")
								.append("or  premiumHourIds LIKE '%,").append(premiumIds[j]).append("' ")
								.append("or  premiumHourIds LIKE '%,").append(premiumIds[j]).append(",%' ) ")
								.toString();
					} else {
						statusIds = StringUtils.concatBuilder(statusIds, "or ( premiumHourIds = '").append(premiumIds[j]).append("' ")
								.append("or premiumHourIds LIKE '").append(premiumIds[j]).append(",%' ")
								.append("or  premiumHourIds LIKE '%,").append(premiumIds[j]).append("' ")
								.append("or  premiumHourIds LIKE '%,").append(premiumIds[j]).append(",%' ) ")
								.toString();
					}
				}

				if (!TextUtils.isEmpty(statusIds)) {
					statusIds = SqlBuilder.concat("(", statusIds, ")");
					whereClause = whereClause.concat(" and ").concat(statusIds);
				}
			}

			if (!TextUtils.isEmpty(filter.getWorkAdjustIds())) {
				// Work-adjust ids use the same four-pattern match, wrapped in parentheses before
				// the and.
				String[] WorkAdjustIds = escapeSqlText(filter.getWorkAdjustIds()).split(",");
				statusIds = "";
				for (int k = 0; k < WorkAdjustIds.length; k++) {
					if ((k == 0)) {
						statusIds = new StringBuilder("( workAdjustIds = '")
								.append(WorkAdjustIds[k]).append("' ")
								.append("or workAdjustIds LIKE '").append(WorkAdjustIds[k]).append(",%' ")
								.append("or  workAdjustIds LIKE '%,").append(WorkAdjustIds[k]).append("' ")
								.append("or  workAdjustIds LIKE '%,").append(WorkAdjustIds[k]).append(",%' ) ")
								.toString();
					} else {
						statusIds = StringUtils.concatBuilder(statusIds, "or ( workAdjustIds = '")
								.append(WorkAdjustIds[k]).append("' ")
								.append("or workAdjustIds LIKE '").append(WorkAdjustIds[k]).append(",%' ")
								.append("or  workAdjustIds LIKE '%,").append(WorkAdjustIds[k]).append("' ")
								.append("or  workAdjustIds LIKE '%,").append(WorkAdjustIds[k]).append(",%' ) ")
								.toString();
					}
				}

				if (!TextUtils.isEmpty(statusIds)) {

					whereClause = whereClause.concat(" and ").concat(SqlBuilder.concat("(", statusIds, ")"));
				}
			}

			// Only the first non-zero overtime id, in the order daily, weekly, biweekly, monthly,
			// is added. describeFilter, by contrast, counts any of the four.
			if (filter.getOverTimeIdDaily() != 0L) {
				whereClause = StringUtils.concatBuilder(whereClause, " and overTimeIdDaily=")
						.append(filter.getOverTimeIdDaily()).toString();
			} else if (filter.getOverTimeIdWeekly() != 0L) {
				whereClause = StringUtils.concatBuilder(whereClause, " and overTimeIdWeekly=")
						.append(filter.getOverTimeIdWeekly()).toString();
			} else if (filter.getOverTimeIdBiweekly() != 0L) {
				whereClause = StringUtils.concatBuilder(whereClause, " and overTimeIdBiweekly=")
						.append(filter.getOverTimeIdBiweekly()).toString();
			} else if (filter.getOverTimeIdMonthly() != 0L) {
				whereClause = StringUtils.concatBuilder(whereClause, " and overTimeIdMonthly=")
						.append(filter.getOverTimeIdMonthly()).toString();
			}

		}

		return whereClause;
	}

	/**
	 * Passes null through unchanged. Any other value goes through CommonUtils.escapeSingleQuotes
	 * before it is placed inside a quoted SQL literal.
	 */
	private static String escapeSqlText(String value) {
		return value == null ? null : CommonUtils.escapeSingleQuotes(value);
	}

	/**
	 * Builds the project, client and tag labels in that order, which describeFilter uses as its
	 * start. The separator left when project names are empty is trimmed off.
	 */
	public static String describeFilterNames(Filter filter, Resources res) {
		String name = "";
		if (!TextUtils.isEmpty(filter.getProjectNames())) {
			name = res.getString(R.string.projectName);
		}
		if (!TextUtils.isEmpty(filter.getClientNames())) {
			name = StringUtils.concatBuilder(name, ", ")
					.append(res.getString(R.string.projectClient)).toString();
		}
		if (!TextUtils.isEmpty(filter.getTagIds())) {
			name = StringUtils.concatBuilder(name, ", ").append(res.getString(R.string.lbTag))
					.toString();
		}
		if (!TextUtils.isEmpty(name)) {
			name = NameFormatter.trimLeadingSeparator(name);
		}
		return name;
	}
}
