package app.export;

import android.content.Context;
import android.content.res.Resources;

import com.dormevo.time.R;
import com.dormevo.time.bean.ExportData;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeExport;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.format.NumberFormatUtils;
import app.util.DateUtils;
import format.FormatUtils;

/**
 * Builds the header, data and total rows of the export screen's report (time sheet, expenses,
 * mileage and calendar CSV). Columns, grouping and file type are held here and set by the format
 * tab; the cells themselves come from ReportExport over the same TimeExport options.
 * Group modes: 1 none, 2 date, 3 week, 4 status, 5 tag, 6 project, 7 client.
 * File types: 0 Excel, 1 HTML, 2 CSV, 3 calendar CSV.
 */
public final class ExportRowBuilder {

	public final Context context;
	public final Resources resources;
	public final TimeExport options;

	public final ExportData timeRangeColumn;
	public final ExportData breaksColumn;
	public final ExportData overTimeColumn;
	public final ExportData rateColumn;
	public final ExportData workingColumn;
	public final ExportData amountColumn;
	public final ExportData statusColumn;
	public final ExportData tagColumn;
	public final ExportData clientColumn;
	public final ExportData projectColumn;
	public final ExportData notesColumn;

	public int groupMode = 1;
	public int additionalGroupMode = 1;
	public int exportFileType;

	public ExportRowBuilder(Context context) {
		this.context = context;
		this.resources = context.getResources();
		this.options = new TimeExport(context);
		this.exportFileType = options.getFileType();
		timeRangeColumn = options.getExportDataMap().get(TimeExport.EXPORT_TIME_IN_OUT);
		breaksColumn = options.getExportDataMap().get(TimeExport.EXPORT_BREAK);
		overTimeColumn = options.getExportDataMap().get(TimeExport.EXPORT_OVER_TIME);
		rateColumn = options.getExportDataMap().get(TimeExport.EXPORT_RATE);
		workingColumn = options.getExportDataMap().get(TimeExport.EXPORT_WORK);
		amountColumn = options.getExportDataMap().get(TimeExport.EXPORT_AMOUNT);
		statusColumn = options.getExportDataMap().get(TimeExport.EXPORT_STATUS);
		tagColumn = options.getExportDataMap().get(TimeExport.EXPORT_TAG);
		clientColumn = options.getExportDataMap().get(TimeExport.EXPORT_CLIENT);
		projectColumn = options.getExportDataMap().get(TimeExport.EXPORT_PROJECT);
		notesColumn = options.getExportDataMap().get(TimeExport.EXPORT_DESCRIPTION);
	}

