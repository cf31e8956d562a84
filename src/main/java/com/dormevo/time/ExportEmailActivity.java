/*
 * Builds a time report from stored time, expense and mileage records and delivers it as an Excel,
 * HTML or CSV file. The file is either copied into a chosen folder or attached to an email. Two
 * pager tabs hold the choices: dataFragment has the date range, filters, title and file name, and
 * formatFragment has the column checkboxes. A menu item calls exportReport, which reads both tabs,
 * queries the TIMES table, loads the matching expenses and mileages, and may merge records into
 * groups before writing the file in the cache directory. saveToFolder and onActivityResult copy
 * that cached file using the filePath, fileName and mimeType fields that exportReport sets, so
 * they only make sense after an export.
 */
package com.dormevo.time;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.google.android.material.tabs.TabLayout;
import jxl.WorkbookSettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jxl.write.WriteException;

import app.ui.ConfirmDialog;
import app.dialog.MessageDialog;

import app.util.DateUtils;

import format.FormatUtils;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.biff.WritableWorkbookImpl;

import app.format.Analytics;
import app.format.IntentHelper;
import app.common.ErrorLogger;

import app.dao.ExpenseLoadTask;
import app.dao.ExpenseService;
import app.dao.MileageLoadTask;
import app.dao.MileageTask;
import app.dao.TimeCalculator;

import app.dao2.TimeRepository;

import app.export.AppSettings;
import app.export.PreferenceStore;
import app.export.ExportRowBuilder;
import app.export.InvoiceBuilder;

import app.settings.ExportDataFragment;
import app.settings.ExportFormatFragment;

import common.ExportHelper;
import app.util.FileUtils;

import app.csv.CsvWriter;

/**
 * Screen state for one export; the list fields keep the records of the latest export after any
 * grouping.
 */
public class ExportEmailActivity extends BaseActivity {

	public ExportRowBuilder reportBuilder;
	public AppSettings settings;
	public TimeCalculator timeManager;
	public MileageTask mileageManager;
	public ExpenseService expenseManager;

	/**
	 * Cache path, display name and MIME type of the latest exported file. exportReport sets them,
	 * and the folder save, the document copy and the email intent read them.
	 */
	public String filePath;
	public String fileName;
	public String mimeType;
	public ExportDataFragment dataFragment;
	public ExportFormatFragment formatFragment;
	public int timeFormat;
	/**
	 * After a grouped export these hold one merged record per group, so their sizes differ from
	 * the number of matching database rows.
	 */
	public List<Time> times;
	public List<Mileage> mileages;
	public List<Expense> expenses;
	public Bundle extras;
	public InvoiceBuilder folderPicker;
	/**
	 * Cleared just before a file is written and set by any writer that catches an exception.
	 * exportReport reads it to choose between the retry toast and delivering the file.
	 */
	private boolean exportFailed;

	/**
	 * Save contents to a provided folder
	 */
	public final void saveToFolder() {
		// A missing folder setting sends the user to the folder prompt in the else branch instead
		// of copying.
		String exportFolder = appSettings.getExportFolder();
		Uri folder = exportFolder != null ?
				Uri.parse(exportFolder) : null;
		if (folder != null) {
			try {
				ExportHelper.exportFile(this, (Uri) folder, fileName, filePath, mimeType);
				// outputPath only feeds the success message: the folder string joined with the
				// file name is turned into a readable name by FileUtils.getDisplayName.
				String outputPath = exportFolder + "/" + fileName;
				String msg = resources.getString(R.string.exportSuccessMsg);
				MessageDialog dialog = new MessageDialog((android.content.Context) this, msg + " " + FileUtils.getDisplayName(outputPath));
				dialog.show();
			} catch (IOException e) {
				// A failed copy is only logged; the user sees no message in this case.
				ErrorLogger.log(e);
			}
		} else {
			// Confirming opens the folder tree picker. When a folder comes back, the 201 branch of
			// onActivityResult stores it and calls this method again.
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setMessage(R.string.selectFolderSummary);
			dialog.onConfirmListener = new ConfirmDialog.OnConfirmListener() {
				@Override
				public void onConfirm() {
					IntentHelper.openDocumentTree(ExportEmailActivity.this, null);
				}
			};
			dialog.show();
		}
	}

