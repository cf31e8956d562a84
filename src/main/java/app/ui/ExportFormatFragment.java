/*
 * Lets the user choose an export's file type, grouping, report type, and the order and visibility
 * of exported fields, writing each choice straight into the TimeExport options held by the
 * ExportEmailActivity's report builder. onCreate caches the activity, onCreateView binds every
 * button to onClick, and onActivityCreated builds a working copy of field data and an ordered id
 * list for a draggable ChipAdapter in a wrapping flexbox list. Each click changes one option and
 * then reruns an update chain. A file type change resets grouping, a grouping change refreshes the
 * second grouping and report type, and a report type change refreshes which chips are enabled.
 */
package app.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import backup.BaseFragment;
import app.export.ReportUtils;
import app.format.Analytics;
import com.dormevo.time.ExportEmailActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.ExportData;
import com.dormevo.time.bean.TimeExport;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportFormatFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity, cast in onCreate; the fragment must be attached to an ExportEmailActivity or
     * the cast throws.
     */
    public ExportEmailActivity exportActivity;
    public Resources resources;
    /**
     * The report builder's options object itself, not a copy, so every setter called in onClick
     * changes the options the activity will use.
     */
    public TimeExport timeExport;
    public Button csvButton;
    public Button calendarCsvButton;
    public Button htmlButton;
    public Button excelButton;
    /**
     * groupByLayout is shown or hidden by updateFileTypeButtons; reportTypeLayout and
     * additionalGroupByLayout are shown or hidden by updateGroupByButtons.
     */
    public LinearLayout reportTypeLayout;
    public LinearLayout groupByLayout;
    public LinearLayout additionalGroupByLayout;
    public Button summaryButton;
    public Button detailButton;
    public Button groupByNoneButton;
    public Button groupByDateButton;
    public Button groupByWeekButton;
    public Button groupByStatusButton;
    public Button groupByTagButton;
    public Button groupByProjectButton;
    public Button groupByClientButton;
    public Button additionalGroupByNoneButton;
    public Button additionalGroupByDateButton;
    public Button additionalGroupByWeekButton;
    public Button additionalGroupByStatusButton;
    public Button additionalGroupByTagButton;
    public Button additionalGroupByProjectButton;
    public Button additionalGroupByClientButton;

    /**
     * Found in onCreateView; it gets its adapter, flexbox layout manager and drag helper in
     * onActivityCreated.
     */
    public RecyclerView chipRecyclerView;
    public Button resetButton;

    public ChipAdapter chipAdapter;

    /**
     * Working order of the field ids shown as chips. It starts as a copy of exportDataSort and is
     * reordered by drags, leaving exportDataSort itself untouched.
     */
    public ArrayList sortedFieldIds;
    /**
     * Field data keyed by id, as returned by ReportUtils.cloneExportDataById; chips take their
     * name, id and shown state from it.
     */
    public HashMap exportDataValues;
    /**
     * exportDataMap and exportDataSort are read once from timeExport and kept so that the reset
     * button can rebuild the working state from them.
     */
    public Map<Integer, ExportData> exportDataMap;
    public List<Integer> exportDataSort;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        exportActivity = (ExportEmailActivity) getActivity();
        resources = getResources();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate and onCreateView, so exportActivity, chipRecyclerView and the
        // buttons used below already exist.
        timeExport = exportActivity.reportBuilder.options;
        exportDataMap = timeExport.getExportDataMap();
        exportDataSort = timeExport.getExportDataSort();
        exportDataValues = ReportUtils.cloneExportDataById(exportDataMap, timeExport.getExportDataValue());
        sortedFieldIds = new ArrayList<>(exportDataSort);
        // The adapter constructor calls refreshItems, which reads sortedFieldIds and
        // exportDataValues, so both must be assigned before this line.
        chipAdapter = new ChipAdapter();
        chipRecyclerView.setAdapter(chipAdapter);
        chipRecyclerView.setLayoutManager(new FlexboxLayoutManager(exportActivity));
        // Attaches moveCallback so chips can be reordered by dragging in any direction.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(moveCallback);
        itemTouchHelper.attachToRecyclerView(chipRecyclerView);
        // Besides selecting the file type button, this resets report type and both groupings to
        // SUMMARY, NONE and NONE, so grouping stored in the options is overwritten whenever the
        // screen opens.
        updateFileTypeButtons();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds views and registers this fragment as click listener; options are applied
        // later in onActivityCreated, once timeExport is available.
        View view = inflater.inflate(R.layout.fragment_export_format, container, false);

        csvButton = view.findViewById(R.id.btnCsv);
        calendarCsvButton = view.findViewById(R.id.btnCalendarCsv);
        htmlButton = view.findViewById(R.id.btnHtml);
        excelButton = view.findViewById(R.id.btnExcel);
        csvButton.setOnClickListener(this);
        calendarCsvButton.setOnClickListener(this);
        htmlButton.setOnClickListener(this);
        excelButton.setOnClickListener(this);

        groupByLayout = view.findViewById(R.id.layoutGroupBy);
        additionalGroupByLayout = view.findViewById(R.id.layoutAdditionalGroupBy);
        reportTypeLayout = view.findViewById(R.id.layoutReportType);
        groupByNoneButton = view.findViewById(R.id.btnGroupByNone);
        groupByDateButton = view.findViewById(R.id.btnGroupByDate);
        groupByWeekButton = view.findViewById(R.id.btnGroupByWeek);
        groupByStatusButton = view.findViewById(R.id.btnGroupByStatus);
        groupByTagButton = view.findViewById(R.id.btnGroupByTag);
        groupByProjectButton = view.findViewById(R.id.btnGroupByProject);
        groupByClientButton = view.findViewById(R.id.btnGroupByClient);
        groupByNoneButton.setOnClickListener(this);
        groupByDateButton.setOnClickListener(this);
        groupByWeekButton.setOnClickListener(this);
        groupByStatusButton.setOnClickListener(this);
        groupByTagButton.setOnClickListener(this);
        groupByProjectButton.setOnClickListener(this);
        groupByClientButton.setOnClickListener(this);

        additionalGroupByNoneButton = view.findViewById(R.id.btnAdditionalGroupByNone);
        additionalGroupByDateButton = view.findViewById(R.id.btnAdditionalGroupByDate);
        additionalGroupByWeekButton = view.findViewById(R.id.btnAdditionalGroupByWeek);
        additionalGroupByStatusButton = view.findViewById(R.id.btnAdditionalGroupByStatus);
        additionalGroupByTagButton = view.findViewById(R.id.btnAdditionalGroupByTag);
        additionalGroupByProjectButton = view.findViewById(R.id.btnAdditionalGroupByProject);
        additionalGroupByClientButton = view.findViewById(R.id.btnAdditionalGroupByClient);
        additionalGroupByNoneButton.setOnClickListener(this);
        additionalGroupByDateButton.setOnClickListener(this);
        additionalGroupByWeekButton.setOnClickListener(this);
        additionalGroupByStatusButton.setOnClickListener(this);
        additionalGroupByTagButton.setOnClickListener(this);
        additionalGroupByProjectButton.setOnClickListener(this);
        additionalGroupByClientButton.setOnClickListener(this);

        summaryButton = view.findViewById(R.id.btnSummary);
        detailButton = view.findViewById(R.id.btnDetail);
        summaryButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        resetButton = view.findViewById(R.id.btnReset);
        resetButton.setOnClickListener(this);

        chipRecyclerView = view.findViewById(R.id.recyclerViewField);
        return view;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view's resource name is passed as all three arguments.
        Analytics.logContentSelected(
                resources.getResourceName(v.getId()),
                resources.getResourceName(v.getId()),
                resources.getResourceName(v.getId())
        );
        // Branches compare view identity, so each button maps to one option change. The file type
        // codes are csv 2, calendar csv 3, html 1 and excel 0, the same codes
        // updateFileTypeButtons reads back.
        if (v == csvButton) {
            timeExport.setFileType(2);
            updateFileTypeButtons();
        } else if (v == calendarCsvButton) {
            timeExport.setFileType(3);
            updateFileTypeButtons();
        } else if (v == htmlButton) {
            timeExport.setFileType(1);
            updateFileTypeButtons();
        } else if (v == excelButton) {
            timeExport.setFileType(0);
            updateFileTypeButtons();
        } else if (v == groupByNoneButton) {
            timeExport.setReportType(TimeExport.REPORT_TYPE.SUMMARY);
            timeExport.setGroupByFirst(TimeExport.GROUP_BY.NONE);
            timeExport.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.NONE);
            updateGroupByButtons();
        } else if (v == groupByDateButton) {
            // Only the first grouping changes here; the second keeps its stored value while
            // updateGroupByButtons rebuilds which second-grouping buttons show.
            timeExport.setGroupByFirst(TimeExport.GROUP_BY.DATE);
            updateGroupByButtons();
        } else if (v == groupByWeekButton) {
            timeExport.setGroupByFirst(TimeExport.GROUP_BY.WEEK);
            updateGroupByButtons();
        } else if (v == groupByStatusButton) {
            timeExport.setGroupByFirst(TimeExport.GROUP_BY.STATUS);
            updateGroupByButtons();
        } else if (v == groupByTagButton) {
            timeExport.setGroupByFirst(TimeExport.GROUP_BY.TAG);
            updateGroupByButtons();
        } else if (v == groupByProjectButton) {
            timeExport.setGroupByFirst(TimeExport.GROUP_BY.PROJECT);
            updateGroupByButtons();
        } else if (v == groupByClientButton) {
            timeExport.setGroupByFirst(TimeExport.GROUP_BY.CLIENT);
            updateGroupByButtons();
        } else if (v == additionalGroupByNoneButton) {
            // Second-grouping changes refresh only their own row, since chip enablement depends
            // only on first grouping and report type.
            timeExport.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.NONE);
            updateAdditionalGroupByButtons();
        } else if (v == additionalGroupByDateButton) {
            timeExport.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.DATE);
            updateAdditionalGroupByButtons();
        } else if (v == additionalGroupByWeekButton) {
            timeExport.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.WEEK);
            updateAdditionalGroupByButtons();
        } else if (v == additionalGroupByStatusButton) {
            timeExport.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.STATUS);
            updateAdditionalGroupByButtons();
        } else if (v == additionalGroupByTagButton) {
            timeExport.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.TAG);
            updateAdditionalGroupByButtons();
        } else if (v == additionalGroupByProjectButton) {
            timeExport.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.PROJECT);
            updateAdditionalGroupByButtons();
        } else if (v == additionalGroupByClientButton) {
            timeExport.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.CLIENT);
            updateAdditionalGroupByButtons();
        } else if (v == summaryButton) {
            // Report type changes refresh chip enablement through updateReportTypeButtons.
            timeExport.setReportType(TimeExport.REPORT_TYPE.SUMMARY);
            updateReportTypeButtons();
        } else if (v == detailButton) {
            timeExport.setReportType(TimeExport.REPORT_TYPE.DETAIL);
            updateReportTypeButtons();
        } else if (v == resetButton) {
            // Reset discards chip reordering by rebuilding the working field data and order from
            // the stored map and sort, then rebinding every chip.
            exportDataValues = ReportUtils.cloneExportDataById(exportDataMap, timeExport.getExportDataValue());
            sortedFieldIds = new ArrayList<>(exportDataSort);
            chipAdapter.refreshItems();
            chipAdapter.notifyDataSetChanged();
            // updateChipEnabled walks the RecyclerView's current child views, which reflect the
            // rebind only after the next layout, so it is run 100 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateChipEnabled();
                }
            }, 100);
        }
    }

    /**
     * Selects the button matching the stored file type and shows grouping controls only for codes
     * 1 and 0; codes 2 and 3 hide them. An unknown code leaves every button unselected and
     * groupByLayout unchanged. It then resets report type to SUMMARY and both groupings to NONE in
     * every case, so switching file type discards grouping choices, and it cascades through
     * updateGroupByButtons.
     */
    public final void updateFileTypeButtons() {
        csvButton.setSelected(false);
        calendarCsvButton.setSelected(false);
        htmlButton.setSelected(false);
        excelButton.setSelected(false);
        if (timeExport.getFileType() == 2) {
            csvButton.setSelected(true);
            groupByLayout.setVisibility(View.GONE);
        } else if (timeExport.getFileType() == 3) {
            calendarCsvButton.setSelected(true);
            groupByLayout.setVisibility(View.GONE);
        } else if (timeExport.getFileType() == 1) {
            htmlButton.setSelected(true);
            groupByLayout.setVisibility(View.VISIBLE);
        } else if (timeExport.getFileType() == 0) {
            excelButton.setSelected(true);
            groupByLayout.setVisibility(View.VISIBLE);
        }
        timeExport.setReportType(TimeExport.REPORT_TYPE.SUMMARY);
        timeExport.setGroupByFirst(TimeExport.GROUP_BY.NONE);
        timeExport.setGroupBySecond(TimeExport.ADDITIONAL_GROUP_BY.NONE);
        updateGroupByButtons();
    }

    /**
     * Clears every first-grouping selection and re-selects the stored one. With NONE, the
     * second-grouping and report-type rows are hidden; otherwise both are shown. It then refreshes
     * those rows and, through updateReportTypeButtons, the chips.
     */
    public final void updateGroupByButtons() {
        groupByNoneButton.setSelected(false);
        groupByDateButton.setSelected(false);
        groupByWeekButton.setSelected(false);
        groupByStatusButton.setSelected(false);
        groupByTagButton.setSelected(false);
        groupByProjectButton.setSelected(false);
        groupByClientButton.setSelected(false);
        // Shown by default so that moving from NONE to a grouping makes the rows reappear.
        additionalGroupByLayout.setVisibility(View.VISIBLE);
        reportTypeLayout.setVisibility(View.VISIBLE);

        if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.NONE) {
            groupByNoneButton.setSelected(true);
            additionalGroupByLayout.setVisibility(View.GONE);
            reportTypeLayout.setVisibility(View.GONE);
        } else if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.DATE) {
            groupByDateButton.setSelected(true);
        } else if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.WEEK) {
            groupByWeekButton.setSelected(true);
        } else if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.STATUS) {
            groupByStatusButton.setSelected(true);
        } else if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.TAG) {
            groupByTagButton.setSelected(true);
        } else if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.PROJECT) {
            groupByProjectButton.setSelected(true);
        } else if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.CLIENT) {
            groupByClientButton.setSelected(true);
        }

        updateAdditionalGroupByButtons();
        updateReportTypeButtons();
    }

    /**
     * First makes all seven second-grouping buttons visible, then hides those that repeat the
     * first grouping; DATE hides both date and week, e.g. first grouping DATE leaves None, Status,
     * Tag, Project and Client, while WEEK hides only week. The selection is then cleared and set
     * from the stored second grouping, whether or not that button is hidden.
     */
    public final void updateAdditionalGroupByButtons() {
        additionalGroupByNoneButton.setVisibility(View.VISIBLE);
        additionalGroupByDateButton.setVisibility(View.VISIBLE);
        additionalGroupByWeekButton.setVisibility(View.VISIBLE);
        additionalGroupByStatusButton.setVisibility(View.VISIBLE);
        additionalGroupByTagButton.setVisibility(View.VISIBLE);
        additionalGroupByProjectButton.setVisibility(View.VISIBLE);
        additionalGroupByClientButton.setVisibility(View.VISIBLE);

        if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.DATE) {
            additionalGroupByDateButton.setVisibility(View.GONE);
            additionalGroupByWeekButton.setVisibility(View.GONE);
        } else if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.WEEK) {
            additionalGroupByWeekButton.setVisibility(View.GONE);
        } else if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.STATUS) {
            additionalGroupByStatusButton.setVisibility(View.GONE);
        } else if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.TAG) {
            additionalGroupByTagButton.setVisibility(View.GONE);
        } else if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.PROJECT) {
            additionalGroupByProjectButton.setVisibility(View.GONE);
        } else if (timeExport.getGroupByFirst() == TimeExport.GROUP_BY.CLIENT) {
            additionalGroupByClientButton.setVisibility(View.GONE);
        }

        additionalGroupByNoneButton.setSelected(false);
        additionalGroupByDateButton.setSelected(false);
        additionalGroupByWeekButton.setSelected(false);
        additionalGroupByStatusButton.setSelected(false);
        additionalGroupByTagButton.setSelected(false);
        additionalGroupByProjectButton.setSelected(false);
        additionalGroupByClientButton.setSelected(false);

        if (timeExport.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.NONE) {
            additionalGroupByNoneButton.setSelected(true);
        } else if (timeExport.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.DATE) {
            additionalGroupByDateButton.setSelected(true);
        } else if (timeExport.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.WEEK) {
            additionalGroupByWeekButton.setSelected(true);
        } else if (timeExport.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.STATUS) {
            additionalGroupByStatusButton.setSelected(true);
        } else if (timeExport.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.TAG) {
            additionalGroupByTagButton.setSelected(true);
        } else if (timeExport.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.PROJECT) {
            additionalGroupByProjectButton.setSelected(true);
        } else if (timeExport.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.CLIENT) {
            additionalGroupByClientButton.setSelected(true);
        }
    }

    /**
     * Any report type other than SUMMARY selects the detail button. The method ends by refreshing
     * chip enablement, which depends on report type.
     */
    public final void updateReportTypeButtons() {
        if (timeExport.getReportType() == TimeExport.REPORT_TYPE.SUMMARY) {
            summaryButton.setSelected(true);
            detailButton.setSelected(false);
        } else {
            summaryButton.setSelected(false);
            detailButton.setSelected(true);
        }
        updateChipEnabled();
    }

    /**
     * Works on the chip views currently attached to chipRecyclerView, not on adapter data; chips
     * bound later get their state from onBindViewHolder. All chips are enabled first. Then, when
     * there is a first grouping and the report is SUMMARY, chips whose view id is in the listed
     * set are disabled. The view id is the field id set in onBindViewHolder, and disabling leaves
     * checked state and field data unchanged.
     */
    public final void updateChipEnabled() {
        for (int i = 0; i < chipRecyclerView.getChildCount(); i++) {
            Chip chip = (Chip) chipRecyclerView.getChildAt(i);
            chip.setEnabled(true);
        }
        if (timeExport.getGroupByFirst() != TimeExport.GROUP_BY.NONE && timeExport.getReportType() == TimeExport.REPORT_TYPE.SUMMARY) {
            for (int i = 0; i < chipRecyclerView.getChildCount(); i++) {
                Chip chip = (Chip) chipRecyclerView.getChildAt(i);
                int id = chip.getId();
                // a grouped summary cannot show these field ids
                if (id == 0 || id == 3 || id == 14 || id == 6 || id == 7 || id == 8 || id == 9 || id == 10) {
                    chip.setEnabled(false);
                }
            }
        }
    }

    /**
     * Turns the working field list into Chip views in sortedFieldIds order. items holds ExportData
     * looked up from exportDataValues and must stay aligned index for index with sortedFieldIds.
     */
    public final class ChipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList items;

        public ChipAdapter() {
            refreshItems();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chip, parent, false);
            return new ChipViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChipViewHolder chipHolder = (ChipViewHolder) holder;
            ExportData exportData = (ExportData) items.get(position);
            chipHolder.chip.setText(exportData.getName());
            // The chip's view id carries the field id so updateChipEnabled can test it.
            chipHolder.chip.setId(exportData.getId());
            chipHolder.chip.setChecked(exportData.isShow());
            int fieldId = exportData.getId();
            // Same rule as updateChipEnabled, applied at bind time, so the two id lists must stay
            // identical. For example, id 3 with GROUP_BY.DATE and SUMMARY is disabled, while id 3
            // with DETAIL is enabled.
            chipHolder.chip.setEnabled(!(timeExport.getGroupByFirst() != TimeExport.GROUP_BY.NONE && timeExport.getReportType() == TimeExport.REPORT_TYPE.SUMMARY
                    && (fieldId == 0 || fieldId == 3 || fieldId == 14 || fieldId == 6 || fieldId == 7 || fieldId == 8 || fieldId == 9 || fieldId == 10)));
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        /**
         * Rebuilds items from scratch in sortedFieldIds order, looking each id up in
         * exportDataValues; an id with no entry adds null.
         */
        public final void refreshItems() {
            items = new ArrayList<>();
            for (int id : (ArrayList<Integer>)sortedFieldIds) {
                ExportData exportData = (ExportData)exportDataValues.get(id);
                items.add(exportData);
            }
        }

        /**
         * Removes and then inserts in both lists, so later positions shift: moving 0 to 2 in
         * [a,b,c,d] gives [b,c,a,d]. fromPosition is an int, so remove takes an index, not an
         * Integer value.
         */
        private void moveItem(int fromPosition, int toPosition) {
            items.add(toPosition, items.remove(fromPosition));
            sortedFieldIds.add(toPosition, sortedFieldIds.remove(fromPosition));
        }

        public final class ChipViewHolder extends RecyclerView.ViewHolder {

            public final Chip chip;

            /**
             * The root of the adapter_chip layout must be a Chip, since the whole view is cast.
             */
            public ChipViewHolder(View view) {
                super(view);
                chip = (Chip) view;
            }
        }
    }

    /**
     * A single instance with no state of its own; it reaches the adapter through the RecyclerView
     * passed to onMove.
     */
    public final ChipMoveCallback moveCallback = new ChipMoveCallback();

    /**
     * A move reorders the adapter's items and sortedFieldIds, then is passed to the adapter by its
     * two positions.
     */
    public static final class ChipMoveCallback extends ItemTouchHelper.Callback {
        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // chips wrap across rows, so they are dragged in every direction; no swipe
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        /**
         * Left empty because getMovementFlags enables no swipe directions.
         */
        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The cast below assumes the RecyclerView's adapter is a ChipAdapter. Returning true
            // tells ItemTouchHelper the move was applied, so the drag continues from the new
            // position.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            ((ChipAdapter) adapter).moveItem(fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }
    }
}
