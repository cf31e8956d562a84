/*
 * Runs the export format screen, where the user picks an output file type, a first and second
 * grouping, and a summary or detail report, and reorders the field chips by dragging. Each pick is
 * written straight into the options object taken from the host activity's report builder. A chain
 * of update methods then re-reads those options to set which buttons are selected and which
 * layouts show: updateGroupByViews calls updateAdditionalGroupByViews and updateReportTypeViews,
 * and the latter calls refreshDataEnabled. The Android lifecycle sets the order: onAttach stores
 * the activity, onCreateView binds every view, and onActivityCreated, which needs both, builds the
 * field list and runs the first refresh.
 */
package com.dormevo.time.view;

import app.export.ReportUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.ExportEmailActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.ExportData;
import com.dormevo.time.bean.ExportSetting;
import com.dormevo.time.bean.TimeExport;
import com.dormevo.ui.util.ViewDelegates;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import listener.ExportDataCheckedListener;

import app.format.Analytics;

public class ExportFormatFragment extends AppFragment implements OnClickListener {

  /**
   * Set in onAttach by casting the context, so this fragment only works inside an
   * ExportEmailActivity; any other host throws ClassCastException there.
   */
  public ExportEmailActivity activity;
  public TextView csvButton;
  public TextView calendarCsvButton;
  public TextView htmlButton;
  public TextView pdfButton;
  public TextView excelViewButton;
  public TextView excelAnalysisButton;

  public LinearLayout groupByLayout;
  public LinearLayout additionalGroupByLayout;
  public LinearLayout reportTypeLayout;

  public TextView groupByNoneButton;
  public TextView groupByDateButton;
  public TextView groupByWeekButton;
  public TextView groupByStatusButton;
  public TextView groupByTagButton;
  public TextView groupByProjectButton;
  public TextView groupByClientButton;

  public TextView additionalGroupByNoneButton;
  public TextView additionalGroupByDateButton;
  public TextView additionalGroupByWeekButton;
  public TextView additionalGroupByStatusButton;
  public TextView additionalGroupByTagButton;
  public TextView additionalGroupByProjectButton;
  public TextView additionalGroupByClientButton;

  public TextView summaryButton;
  public TextView detailButton;

  public RecyclerView fieldRecyclerView;
  /**
   * Field ids in display order; resetItems walks this list to build the adapter's items, so it
   * also sets the chip order.
   */
  public ArrayList<Integer> exportTimeSortIds;
  /**
   * Field data keyed by id, looked up by resetItems; both this and the sort ids are rebuilt from
   * the options by the reset button.
   */
  public HashMap<Integer, ExportData> exportTimeMap;
  public Map<Integer, ExportData> exportOtherMap;
  /**
   * Built in onActivityCreated only after the map and sort ids above are set, because its
   * constructor reads them.
   */
  public ExportDataAdapter exportAdapter;

  public LinearLayout summaryLayout;
  public LinearLayout expenseMileageLayout;
  public Chip breakRecordChip;
  public Chip expenseRecordChip;
  public Chip mileageRecordChip;
  public Chip nonBillableHourChip;
  public Chip avgDailyHourChip;
  public Chip daysWorkChip;
  public Chip utilizationRateChip;

  /**
   * The same options object the activity's report builder holds, not a copy made here, so every
   * setter call in this class changes what the builder sees.
   */
  public TimeExport exportSetting;

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    exportSetting = activity.reportBuilder.options;
    // Must run before the adapter is created, since ExportDataAdapter's constructor calls
    // resetItems, which reads this map and the sort ids.
    exportTimeMap = ReportUtils.cloneExportDataById(exportSetting.getExportDataMap(), exportSetting.getExportDataValue());
    exportTimeSortIds = new ArrayList<>(exportSetting.getExportDataSort());
    // The export options have no other-parts map; the parts are read from the preferences.
    exportOtherMap = new ExportSetting(activity).getExportOtherMap();

    exportAdapter = new ExportDataAdapter();
    fieldRecyclerView.setAdapter(exportAdapter);
    fieldRecyclerView.setLayoutManager(new FlexboxLayoutManager(activity));