	/**
	 * Handles two results. Request 12 writes the cached export into the document Uri the user
	 * returned, and request 201 stores a chosen export folder and retries the folder save.
	 * Cancelled results and other codes only reach the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent intent) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 12) {
				if (intent != null) {
					Uri uri = intent.getData();
					// The copy runs only when FileUtils.isWritable accepts the cached path;
					// otherwise the user is asked to try again.
					if (FileUtils.isWritable(filePath)) {
						try {
							ContentResolver resolver = getContentResolver();
							OutputStream os = resolver.openOutputStream(uri);
							FileUtils.copyFileTo(os, filePath);
							Toast.makeText(this, R.string.msgSuccess, Toast.LENGTH_LONG).show();
						} catch (IOException e) {
							ErrorLogger.log(e);
						}
					} else {
						Toast.makeText(this, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
					}
				}
			}else if(requestCode == 201){
				if(intent.getData()!=null){
					// The folder is stored before saveToFolder runs so that method reads it back
					// from settings instead of prompting again.
					folderPicker.persistExportFolder(this,intent);
					saveToFolder();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.export_email);
		setTitle(R.string.prefExportTitle);

		extras = getIntent().getExtras();
		// Both tabs get these extras as their arguments, so without them the screen closes at
		// once.
		if (extras == null) {
			finish();
			return;
		}
		// Used here only to store a folder picked by the user in onActivityResult.
		folderPicker = new InvoiceBuilder(this);

		settings = new AppSettings(this);
		reportBuilder = new ExportRowBuilder(this);

		// the duration display mode (an int), which AppSettings does not give
		timeFormat = new PreferenceStore(this).getPrecision();
		// The three managers are created once here; exportReport reads their database handles and
		// the lists they load.
		timeManager = new TimeCalculator(this);
		expenseManager = new ExpenseService(this);
		mileageManager = new MileageTask(this);

		TabLayout tabLayout = findViewById(R.id.tabLayout);
		ViewPager viewPager = findViewById(R.id.pager);
		// dataFragment and formatFragment are assigned when this adapter creates or restores its pages,
		// and exportReport reads both of them.
		viewPager.setAdapter(new ReportPagerAdapter(getSupportFragmentManager()));
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.export_email, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The item's resource name is logged for every selection, including items this screen
		// passes straight to the superclass.
		Analytics.logContentSelected("main_content", this.resources.getResourceName(item.getItemId()),
				this.resources.getResourceName(item.getItemId()));

		// Export type 1 ends in saveToFolder and type 2 in the email chooser; exportReport treats
		// any value other than 1 as email.
		if (item.getItemId() == R.id.menuSdCard) {
			exportReport(1);
		} else if (item.getItemId() == R.id.menuEmail) {
			exportReport(2);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Write file to excel.
	 */
	public final void writeExcelFile() {
		// Sheet layout: row 0 is the title, row 1 the date range, row 2 the time headers, then one
		// row per time record. For example, with 4 time rows the data fills rows 3 to 6, the
		// totals row is 7, and an expense header would sit at row 9 after one blank row. Any error
		// sets exportFailed, so exportReport shows the retry toast.
		String reportDataRange = DateUtils.formatLongDate(dataFragment.fromDate) + " - " + DateUtils
				.formatLongDate(dataFragment.toDate);

		// create
		File file = new File(filePath);

		// This local variable hides the settings field inside this method; it only carries
		// workbook options.
		WorkbookSettings settings = new WorkbookSettings();
		try (FileOutputStream fos = new FileOutputStream(file)) {

			// workbook
			WritableWorkbookImpl workbook = new WritableWorkbookImpl(fos, true, settings);

			WritableSheet sheet = workbook.createSheet(dataFragment.reportTitle, 0);
			// H1
			WritableSheet sheetImpl = sheet;
			sheetImpl.addCell(new Label(0, 0, dataFragment.reportTitle));
			sheetImpl.addCell(
					new Label(0, 1, String.format(getString(R.string.dateRange), reportDataRange)));
			// H2
			int rowIndex = 2;
			String[] headers = reportBuilder.timeSheetHeaders();
			for (int i = 0; i < headers.length; i++) {
				sheetImpl.addCell(new Label(i, rowIndex, headers[i]));
			}
			List<String[]> timeRows = reportBuilder.timeSheetRows(times);
			for (int i = 0; i < timeRows.size(); i++) {
				++rowIndex;
				for (int j = 0; j < timeRows.get(i).length; j++) {
					sheetImpl.addCell(new Label(j, rowIndex, timeRows.get(i)[j]));
				}
			}

			// A totals row appears only when at least one of the four summed columns is shown.
			if (reportBuilder.workingColumn.isShow() ||
					reportBuilder.breaksColumn.isShow() ||
					reportBuilder.overTimeColumn.isShow() ||
					reportBuilder.amountColumn.isShow()) {
				++rowIndex;
				List<String> timeTotals = reportBuilder.timeTotals(times);
				for (int i = 0; i < timeTotals.size(); i++) {
					sheetImpl.addCell(new Label(i, rowIndex, timeTotals.get(i)));
				}
			}
			// The expense and mileage sections are written only when the amount column is shown,
			// and each one only when it has records.
			if (reportBuilder.amountColumn.isShow()) {
				if (expenses.size() > 0) {
					// Two increments leave one blank row between the sections.
					++rowIndex;
					++rowIndex;
					String[] expenseHeader = reportBuilder.expenseHeaders();
					for (int i = 0; i < expenseHeader.length; i++) {
						sheetImpl.addCell(new Label(i, rowIndex, expenseHeader[i]));
					}

					List<String[]> expenseRows = reportBuilder.expenseRows(expenses);
					for (int i = 0; i < expenseRows.size(); i++) {
						++rowIndex;
						for (int j = 0; j < expenseRows.get(i).length; j++) {
							sheetImpl.addCell(new Label(j, rowIndex, expenseRows.get(i)[j]));
						}
					}

					++rowIndex;
					List<String> expenseTotals = reportBuilder.expenseTotals(expenses);
					for (int i = 0; i < expenseTotals.size(); i++) {
						sheetImpl.addCell(new Label(i, rowIndex, expenseTotals.get(i)));
					}
				}

				if (mileages.size() > 0) {
					++rowIndex;
					++rowIndex;
					String[] mileageHeader = reportBuilder.mileageHeaders();
					for (int i = 0; i < mileageHeader.length; i++) {
						sheetImpl.addCell(new Label(i, rowIndex, mileageHeader[i]));
					}

					List<String[]> mileageRows = reportBuilder.mileageRows(mileages);
					for (int i = 0; i < mileageRows.size(); i++) {
						++rowIndex;
						for (int j = 0; j < mileageRows.get(i).length; j++) {
							sheetImpl.addCell(new Label(j, rowIndex, mileageRows.get(i)[j]));
						}
					}

					++rowIndex;
					List<String> mileageTotal = reportBuilder.mileageTotals(mileages);
					for (int i = 0; i < mileageTotal.size(); i++) {
						sheetImpl.addCell(new Label(i, rowIndex, mileageTotal.get(i)));
					}
				}

			}
			workbook.write();
			workbook.close();
		} catch (IOException | WriteException e) {
			ErrorLogger.log(e);
			exportFailed = true;
		}
	}