	/**
	 * A cell writer over the current choices: the options get this builder's file type and
	 * grouping first (mode 1..7 maps onto NONE..CLIENT).
	 */
	public ReportExport writer() {
		String choice = exportFileType + "," + groupMode + "," + additionalGroupMode;
		if (cachedWriter != null && choice.equals(cachedChoice)) {
			return cachedWriter;
		}
		options.setFileType(exportFileType);
		options.setGroupByFirst(TimeExport.GROUP_BY.values()[Math.max(0, groupMode - 1)]);
		options.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.values()[Math.max(0, additionalGroupMode - 1)]);
		cachedWriter = new ReportExport(context, options);
		cachedChoice = choice;
		return cachedWriter;
	}

	/** The last writer and the choices it was made for (file type, group modes). */
	private ReportExport cachedWriter;
	private String cachedChoice;

	public String[] timeSheetHeaders() {
		String[] headers = writer().dataHeaders();
		if (exportFileType != 1) {
			return headers;
		}
		if (groupMode != 1) {
			headers[0] = writer().groupFirstTitle();
		}
		return htmlOrder(headers, writer().groupSecondTitle());
	}

	/**
	 * The HTML cells in the order of the HTML totals row: the date or group, time in and out, the
	 * second group (when one is chosen), breaks, working, overtime, amount, then the other columns
	 * in their set order.
	 */
	private String[] htmlOrder(String[] cells, String secondGroup) {
		// the column id of each cell as the writer adds them, -1 for the date or group
		List<Integer> ids = new ArrayList<>();
		ids.add(-1);
		for (int id : options.getExportDataSort()) {
			ExportData data = options.getExportDataMap().get(id);
			if (data != null && data.isShow() && id != TimeExport.EXPORT_EXPENSE_RECORD
					&& id != TimeExport.EXPORT_MILEAGE_RECORD && id != TimeExport.EXPORT_BREAK_RECORD) {
				ids.add(id);
				if (id == TimeExport.EXPORT_TIME_IN_OUT) {
					ids.add(id);
				}
			}
		}
		List<Integer> lead = Arrays.asList(-1, TimeExport.EXPORT_TIME_IN_OUT, TimeExport.EXPORT_BREAK,
				TimeExport.EXPORT_WORK, TimeExport.EXPORT_OVER_TIME, TimeExport.EXPORT_AMOUNT);
		List<String> ordered = new ArrayList<>();
		for (int id : lead) {
			if (id == TimeExport.EXPORT_BREAK && additionalGroupMode != 1) {
				ordered.add(secondGroup);
			}
			for (int i = 0; i < cells.length && i < ids.size(); i++) {
				if (ids.get(i) == id) {
					ordered.add(cells[i]);
				}
			}
		}
		for (int i = 0; i < cells.length; i++) {
			if (i >= ids.size() || !lead.contains(ids.get(i))) {
				ordered.add(cells[i]);
			}
		}
		return ordered.toArray(new String[0]);
	}

	/**
	 * The cells the HTML totals row puts before the amount: the "Total" label over the date, time
	 * in and out and second group, then breaks, working and overtime.
	 */
	public int htmlLeadCells() {
		int lead = timeRangeColumn.isShow() ? 3 : 1;
		if (additionalGroupMode != 1) {
			lead++;
		}
		for (ExportData data : new ExportData[]{breaksColumn, workingColumn, overTimeColumn}) {
			if (data.isShow()) {
				lead++;
			}
		}
		return lead;
	}

	/**
	 * One row per time; on a grouped report the first cell is the group label instead of the date
	 * (in HTML the second group has a cell of its own, see htmlOrder).
	 */
	public List<String[]> timeSheetRows(List<Time> times) {
		ReportExport writer = writer();
		ArrayList<String[]> rows = writer.timeRows(times);
		if (groupMode != 1) {
			for (int i = 0; i < rows.size() && i < times.size(); i++) {
				Time time = times.get(i);
				String label = writer.formatGroupFirst(time.getGroupBy());
				if (additionalGroupMode != 1 && exportFileType != 1) {
					label = label + "/" + writer.formatGroupSecond(time.getAdditionalGroupBy());
				}
				if (rows.get(i).length > 0) {
					rows.get(i)[0] = label;
				}
			}
		}
		if (exportFileType == 1) {
			for (int i = 0; i < rows.size() && i < times.size(); i++) {
				String second = groupMode != 1 ? writer.formatGroupSecond(times.get(i).getAdditionalGroupBy()) : "";
				rows.set(i, htmlOrder(rows.get(i), second));
			}
		}
		return rows;
	}

	/**
	 * Rows for the CSV time sheet: the same cells as the other file types.
	 */
	public List<String[]> toTimeRows(List<Time> times) {
		return timeSheetRows(times);
	}

	/**
	 * The totals row, cell for cell under timeSheetHeaders: "Total" under the first header, the
	 * sums under breaks, working, overtime and amount, and empty cells elsewhere.
	 */
	public List<String> timeTotals(List<Time> times) {
		int breaks = 0;
		int working = 0;
		int overtime = 0;
		double amount = 0;
		for (Time time : times) {
			breaks += time.getBreaks();
			working += time.getWorking();
			overtime += time.getOverTimeHour();
			amount += time.getAmount();
		}
		int timeFormat = new PreferenceStore(context).getPrecision();
		List<String> totals = new ArrayList<>();
		totals.add(resources.getString(R.string.total));
		List<Integer> order = options.getExportDataSort();
		for (int i = 0; i < order.size(); i++) {
			ExportData data = options.getExportDataMap().get(order.get(i));
			if (data == null || !data.isShow()) {
				continue;
			}
			int id = data.getId();
			if (id == TimeExport.EXPORT_TIME_IN_OUT) {
				totals.add("");
				totals.add("");
			} else if (id == TimeExport.EXPORT_BREAK) {
				totals.add(DateUtils.formatDuration(breaks, timeFormat));
			} else if (id == TimeExport.EXPORT_WORK) {
				totals.add(DateUtils.formatDuration(working, timeFormat));
			} else if (id == TimeExport.EXPORT_OVER_TIME) {
				totals.add(DateUtils.formatDuration(overtime, timeFormat));
			} else if (id == TimeExport.EXPORT_AMOUNT) {
				totals.add(FormatUtils.formatAmount(amount));
			} else if (id != TimeExport.EXPORT_EXPENSE_RECORD && id != TimeExport.EXPORT_MILEAGE_RECORD
					&& id != TimeExport.EXPORT_BREAK_RECORD) {
				totals.add("");
			}
		}
		return totals;
	}

	public String[] expenseHeaders() {
		if (exportFileType == 1 && groupMode != 1) {
			return htmlGroupCells(writer().groupFirstTitle(), writer().groupSecondTitle(), resources.getString(R.string.amount));
		}
		return writer().expenseHeaders();
	}

	public List<String[]> expenseRows(List<Expense> expenses) {
		List<String[]> rows = writer().expenseRows(expenses);
		for (int i = 0; exportFileType == 1 && groupMode != 1 && i < rows.size(); i++) {
			Expense expense = expenses.get(i);
			rows.set(i, htmlGroupCells(writer().formatGroupFirst(expense.getGroupBy()),
					writer().formatGroupSecond(expense.getAdditionalGroupBy()),
					NumberFormatUtils.formatLocalized(expense.getAmount())));
		}
		return rows;
	}

	/**
	 * A grouped HTML expense or mileage row as its totals row lays it out: the group, the second
	 * group when one is chosen, then the given cells (the amount, or the distance and amount).
	 */
	private String[] htmlGroupCells(String group, String second, String... cells) {
		List<String> row = new ArrayList<>();
		row.add(group);
		if (additionalGroupMode != 1) {
			row.add(second);
		}
		row.addAll(Arrays.asList(cells));
		return row.toArray(new String[0]);
	}

	/**
	 * "Total" and the summed amount under the "Amount" header.
	 */
	public List<String> expenseTotals(List<Expense> expenses) {
		double amount = 0;
		for (Expense expense : expenses) {
			amount += expense.getAmount();
		}
		return totalsUnder(expenseHeaders(), resources.getString(R.string.amount), FormatUtils.formatAmount(amount));
	}

	/**
	 * "Total", then empty cells up to the header of the first sum, then the sums.
	 */
	private List<String> totalsUnder(String[] headers, String firstHeader, String... sums) {
		List<String> totals = new ArrayList<>();
		totals.add(resources.getString(R.string.total));
		while (totals.size() < Arrays.asList(headers).indexOf(firstHeader)) {
			totals.add("");
		}
		totals.addAll(Arrays.asList(sums));
		return totals;
	}

	public String[] mileageHeaders() {
		if (exportFileType == 1 && groupMode != 1) {
			return htmlGroupCells(writer().groupFirstTitle(), writer().groupSecondTitle(),
					resources.getString(R.string.lbDistance), resources.getString(R.string.amount));
		}
		return htmlReadings(writer().mileageHeaders(), resources.getString(R.string.lbStart), resources.getString(R.string.lbEnd));
	}

	public List<String[]> mileageRows(List<Mileage> mileages) {
		List<String[]> rows = writer().mileageRows(mileages);
		for (int i = 0; exportFileType == 1 && i < rows.size(); i++) {
			Mileage mileage = mileages.get(i);
			rows.set(i, groupMode != 1
					? htmlGroupCells(writer().formatGroupFirst(mileage.getGroupBy()),
							writer().formatGroupSecond(mileage.getAdditionalGroupBy()),
							NumberFormatUtils.formatWithDigits(2, mileage.getMileage()),
							NumberFormatUtils.formatLocalized(mileage.getAmount()))
					: htmlReadings(rows.get(i), reading(mileage.getStartMileage()), reading(mileage.getEndMileage())));
		}
		return rows;
	}

	/**
	 * An ungrouped HTML mileage row with the start and end readings after the date also where the
	 * settings leave them out: its totals row keeps three cells under the "Total" label.
	 */
	private String[] htmlReadings(String[] cells, String start, String end) {
		if (exportFileType != 1 || writer().settings.isStartEndMileageEnabled()) {
			return cells;
		}
		List<String> row = new ArrayList<>(Arrays.asList(cells));
		row.addAll(1, Arrays.asList(start, end));
		return row.toArray(new String[0]);
	}

	/** A reading as the HTML mileage row writes it: "-" for none. */
	private static String reading(double value) {
		return value != 0 ? new DecimalFormat("##0.##").format(value) : "-";
	}

	/**
	 * "Total", the summed distance and the summed amount under their headers.
	 */
	public List<String> mileageTotals(List<Mileage> mileages) {
		double distance = 0;
		double amount = 0;
		for (Mileage mileage : mileages) {
			distance += mileage.getMileage();
			amount += mileage.getAmount();
		}
		return totalsUnder(mileageHeaders(), resources.getString(R.string.lbDistance),
				FormatUtils.formatQuantity(distance), FormatUtils.formatAmount(amount));
	}

	/**
	 * The group key of a record for the chosen group mode.
	 */
	public String selectGroup(String date, int status, String tagIds, String projectName, String clientName) {
		return writer().firstGroupKey(status, date, tagIds, projectName, clientName);
	}

	/**
	 * The second group key of a record; the date is not part of the additional key.
	 */
	public String selectAdditionalGroup(int status, String tagIds, String projectName, String clientName) {
		return writer().secondGroupKey(status, "", tagIds, projectName, clientName);
	}

	/**
	 * Calendar CSV header: subject, start date, (start time, end date, end time,) description.
	 */
	public String[] calendarHeaders() {
		List<String> headers = new ArrayList<>();
		headers.add(resources.getString(R.string.calendarSubject));
		headers.add(resources.getString(R.string.calendarStartDate));
		if (timeRangeColumn.isShow()) {
			headers.add(resources.getString(R.string.calendarStartTime));
			headers.add(resources.getString(R.string.calendarEndDate));
			headers.add(resources.getString(R.string.calendarEndTime));
		}
		headers.add(resources.getString(R.string.calendarDescription));
		return headers.toArray(new String[0]);
	}

	/**
	 * Calendar CSV rows (file type 3 cells).
	 */
	public List<String[]> calendarRows(List<Time> times) {
		return writer().timeRows(times);
	}
}