    // Reorders chips by long-press drag; the callback only changes the order of the adapter's
    // items list, so a later reset, which rebuilds from the options' sort order, undoes any drags.
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
      @Override
      public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag in all four directions, since the flexbox layout wraps chips into rows; the swipe
        // flags are ACTION_STATE_IDLE, which is 0, so no swipe is allowed and onSwiped is never
        // reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                ItemTouchHelper.ACTION_STATE_IDLE);
      }

      @Override
      public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION) {
          if (from < to) {
            for (int i = from; i < to; i++) {
              Collections.swap(exportAdapter.items, i, i + 1);
            }
          } else {
            for (int i = from; i > to; i--) {
              Collections.swap(exportAdapter.items, i, i - 1);
            }
          }
          // Tells the RecyclerView the item moved, so it animates the change rather than rebinding
          // every chip.
          exportAdapter.notifyItemMoved(from, to);
          return true;
        } else {
          return false;
        }
      }

      @Override
      public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // do nothing.
      }
    });
    itemTouchHelper.attachToRecyclerView(fieldRecyclerView);

    // The break chip is hidden when breaks are off, but it is still given its stored checked
    // state.
    breakRecordChip.setVisibility(dbHelper.isBreakEnabled() ? View.VISIBLE : View.GONE);
    // Initial checked states come from preferences: break, expense and mileage default to true,
    // the other four to false.
    breakRecordChip.setChecked(dbHelper.prefs.getBoolean("prefExportShowBreakRecord", true));
    expenseRecordChip.setChecked(dbHelper.prefs.getBoolean("prefExportShowExpenseRecord", true));
    mileageRecordChip.setChecked(dbHelper.prefs.getBoolean("prefExportShowMileageRecord", true));
    nonBillableHourChip.setChecked(dbHelper.prefs.getBoolean("prefExportShowNonBillableHour", false));
    avgDailyHourChip.setChecked(dbHelper.prefs.getBoolean("prefExportShowAvgDailyHour", false));
    daysWorkChip.setChecked(dbHelper.prefs.getBoolean("prefExportShowDayWork", false));
    utilizationRateChip.setChecked(dbHelper.prefs.getBoolean("prefExportShowUtilizationRate", false));

    // Update views
    updateFileTypeViews();
    updateGroupByViews();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    this.activity = (ExportEmailActivity) context;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_export_format, container, false);
    ViewDelegates.setAlternateDelegate(rootView.findViewById(R.id.layout_root));

    csvButton = rootView.findViewById(R.id.btnCsv);
    calendarCsvButton = rootView.findViewById(R.id.btnCalendarCsv);
    pdfButton = rootView.findViewById(R.id.btnPdf);
    htmlButton = rootView.findViewById(R.id.btnHtml);
    excelViewButton = rootView.findViewById(R.id.btnExcelView);
    excelAnalysisButton = rootView.findViewById(R.id.btnExcelAnalysis);

    csvButton.setOnClickListener(this);
    calendarCsvButton.setOnClickListener(this);
    htmlButton.setOnClickListener(this);
    pdfButton.setOnClickListener(this);
    excelViewButton.setOnClickListener(this);
    excelAnalysisButton.setOnClickListener(this);

    groupByLayout = rootView.findViewById(R.id.layoutGroupBy);
    additionalGroupByLayout = rootView.findViewById(R.id.layoutAdditionalGroupBy);
    reportTypeLayout = rootView.findViewById(R.id.layoutReportType);

    groupByNoneButton = rootView.findViewById(R.id.btnGroupByNone);
    groupByNoneButton.setOnClickListener(this);
    groupByDateButton = rootView.findViewById(R.id.btnGroupByDate);
    groupByDateButton.setOnClickListener(this);
    groupByWeekButton = rootView.findViewById(R.id.btnGroupByWeek);
    groupByWeekButton.setOnClickListener(this);
    groupByStatusButton = rootView.findViewById(R.id.btnGroupByStatus);
    groupByStatusButton.setOnClickListener(this);
    groupByTagButton = rootView.findViewById(R.id.btnGroupByTag);
    groupByTagButton.setOnClickListener(this);
    groupByProjectButton = rootView.findViewById(R.id.btnGroupByProject);
    groupByProjectButton.setOnClickListener(this);
    groupByClientButton = rootView.findViewById(R.id.btnGroupByClient);
    groupByClientButton.setOnClickListener(this);

    additionalGroupByNoneButton = rootView.findViewById(R.id.btnAdditionalGroupByNone);
    additionalGroupByNoneButton.setOnClickListener(this);
    additionalGroupByDateButton = rootView.findViewById(R.id.btnAdditionalGroupByDate);
    additionalGroupByDateButton.setOnClickListener(this);
    additionalGroupByWeekButton = rootView.findViewById(R.id.btnAdditionalGroupByWeek);
    additionalGroupByWeekButton.setOnClickListener(this);
    additionalGroupByStatusButton = rootView.findViewById(R.id.btnAdditionalGroupByStatus);
    additionalGroupByStatusButton.setOnClickListener(this);
    additionalGroupByTagButton = rootView.findViewById(R.id.btnAdditionalGroupByTag);
    additionalGroupByTagButton.setOnClickListener(this);
    additionalGroupByProjectButton = rootView.findViewById(R.id.btnAdditionalGroupByProject);
    additionalGroupByProjectButton.setOnClickListener(this);
    additionalGroupByClientButton = rootView.findViewById(R.id.btnAdditionalGroupByClient);
    additionalGroupByClientButton.setOnClickListener(this);

    summaryButton = rootView.findViewById(R.id.btnSummary);
    summaryButton.setOnClickListener(this);
    detailButton = rootView.findViewById(R.id.btnDetail);
    detailButton.setOnClickListener(this);

    TextView reset = rootView.findViewById(R.id.btnReset);
    reset.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Rebuilds the field map and order from the options, dropping any drags;
        // refreshDataEnabled then recomputes each new item's enabled flag for the current
        // grouping.
        exportTimeMap = ReportUtils.cloneExportDataById(exportSetting.getExportDataMap(), exportSetting.getExportDataValue());
        exportTimeSortIds = new ArrayList<>(exportSetting.getExportDataSort());
        exportAdapter.resetItems();
        exportAdapter.notifyItemRangeChanged(0, exportAdapter.items.size());
        refreshDataEnabled();
      }
    });

    fieldRecyclerView = rootView.findViewById(R.id.recyclerViewField);
    summaryLayout = rootView.findViewById(R.id.layoutSummary);
    expenseMileageLayout = rootView.findViewById(R.id.layoutExpenseMileage);
    breakRecordChip = rootView.findViewById(R.id.chipBreakRecord);
    expenseRecordChip = rootView.findViewById(R.id.chipExpenseRecord);
    mileageRecordChip = rootView.findViewById(R.id.chipMileageRecord);
    nonBillableHourChip = rootView.findViewById(R.id.chipNonBillableHour);
    avgDailyHourChip = rootView.findViewById(R.id.chipAvgDailyHour);
    daysWorkChip = rootView.findViewById(R.id.chipDaysWork);
    utilizationRateChip = rootView.findViewById(R.id.chipUtilizationRate);
    return rootView;
  }

  /**
   * Decides whether a field chip can be toggled. Only a grouped summary, meaning a first grouping
   * other than NONE with report type SUMMARY, disables the ten ids listed; any other setting
   * enables every field. Example: grouping by PROJECT with SUMMARY gives id 3 false, while
   * switching to DETAIL gives it true. The result is stored on the data and also returned.
   */
  public final boolean updateDataEnabled(ExportData data) {
    boolean enabled = true;
    TimeExport.GROUP_BY groupBy = exportSetting.getGroupByFirst();
    TimeExport.REPORT_TYPE reportType = exportSetting.getReportType();
    // In a grouped summary these fields can't be chosen
    if (groupBy != TimeExport.GROUP_BY.NONE && reportType == TimeExport.REPORT_TYPE.SUMMARY) {
      switch (data.getId()) {
        case 0:
        case 3:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 14:
        case 16:
        case 17:
          enabled = false;
          break;
        default:
          break;
      }
    }
    data.setEnabled(enabled);
    return enabled;
  }

  /**
   * Hides the second-grouping buttons that would repeat the first grouping; date and week hide
   * each other because both are time groupings, and the NONE button is never hidden. Example:
   * first grouping WEEK hides both date and week. Selection then mirrors the stored second
   * grouping.
   */
  public final void updateAdditionalGroupByViews() {
    TimeExport.GROUP_BY groupBy = exportSetting.getGroupByFirst();
    additionalGroupByDateButton.setVisibility(groupBy == TimeExport.GROUP_BY.DATE ||
            groupBy == TimeExport.GROUP_BY.WEEK ? View.GONE : View.VISIBLE);
    additionalGroupByWeekButton.setVisibility(groupBy == TimeExport.GROUP_BY.WEEK ||
            groupBy == TimeExport.GROUP_BY.DATE ? View.GONE : View.VISIBLE);
    additionalGroupByStatusButton.setVisibility(groupBy == TimeExport.GROUP_BY.STATUS ? View.GONE : View.VISIBLE);
    additionalGroupByTagButton.setVisibility(groupBy == TimeExport.GROUP_BY.TAG ? View.GONE : View.VISIBLE);
    additionalGroupByProjectButton.setVisibility(groupBy == TimeExport.GROUP_BY.PROJECT ? View.GONE : View.VISIBLE);
    additionalGroupByClientButton.setVisibility(groupBy == TimeExport.GROUP_BY.CLIENT ? View.GONE : View.VISIBLE);

    TimeExport.ADDITIONAL_GROUP_BY additionalGroupBy = exportSetting.getGroupBySecond();
    additionalGroupByNoneButton.setSelected(additionalGroupBy == TimeExport.ADDITIONAL_GROUP_BY.NONE);
    additionalGroupByDateButton.setSelected(additionalGroupBy == TimeExport.ADDITIONAL_GROUP_BY.DATE);
    additionalGroupByWeekButton.setSelected(additionalGroupBy == TimeExport.ADDITIONAL_GROUP_BY.WEEK);
    additionalGroupByStatusButton.setSelected(additionalGroupBy == TimeExport.ADDITIONAL_GROUP_BY.STATUS);
    additionalGroupByTagButton.setSelected(additionalGroupBy == TimeExport.ADDITIONAL_GROUP_BY.TAG);
    additionalGroupByProjectButton.setSelected(additionalGroupBy == TimeExport.ADDITIONAL_GROUP_BY.PROJECT);
    additionalGroupByClientButton.setSelected(additionalGroupBy == TimeExport.ADDITIONAL_GROUP_BY.CLIENT);
  }

  /**
   * Updates the enabled flag on every item, then rebinds the whole range so each chip picks up its
   * new state in onBindViewHolder.
   */
  public final void refreshDataEnabled() {
    for (ExportData data : exportAdapter.items) {
      updateDataEnabled(data);
    }
    exportAdapter.notifyItemRangeChanged(0, exportAdapter.items.size());
  }

  /**
   * Central refresh after any first-grouping change: it marks the selected button, shows the
   * second-grouping and report type rows only when a grouping is set, then cascades into the two
   * other update methods.
   */
  public final void updateGroupByViews() {
    TimeExport.GROUP_BY groupBy = exportSetting.getGroupByFirst();
    groupByNoneButton.setSelected(groupBy == TimeExport.GROUP_BY.NONE);
    groupByDateButton.setSelected(groupBy == TimeExport.GROUP_BY.DATE);
    groupByWeekButton.setSelected(groupBy == TimeExport.GROUP_BY.WEEK);
    groupByStatusButton.setSelected(groupBy == TimeExport.GROUP_BY.STATUS);
    groupByTagButton.setSelected(groupBy == TimeExport.GROUP_BY.TAG);
    groupByProjectButton.setSelected(groupBy == TimeExport.GROUP_BY.PROJECT);
    groupByClientButton.setSelected(groupBy == TimeExport.GROUP_BY.CLIENT);

    int visibility = groupBy == TimeExport.GROUP_BY.NONE ? View.GONE : View.VISIBLE;
    additionalGroupByLayout.setVisibility(visibility);
    reportTypeLayout.setVisibility(visibility);

    // Update Additional Views
    updateAdditionalGroupByViews();

    // Update Report Type Views
    updateReportTypeViews();
  }

  /**
   * Any report type other than SUMMARY shows as detail. Calls refreshDataEnabled because the
   * report type is one of the two inputs to updateDataEnabled.
   */
  public final void updateReportTypeViews() {
    TimeExport.REPORT_TYPE reportType = exportSetting.getReportType();
    summaryButton.setSelected(reportType == TimeExport.REPORT_TYPE.SUMMARY);
    detailButton.setSelected(reportType != TimeExport.REPORT_TYPE.SUMMARY);

    refreshDataEnabled();
  }

  /**
   * File type codes, as set in onClick: 0 Excel view, 1 HTML, 2 CSV, 3 calendar CSV, 4 PDF, 5
   * Excel analysis. The grouping and summary sections show only for HTML and PDF; the expense and
   * mileage section also shows for both Excel types. Both CSV types hide all three.
   */
  public final void updateFileTypeViews() {
    int fileType = exportSetting.getFileType();
    csvButton.setSelected(fileType == 2);
    calendarCsvButton.setSelected(fileType == 3);
    htmlButton.setSelected(fileType == 1);
    pdfButton.setSelected(fileType == 4);
    excelViewButton.setSelected(fileType == 0);
    excelAnalysisButton.setSelected(fileType == 5);

    boolean isPdfOrHtml = (fileType == 1 || fileType == 4);
    boolean isExcel = (fileType == 0 || fileType == 5);

    groupByLayout.setVisibility(isPdfOrHtml ? View.VISIBLE : View.GONE);
    expenseMileageLayout.setVisibility(isPdfOrHtml || isExcel ? View.VISIBLE : View.GONE);
    summaryLayout.setVisibility(isPdfOrHtml ? View.VISIBLE : View.GONE);
  }

  /**
   * Choosing any file type, even the one already selected, resets grouping to NONE and the report
   * type to SUMMARY. The setters must run before updateGroupByViews, which reads them back.
   */
  public final void selectFileType(int fileType) {
    exportSetting.setFileType(fileType);
    updateFileTypeViews();

    // Reset GroupByViews
    exportSetting.setReportType(TimeExport.REPORT_TYPE.SUMMARY);
    exportSetting.setGroupByFirst(TimeExport.GROUP_BY.NONE);
    exportSetting.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.NONE);
    updateGroupByViews();
  }

  /**
   * Keeps the second grouping unless it duplicates the new first one, in which case it becomes
   * NONE; date and week count as duplicates of each other. Example: first WEEK with second DATE
   * clears the second, while first TAG with second DATE keeps it. The report type is left as it
   * was.
   */
  public final void selectGroupByFirst(TimeExport.GROUP_BY groupBy) {
    exportSetting.setGroupByFirst(groupBy);
    TimeExport.ADDITIONAL_GROUP_BY second = exportSetting.getGroupBySecond();
    boolean isTime = groupBy == TimeExport.GROUP_BY.DATE || groupBy == TimeExport.GROUP_BY.WEEK;
    if ((isTime && (second == TimeExport.ADDITIONAL_GROUP_BY.DATE || second == TimeExport.ADDITIONAL_GROUP_BY.WEEK))
            || (groupBy == TimeExport.GROUP_BY.STATUS && second == TimeExport.ADDITIONAL_GROUP_BY.STATUS)
            || (groupBy == TimeExport.GROUP_BY.TAG && second == TimeExport.ADDITIONAL_GROUP_BY.TAG)
            || (groupBy == TimeExport.GROUP_BY.PROJECT && second == TimeExport.ADDITIONAL_GROUP_BY.PROJECT)
            || (groupBy == TimeExport.GROUP_BY.CLIENT && second == TimeExport.ADDITIONAL_GROUP_BY.CLIENT)) {
      exportSetting.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.NONE);
    }
    updateGroupByViews();
  }

  /**
   * Only the second-grouping row is refreshed, because updateDataEnabled does not depend on the
   * second grouping.
   */
  public final void selectGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY groupBy) {
    exportSetting.setGroupBySecond(groupBy);
    updateAdditionalGroupByViews();
  }

  @Override
  public final void onClick(View v) {
    Analytics.logContentSelected("onClick", resources.getResourceName(v.getId()), resources.getResourceName(v.getId()));
    // File Type
    if (v == csvButton) {
      selectFileType(2);
      return;
    } else if (v == calendarCsvButton) {
      selectFileType(3);
      return;
    } else if (v == htmlButton) {
      selectFileType(1);
      return;
    } else if (v == pdfButton) {
      selectFileType(4);
      return;
    } else if (v == excelAnalysisButton) {
      selectFileType(5);
      return;
    } else if (v == excelViewButton) {
      selectFileType(0);
      return;
    }

    // First Group By
    if (v == groupByNoneButton) {
      exportSetting.setReportType(TimeExport.REPORT_TYPE.SUMMARY);
      exportSetting.setGroupByFirst(TimeExport.GROUP_BY.NONE);
      exportSetting.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.NONE);
      updateGroupByViews();
      return;
    } else if (v == groupByDateButton) {
      selectGroupByFirst(TimeExport.GROUP_BY.DATE);
      return;
    } else if (v == groupByWeekButton) {
      selectGroupByFirst(TimeExport.GROUP_BY.WEEK);
      return;
    } else if (v == groupByStatusButton) {
      selectGroupByFirst(TimeExport.GROUP_BY.STATUS);
      return;
    } else if (v == groupByTagButton) {
      selectGroupByFirst(TimeExport.GROUP_BY.TAG);
      return;
    } else if (v == groupByProjectButton) {
      selectGroupByFirst(TimeExport.GROUP_BY.PROJECT);
      return;
    } else if (v == groupByClientButton) {
      selectGroupByFirst(TimeExport.GROUP_BY.CLIENT);
      return;
    }

    // Second Group By
    if (v == additionalGroupByNoneButton) {
      selectGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.NONE);
      return;
    } else if (v == additionalGroupByDateButton) {
      selectGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.DATE);
      return;
    } else if (v == additionalGroupByWeekButton) {
      selectGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.WEEK);
      return;
    } else if (v == additionalGroupByStatusButton) {
      selectGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.STATUS);
      return;
    } else if (v == additionalGroupByTagButton) {
      selectGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.TAG);
      return;
    } else if (v == additionalGroupByProjectButton) {
      selectGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.PROJECT);
      return;
    } else if (v == additionalGroupByClientButton) {
      selectGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.CLIENT);
      return;
    }

    // Report Type
    if (v == summaryButton) {
      exportSetting.setReportType(TimeExport.REPORT_TYPE.SUMMARY);
      updateReportTypeViews();
    } else if (v == detailButton) {
      exportSetting.setReportType(TimeExport.REPORT_TYPE.DETAIL);
      updateReportTypeViews();
    }
  }

  /**
   * Supplies one checkable chip per export field, in the order given by the sort ids, and binds
   * each chip's checked and enabled state from its ExportData.
   */
  public final class ExportDataAdapter extends RecyclerView.Adapter<ExportDataAdapter.ChipViewHolder> {

    public ArrayList<ExportData> items;

    public ExportDataAdapter() {
      // Reads the fragment's sort ids and field map, so the adapter may only be created once both
      // are set.
      resetItems();
    }

    @NonNull
    @Override
    public final ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chip, parent, false);
      return new ChipViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
      ExportData data = items.get(position);
      Chip chip = holder.chip;
      chip.setText(data.getName());
      // The view id becomes the field id, so chips bound to different items get different ids.
      chip.setId(data.getId());
      chip.setOnCheckedChangeListener(null);
      chip.setChecked(data.isShow());
      chip.setEnabled(data.isEnabled());
      chip.setOnCheckedChangeListener(new ExportDataCheckedListener(data));
    }

    /**
     * Replaces the list rather than clearing it; ids in the sort list with no entry in the map are
     * skipped, so the list can be shorter than the sort ids.
     */
    public final void resetItems() {
      items = new ArrayList<>();
      for (int id : exportTimeSortIds) {
        ExportData item = exportTimeMap.get(id);
        if (item != null) {
          items.add(item);
        }
      }
    }

    @Override
    public final int getItemCount() {
      return items.size();
    }

    public static final class ChipViewHolder extends RecyclerView.ViewHolder {

      public final Chip chip;

      public ChipViewHolder(View v) {
        super(v);
        // The adapter_chip layout's root must be a Chip, or this cast throws ClassCastException.
        this.chip = (Chip) v;
      }
    }
  }
}