	/**
	 * Write data to html web page.
	 */
	public final void writeHtmlFile() {
		// The page is built in memory from the raw html_report template, copied line by line. A
		// line containing REPORT_TITLE becomes a title tag, a line containing REPORT_CONTENT
		// becomes all of the generated tables, and every other line is kept as it is. The finished
		// text is then written to filePath in one go.
		String reportDataRange = DateUtils.formatLongDate(dataFragment.fromDate) + " - " + DateUtils
				.formatLongDate(dataFragment.toDate);
		FileWriter fWriter;
		BufferedWriter output;
		StringBuilder builder = new StringBuilder();
		try {

			try (BufferedReader input = new BufferedReader(
					new InputStreamReader(resources.openRawResource(R.raw.html_report)))) {

			String str;
			while ((str = input.readLine()) != null) {
				if (str.contains("REPORT_TITLE")) {
					builder.append("<title>" + dataFragment.reportTitle + "</title>\n");
				} else if (str.contains("REPORT_CONTENT")) {
					builder.append("<h2>" + dataFragment.reportTitle + "</h2>");
					// H1
					builder.append("<table cellpadding='0' border='0' width='100%'>");
					builder.append("<tr>");
					builder.append("<td><h3>"
							+ String.format(this.getString(R.string.dateRange),
							reportDataRange) + "</h3></td>");
					builder.append("<td align ='right'><h3>"
							+ String.format(this.getString(R.string.recordNum),
							times.size()) + "</h3></td>");
					builder.append("</tr>");

					builder.append("\t</table>");
					// H2
					builder.append("<table cellpadding='2' border='0' width='100%'>");
					// header row
					builder.append("<tr>");
					// cellCount starts as the number of time headers, and the line after the loop
					// trims it to the span of the last footer cell.
					int cellCount = 0;
					String[] headers = reportBuilder.timeSheetHeaders();
					for (String header : headers) {
						builder.append("<td nowrap='nowrap' class='table-header'>"
								+ header + "</td>");
						cellCount++;
					}
					// the totals row's amount cell spans the headers after its other cells
					cellCount -= reportBuilder.htmlLeadCells();
					builder.append("</tr>");
					// data row
					List<String[]> timeRows = reportBuilder.timeSheetRows(times);
					for (int i = 0; i < timeRows.size(); i++) {
						// Stripes use the zero based index, so the first, third and fifth rows get
						// row-odd.
						if (i % 2 == 0) {
							builder.append("<tr class='row-odd'>");
						} else {
							builder.append("<tr class='row-even'>");
						}
						for (int j = 0; j < timeRows.get(i).length; j++) {
							String col = timeRows.get(i)[j];
							if (j == 0) {
								builder.append(
										"<td nowrap='nowrap' class='td-bg' >" + col + "</td>");
							} else {
								builder.append("<td class='td-bg' >" + col + "</td>");
							}
						}
						builder.append("</tr>");
					}
					// total
					double timeAmount = (double) 0;
					if (reportBuilder.workingColumn.isShow() ||
							reportBuilder.breaksColumn.isShow() ||
							reportBuilder.overTimeColumn.isShow() ||
							reportBuilder.amountColumn.isShow()) {
						// The Total label spans the leading cells: 3 when the time range column is
						// shown, otherwise 1, plus one more when a second grouping is active. For
						// example, a shown time range with additional grouping gives a span of 4.
						int totalLabelSpan;
						if(reportBuilder.timeRangeColumn.isShow()){
							totalLabelSpan = 3;
						}else{
							totalLabelSpan = 1;
						}

						if(reportBuilder.additionalGroupMode!= 1){
							totalLabelSpan++;
						}

						// These sums are worked out here from the records. timeAmount is also read
						// by the summary table, which can only appear when the amount column is
						// shown and this block has therefore run.
						int working = 0;
						int overtime = 0;
						int breaks = 0;
						for(Time mTime: times){
							working = working + mTime.getWorking();
							overtime = overtime +mTime.getOverTimeHour();
							breaks = breaks + mTime.getBreaks();
							timeAmount = timeAmount +mTime.getAmount();
						}

						builder.append("<tr>");
						builder.append("<td colspan="+totalLabelSpan+" align='right' class='table-footer'>"
								+ this.getString(R.string.total) + "</td>");
						if (reportBuilder.breaksColumn.isShow()) {
							builder.append("<td class='table-footer'>"
									+ DateUtils
									.formatDuration(breaks, timeFormat)
									+ "</td>");
						}
						if (reportBuilder.workingColumn.isShow()) {
							builder.append("<td class='table-footer'>"
									+ DateUtils
									.formatDuration(working, timeFormat)
									+ "</td>");
						}
						if (reportBuilder.overTimeColumn.isShow()) {
							builder.append("<td class='table-footer'>"
									+ DateUtils
									.formatDuration(overtime, timeFormat)
									+ "</td>");
						}
						if (reportBuilder.amountColumn.isShow()) {
							builder.append("<td  colspan="+cellCount+" class='table-footer'>"
									+ FormatUtils.formatAmount(timeAmount)
									+ "</td>");
						}else{
							// When amounts are hidden, an empty cell with the same span keeps the
							// footer as wide as the rows above.
							builder.append("<td  colspan="+cellCount+" class='table-footer'>"
									+ ""
									+ "</td>");
						}
						builder.append("</tr>");
					}
					builder.append("\t</table>\n");



					if (reportBuilder.amountColumn.isShow()) {
						// expense table
						double expenseAmount = (double) 0;
						if (expenses.size() > 0) {
							builder.append("<br><caption>"
									+ this.getString(R.string.prefExpenseDeductionTitle)
									+ "</caption>");
							builder.append(
									"<table cellpadding='2' border='0' width='100%'>");
							// header row
							builder.append("<tr>");
							String[] expenseHeader = reportBuilder.expenseHeaders();
							for (String header : expenseHeader) {
								builder.append("<td nowrap='nowrap' class='table-header'>"
										+ header + "</td>");
							}
							builder.append("</tr>");
							// data row
							List<String[]> expenseRows = reportBuilder.expenseRows(expenses);
							for (int i = 0; i < expenseRows.size(); i++) {
								if (i % 2 == 0) {
									builder.append("<tr class='row-odd'>");
								} else {
									builder.append("<tr class='row-even'>");
								}
								for (int j = 0; j < expenseRows.get(i).length; j++) {
									builder.append(
											"<td class='td-bg'>" + expenseRows.get(i)[j] + "</td>");
								}
								builder.append("</tr>");
							}
							// total
							int amountColspan;
							// Footer spans follow the grouping. Ungrouped (groupMode 1), the label
							// spans 2 and the amount spans 2, or 3 with the project column, plus 1
							// with the client column. Grouped, the amount spans 1 and the label
							// spans 1 without a second grouping or 2 with one.
							int labelColspan;
							if (reportBuilder.groupMode == 1) {
								if (reportBuilder.projectColumn.isShow()) {
									amountColspan = 3;
								} else {
									amountColspan = 2;
								}
								if (reportBuilder.clientColumn.isShow()) {
									amountColspan++;
								}
								labelColspan = 2;
							} else {
								if (reportBuilder.additionalGroupMode == 1) {
									amountColspan = 1;
									labelColspan = 1;
								} else {
									amountColspan = 1;
									labelColspan = 2;
								}
							}
							for (Expense expense : expenses) {
								expenseAmount = expenseAmount + expense.getAmount();
							}
							builder.append("<tr>");
							builder.append("<td colspan='" + labelColspan
									+ "' align='right' class='table-footer'>"
									+ this.getString(R.string.total) + "</td>");
							builder.append("<td colspan='" + amountColspan + "' class='table-footer'>"
									+ FormatUtils.formatAmount(expenseAmount)
									+ "</td>");
							builder.append("</tr>");
							builder.append("\t</table>\n");
						}

						// mileage table
						double mileageAmount = 0;
						if (mileages.size() > 0) {
							builder.append("<br><caption>"
									+ this.getString(R.string.lbMileage)
									+ "</caption>");
							builder.append(
									"<table cellpadding='2' border='0' width='100%'>");
							// header row
							builder.append("<tr>");
							String[] mileageHeader = reportBuilder.mileageHeaders();
							for (String header : mileageHeader) {
								builder.append("<td nowrap='nowrap' class='table-header'>"
										+ header + "</td>");
							}
							builder.append("</tr>");
							// data row
							List<String[]> mileagesRows = reportBuilder.mileageRows(mileages);
							for (int i = 0; i < mileagesRows.size(); i++) {
								if (i % 2 == 0) {
									builder.append("<tr class='row-odd'>");
								} else {
									builder.append("<tr class='row-even'>");
								}
								for (int j = 0; j < mileagesRows.get(i).length; j++) {
									builder.append(
											"<td class='td-bg' >" + mileagesRows.get(i)[j] + "</td>");
								}
								builder.append("</tr>");
							}

							// Ungrouped, the label spans 3 and the amount spans 3, or 4 with the
							// project column, plus 1 with the client column. Grouped, the amount
							// spans 1 and the label 1 or 2 as for expenses. Between the two sits
							// one cell with the summed distance.
							int mileageAmountSpan;
							int mileageLabelSpan;
							if (reportBuilder.groupMode == 1) {
								if (reportBuilder.projectColumn.isShow()) {
									mileageAmountSpan = 4;
								} else {
									mileageAmountSpan = 3;
								}
								if (reportBuilder.clientColumn.isShow()) {
									mileageAmountSpan++;
								}
								mileageLabelSpan = 3;
							} else {
								if (reportBuilder.additionalGroupMode == 1) {
									mileageLabelSpan = 1;
								} else {
									mileageLabelSpan = 2;
								}
								mileageAmountSpan = 1;
							}

							// total
							double mileageTotal = 0;
							for (Mileage mileage : mileages) {
								mileageTotal = mileageTotal + mileage.getMileage();
								mileageAmount = mileageAmount + mileage.getAmount();
							}
							builder.append("<tr>");
							builder.append("<td colspan='" + mileageLabelSpan
									+ "' align='right' class='table-footer'>"
									+ this.getString(R.string.total) + "</td>");
							builder.append(
									"<td class='table-footer'>" + FormatUtils.formatQuantity(mileageTotal)
											+ "</td>");
							builder.append(
									"<td colspan='" + mileageAmountSpan
											+ "' class='table-footer'>"
											+ FormatUtils.formatAmount(mileageAmount) + "</td>");
							builder.append("</tr>");
							builder.append("\t</table>\n");
						}

						// table summary
						if (expenses.size() > 0 || mileages.size() > 0) {
							builder.append("<br><br>");
							builder.append("<table cellpadding='2' border='0' width='30%'>");
							// header row
							builder.append("<tr>");
							builder.append("<td nowrap='nowrap' colspan='2' class='table-header'>"
									+ this.getString(R.string.lbTotalAmount) + "</td>");
							builder.append("</tr>");
							builder.append("<tr class='row-odd'>");
							builder.append(
									"<td class='td-bg' align='right'>" + this.getString(R.string.time)
											+ "</td>");
							builder.append(
									"<td class='td-bg'>" + FormatUtils.formatAmount(timeAmount)
											+ "</td>");
							builder.append("</tr>");
							builder.append("<tr class='row-even'>");
							builder.append(
									"<td class='td-bg' align='right'>"
											+ this.getString(R.string.prefExpenseDeductionTitle)
											+ "</td>");
							builder.append(
									"<td class='td-bg'>"
											+ FormatUtils.formatAmount(expenseAmount)
											+ "</td>");
							builder.append("</tr>");
							builder.append("<tr class='row-odd'>");
							builder.append(
									"<td class='td-bg' align='right'>" + this.getString(R.string.lbMileage)
											+ "</td>");
							builder.append(
									"<td class='td-bg'>" + FormatUtils.formatAmount(mileageAmount)
											+ "</td>");
							builder.append("</tr>");
							builder.append("<tr>");
							builder.append(
									"<td class='table-footer' align='right'>" + this.getString(R.string.lbTotal)
											+ "</td>");
							builder.append(
									"<td class='table-footer'>" + FormatUtils.formatAmount(timeAmount + expenseAmount + mileageAmount) +
											"</td>");
							builder.append("</tr>");
							builder.append("\t</table>\n");
							builder.append("<br><br><br>");
						}
					}
				} else {
					builder.append(str + "\n");
				}
			}
			}

			// For language codes 70 and 26 the page gets dir="rtl". The replacement only matches a
			// bare <html> tag in the template.
			int languageCode = appSettings.getLanguageCode();
			String html = builder.toString();
			//Check local Language code
			if((languageCode == 70) || (languageCode == 26))
			{
				html = html.replace("<html>", "<html dir=\"rtl\">");
			}

			// write to file
			fWriter = new FileWriter(filePath);
			output = new BufferedWriter(fWriter);
			try {
				output.write(html);
			} finally {
				output.close();
			}

		} catch (NumberFormatException | IOException e) {
			ErrorLogger.log(e);
			exportFailed = true;
		}
	}

	/**
	 * Generate export report.
	 */
	public final void exportReport(int exportType) {
		// get value from layout
		ExportFormatFragment fr = formatFragment;
		// A column counts as shown only when its checkbox is both checked and visible (visibility
		// 0 is View.VISIBLE); a hidden checkbox counts as unchecked whatever its state. This reads
		// formatFragment and dataFragment, so both tab pages must already exist.
		fr.exportSettings.breaksColumn.setShow(fr.breakCheck.isChecked() && fr.breakCheck.getVisibility() == 0);
		fr.exportSettings.overTimeColumn.setShow(fr.overtimeCheck.isChecked() && fr.overtimeCheck.getVisibility() == 0);
		fr.exportSettings.rateColumn.setShow(fr.rateCheck.isChecked() && fr.rateCheck.getVisibility() == 0);
		fr.exportSettings.amountColumn.setShow(fr.amountCheck.isChecked() && fr.amountCheck.getVisibility() == 0);
		fr.exportSettings.clientColumn.setShow(fr.clientCheck.isChecked() && fr.clientCheck.getVisibility() == 0);
		fr.exportSettings.projectColumn.setShow(fr.projectCheck.isChecked() && fr.projectCheck.getVisibility() == 0);
		fr.exportSettings.timeRangeColumn.setShow(fr.timeInOutCheck.isChecked() && fr.timeInOutCheck.getVisibility() == 0);
		fr.exportSettings.workingColumn.setShow(fr.hourCheck.isChecked() && fr.hourCheck.getVisibility() == 0);
		fr.exportSettings.statusColumn.setShow(fr.statusCheck.isChecked() && fr.statusCheck.getVisibility() == 0);
		fr.exportSettings.tagColumn.setShow(fr.tagCheck.isChecked() && fr.tagCheck.getVisibility() == 0);
		fr.exportSettings.notesColumn.setShow(fr.notesCheck.isChecked() && fr.notesCheck.getVisibility() == 0);

		// Appending 00:00 and 24:00 to the chosen dates lets entries at any clock time on the
		// first and last day fall inside the range.
		String selectClause =
				" date1>='" + dataFragment.fromDate + " 00:00' and date1<='" + dataFragment
						.toDate + " 24:00' ";
		// Client and project filters are semicolon separated lists. After escaping, each semicolon
		// becomes ',' so "a;b" yields in ('a','b').
		if (!TextUtils.isEmpty(dataFragment.filter.getClientNames())) {
			selectClause = selectClause + " and clientName in ('"
					+ FormatUtils.escapeSql(dataFragment.filter.getClientNames()).replace(";", "','") + "') ";
		}
		if (!TextUtils.isEmpty(dataFragment.filter.getProjectNames())) {
			selectClause = selectClause + " and projectName in ('"
					+ FormatUtils.escapeSql(dataFragment.filter.getProjectNames()).replace(";", "','") + "') ";
		}
		// With no status chosen (-1), every status except 4 is included.
		if (dataFragment.filter.getStatusId() != -1) {
			selectClause = selectClause + " and status=" + dataFragment.filter.getStatusId();
		} else {
			selectClause = selectClause + " and status !=4";
		}
		if (!TextUtils.isEmpty(dataFragment.filter.getTagIds())) {
			// a record matches when its comma separated tag list contains any selected tag
			String[] tagIds = dataFragment.filter.getTagIds().split(",");
			String tagClause = "";
			// The four patterns cover a tag alone, first, last or in the middle of the list. For
			// example, tag 7 matches "7", "7,2", "2,7" and "2,7,9", but not "17" or "71".
			for (int i = 0; i < tagIds.length; i++) {
				String tagCondition = "( tagIds = '" + tagIds[i] + "' or tagIds LIKE '" + tagIds[i]
						+ ",%' or  tagIds LIKE '%," + tagIds[i] + "' or  tagIds LIKE '%," + tagIds[i] + ",%' ) ";
				if (i == 0) {
					tagClause = tagCondition;
				} else {
					tagClause = tagClause + "or " + tagCondition;
				}
			}
			if (!TextUtils.isEmpty(tagClause)) {
				selectClause = selectClause + " and " + "(" + tagClause + ")";
			}
		}

		// Ungrouped reports follow the user's list sort type and direction, with non-date sorts
		// falling back to newest first. Grouped reports sort on the field the grouping uses, which
		// also sets the order in which groups first appear below. A groupMode with no branch
		// leaves orderby null, so no ordering is requested.
		String orderby = null;
		if (reportBuilder.groupMode == 1) {
			int sortType = settings.preferences.getInt("prefTimeSortType", 0);
			if (sortType == 0) {
				if (settings.preferences.getBoolean("prefTimeSortDate", false)) {
					orderby = "date1 desc";
				} else {
					orderby = "date1 asc";
				}
			} else if (sortType == 2) {
				if (settings.preferences.getBoolean("prefTimeSortAmount", false)) {
					orderby = "amount desc, date1 desc";
				} else {
					orderby = "amount asc, date1 desc";
				}
			} else if (sortType == 3) {
				if (settings.preferences.getBoolean("prefTimeSortClient", false)) {
					orderby = "clientName desc, date1 desc";
				} else {
					orderby = "clientName asc, date1 desc";
				}
			} else if (sortType == 1) {
				if (settings.preferences.getBoolean("prefTimeSortProject", false)) {
					orderby = "projectName desc, date1 desc";
				} else {
					orderby = "projectName asc, date1 desc";
				}
			} else {
				orderby = "date1 desc";
			}
		} else {
			if (reportBuilder.groupMode == 2 || reportBuilder.groupMode == 3) {
				orderby = "date1";
			} else if (reportBuilder.groupMode == 4) {
				orderby = "status";
			} else if (reportBuilder.groupMode == 5) {
				orderby = "tagIds";
			}else if (reportBuilder.groupMode == 6) {
				orderby = "projectName";
			}else if (reportBuilder.groupMode == 7) {
				orderby = "clientName";
			}
		}

		TimeRepository timeDao = timeManager.timeRepo;
		ArrayList<Time> list = new ArrayList<>();
		// Each row is read by TimeRepository.read. The same list is handed to timeManager and kept
		// in times, so grouping below changes objects both of them hold.
		Cursor cursor = ((SQLiteDatabase) timeDao.database).query(false, "TIMES", TimeRepository.COLUMNS,
				selectClause, null, null, null, orderby, null);
		if (cursor.moveToFirst()) {
			do {
				list.add(TimeRepository.read(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		timeManager.times = list;
		times = list;

		// Expenses and mileages for the fetched times are loaded in a transaction on each
		// service's database. The lists are read from the managers right after each call, so this
		// relies on the load having finished by then.
		expenseManager.database.runInTransaction(new ExpenseLoadTask(expenseManager, list));
		expenses = expenseManager.expenses;
		mileageManager.database.runInTransaction(new MileageLoadTask(mileageManager, times));
		mileages = mileageManager.mileages;

		// In grouped modes, records sharing a group key, plus the second key when a second
		// grouping is active, collapse into one. The LinkedHashMap keeps groups in the order of
		// their first record.
		if (reportBuilder.groupMode != 1) {
			List<Expense> expenseSort = expenses;
			Map<String, Expense> expenseMap = new LinkedHashMap<>();
			for (Expense expense : expenseSort) {
				String groupBy = reportBuilder.selectGroup(expense.getExpenseDate(),
						expense.getStatus(), expense.getTagIds(), expense.getProjectName(),
						expense.getClientName());
				String additionalGroupBy = "";
				String identifier = groupBy;
				if (reportBuilder.additionalGroupMode != 1) {
					additionalGroupBy = reportBuilder.selectAdditionalGroup(
							expense.getStatus(), expense.getTagIds(),
							expense.getProjectName(), expense.getClientName());
					identifier = groupBy + "," + additionalGroupBy;
				}
				// The first record with an identifier becomes the group's record and keeps its
				// other fields; later records only add their amount. For example, amounts 10, 5
				// and 2.5 under one identifier leave one expense of 17.5. The loaded objects
				// themselves are modified.
				Expense groupedExpense = expenseMap.get(identifier);
				if (groupedExpense == null) {
					expense.setGroupBy(groupBy);
					expense.setAdditionalGroupBy(additionalGroupBy);
					expenseMap.put(identifier, expense);
				} else {
					float groupAmount = groupedExpense.getAmount();
					groupedExpense.setAmount((expense.getAmount() + groupAmount));
				}
			}
			expenses = new ArrayList<>(expenseMap.values());

			Map<String, Mileage> mileageMap = new LinkedHashMap<>();
			for (Mileage mileage : mileages) {
				String groupBy = reportBuilder.selectGroup(mileage.getMileageDate(),
						mileage.getStatus(), mileage.getTagIds(), mileage.getProjectName(),
						mileage.getClientName());
				String additionalGroupBy = "";
				String identifier = groupBy;
				if (reportBuilder.additionalGroupMode != 1) {
					additionalGroupBy = reportBuilder.selectAdditionalGroup(
							mileage.getStatus(), mileage.getTagIds(),
							mileage.getProjectName(), mileage.getClientName());
					identifier = groupBy + "," + additionalGroupBy;
				}
				Mileage groupedMileage = mileageMap.get(identifier);
				// Both the distance and the amount are summed for merged mileage records.
				if (groupedMileage == null) {
					mileage.setGroupBy(groupBy);
					mileage.setAdditionalGroupBy(additionalGroupBy);
					mileageMap.put(identifier, mileage);
				} else {
					double groupMileage = groupedMileage.getMileage();
					groupedMileage.setMileage(mileage.getMileage() + groupMileage);
					double groupAmount = groupedMileage.getAmount();
					groupedMileage.setAmount(mileage.getAmount() + groupAmount);
				}
			}
			mileages = new ArrayList<>(mileageMap.values());

			Map<String, Time> timeMap = new LinkedHashMap<>();
			for (Time time : times) {
				String groupBy = reportBuilder.selectGroup(time.getDate1(), time.getStatus(),
						time.getTagIds(), time.getProjectName(), time.getClientName());
				String additionalGroupBy = "";
				String identifier = groupBy;
				if (reportBuilder.additionalGroupMode != 1) {
					additionalGroupBy = reportBuilder.selectAdditionalGroup(time.getStatus(),
							time.getTagIds(), time.getProjectName(), time.getClientName());
					identifier = groupBy + "," + additionalGroupBy;
				}
				Time groupedTime = timeMap.get(identifier);
				// For merged times, breaks, working, overtime and the time, expense and mileage
				// amounts are summed; every other field comes from the group's first record.
				if (groupedTime == null) {
					time.setGroupBy(groupBy);
					time.setAdditionalGroupBy(additionalGroupBy);
					timeMap.put(identifier, time);
				} else {
					int groupBreaks = groupedTime.getBreaks();
					groupedTime.setBreaks(time.getBreaks() + groupBreaks);
					int groupWorking = groupedTime.getWorking();
					groupedTime.setWorking(time.getWorking() + groupWorking);
					int groupOverTime = groupedTime.getOverTimeHour();
					groupedTime.setOverTimeHour(time.getOverTimeHour() + groupOverTime);
					double groupAmount = groupedTime.getAmount();
					groupedTime.setAmount(time.getAmount() + groupAmount);
					double groupExpenseAmount = groupedTime.getExpenseAmount();
					groupedTime.setExpenseAmount(time.getExpenseAmount() + groupExpenseAmount);
					double groupMileageAmount = groupedTime.getMileageAmount();
					groupedTime.setMileageAmount(time.getMileageAmount() + groupMileageAmount);
				}
			}
			times = new ArrayList<>(timeMap.values());
		}

		// Cleared here so a failure from an earlier export does not block this one.
		exportFailed = false;
		// File types: 2 writes time rows as CSV, 3 calendar rows as CSV, 1 HTML and 0 Excel. Each
		// writes to the cache directory under the report file name plus its extension, after
		// FileUtils.prepareFile.
		if (reportBuilder.exportFileType == 2) {
			mimeType = "text/csv";
			fileName = dataFragment.reportFileName + ".csv";
			filePath = getCacheDir().getPath() + "/" + fileName;
			FileUtils.prepareFile(filePath);

			try (FileOutputStream fos = new FileOutputStream(filePath)) {
				// UTF-8 byte order mark
				fos.write(0xef);
				fos.write(0xbb);
				fos.write(0xbf);
				CsvWriter writer = new CsvWriter(new OutputStreamWriter(fos));
				List<String[]> csvData = new ArrayList<>();
				csvData.add(reportBuilder.timeSheetHeaders());
				writer.writeRows(csvData);
				writer.writeRows(reportBuilder.toTimeRows(times));
				writer.close();
			} catch (IOException e) {
				ErrorLogger.log(e);
				exportFailed = true;
			}
		}
		// This starts a separate chain, so type 2 skips all of its branches after the CSV above.
		if (reportBuilder.exportFileType == 3) {
			mimeType = "text/csv";
			fileName = dataFragment.reportFileName + ".csv";
			filePath = getCacheDir().getPath() + "/" + fileName;
			FileUtils.prepareFile(filePath);

			try (FileOutputStream fos = new FileOutputStream(filePath)) {
				// UTF-8 byte order mark
				fos.write(0xef);
				fos.write(0xbb);
				fos.write(0xbf);
				CsvWriter writer = new CsvWriter(new OutputStreamWriter(fos));
				List<String[]> csvData = new ArrayList<>();
				csvData.add(reportBuilder.calendarHeaders());
				writer.writeRows(csvData);
				writer.writeRows(reportBuilder.calendarRows(times));
				writer.close();
			} catch (IOException e) {
				ErrorLogger.log(e);
				exportFailed = true;
			}
		} else if (reportBuilder.exportFileType == 1) {
			mimeType = "text/html";
			fileName = dataFragment.reportFileName + ".html";
			filePath = getCacheDir().getPath() + "/" + fileName;
			FileUtils.prepareFile(filePath);
			writeHtmlFile();
		} else if (reportBuilder.exportFileType == 0) {
			mimeType = "application/vnd.ms-excel";
			fileName = dataFragment.reportFileName + ".xls";
			filePath = getCacheDir().getPath() + "/" + fileName;
			FileUtils.prepareFile(filePath);
			writeExcelFile();
		}

		// On failure nothing is delivered. Export type 1 goes to the stored folder, and any other
		// type opens an email chooser.
		if (exportFailed) {
			Toast.makeText(this, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
		} else if (exportType == 1) {
			saveToFolder();
		} else {
			// send file to email app
			String[] emailAddress = { settings.getEmailAddress() };
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType(mimeType);
			intent.putExtra(Intent.EXTRA_EMAIL, emailAddress);
			intent.putExtra(Intent.EXTRA_SUBJECT,
					dataFragment.reportTitle);
			// FileProvider turns the cache file into a content Uri for the provider authority, so
			// the receiving app can read the attachment.
			Uri path = FileProvider.getUriForFile(this,
					"com.dormevo.time.provider", new File(filePath));
			intent.putExtra(Intent.EXTRA_STREAM, path);
			startActivity(Intent.createChooser(intent,
					getString(R.string.emailChooser)));

		}

		// save preference
		SharedPreferences.Editor editor = settings.preferences.edit();
		editor.putString("prefReportTitle", dataFragment.reportTitle);
		editor.commit();
		SharedPreferences.Editor fileTypeEditor = settings.preferences.edit();
		fileTypeEditor.putInt("prefExportFileType", reportBuilder.exportFileType);
		fileTypeEditor.commit();
	}

	/**
	 * Supplies the two tabs, position 0 for data and 1 for format, and keeps the activity's
	 * dataFragment and formatFragment fields pointing at them.
	 */
	public class ReportPagerAdapter extends FragmentPagerAdapter {

		public ReportPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return 2;
		}

		/**
		 * The fragment manager calls this only when it has no fragment for the position, so
		 * instantiateItem also sets the fields.
		 */
		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				dataFragment = new ExportDataFragment();
				dataFragment.setArguments(extras);
				return dataFragment;
			} else if (1 == position) {
				formatFragment = new ExportFormatFragment();
				formatFragment.setArguments(extras);
				return formatFragment;
			}
			return null;
		}

		/**
		 * Runs for new and restored pages alike, so after a recreation the fields point at the
		 * fragments actually shown and not at new ones from getItem.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (position == 0) {
				dataFragment = (ExportDataFragment) fragment;
			} else if (1 == position) {
				formatFragment = (ExportFormatFragment) fragment;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return getString(R.string.data);
			} else {
				return getString(R.string.format);
			}
		}
	}
}
