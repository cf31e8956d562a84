/*
 * Lets the user choose and reorder export columns, shown as chips in a flexbox RecyclerView. Chips
 * are built from the ExportSetting's stored id order and its id-to-ExportData map, and
 * ChipDragCallback attached through ItemTouchHelper handles dragging them. Reset reloads the order
 * and map from the setting and rebinds. Confirm copies each chip's checked and visible state into
 * the map and requires at least one shown entry. It then writes the show flags, the chip order and
 * the map back into the setting and passes that setting to the callback.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.R;
import com.dormevo.time.bean.ExportData;
import com.dormevo.time.bean.ExportSetting;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.chip.Chip;

import dialogs.EntityDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExportDataDialog extends EntityDialog<ExportSetting> {
    public final RecyclerView chipList;
    public final ExportChipAdapter chipAdapter;
    /**
     * Replaced on reset by whatever the setting returns again, so unconfirmed edits to entries are
     * discarded with it.
     */
    public Map<Integer, ExportData> exportDataMap;
    public List<Integer> sortIds;
    public final ExportSetting setting;

    public ExportDataDialog(Context context) {
        super(context);

        setting = new ExportSetting(context);
        this.exportDataMap = setting.getExportTimeMap();
        this.sortIds = setting.getExportTimeSortId();

        builder.e(R.string.btnConfirm, null);
        builder.d(R.string.btnReset, null);

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_export_data, null);
        builder.a.r = view;

        chipList = view.findViewById(R.id.recyclerView);
        chipAdapter = new ExportChipAdapter();
        chipAdapter.setData(sortIds, exportDataMap);
        chipList.setAdapter(chipAdapter);
        chipList.setLayoutManager(new FlexboxLayoutManager(context));
        // Drag handling for the chips comes from ChipDragCallback through this helper.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ChipDragCallback());
        touchHelper.attachToRecyclerView(chipList);

        dialog = builder.a();
        dialog.setTitle(R.string.dialogExportDataTitle);
    }

    @Override
    public void onNegativeClick() {
        // Reset reloads both structures from the setting. notifyDataSetChanged is needed because
        // setData only rebuilds the adapter's list and does not redraw the chips.
        this.exportDataMap = setting.getExportTimeMap();
        this.sortIds = setting.getExportTimeSortId();
        chipAdapter.setData(sortIds, exportDataMap);
        chipAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm() {
        // Ids in sortIds with no entry in exportDataMap are passed over. At least one must be
        // shown, or a toast is shown and the dialog stays open.
        for (int i = 0; i < chipList.getChildCount(); i++) {
            Chip chip = (Chip) chipList.getChildAt(i);
            exportDataMap.get(chip.getId()).setShow(chip.isChecked() && chip.getVisibility() == View.VISIBLE);
        }
        // The check walks the stored sortIds order, while the order saved below comes from the
        // chips.
        for (Integer sortId : sortIds) {
            ExportData sorted = exportDataMap.get(sortId);
            if (sorted != null && sorted.isShow()) {
                if (callback != null) {

                    // record the chips' display order and their shown state
                    List<Integer> exportTimeSortId = new ArrayList<>();
                    for (int i = 0; i < chipList.getChildCount(); i++) {
                        Chip chip = (Chip) chipList.getChildAt(i);
                        exportTimeSortId.add(chip.getId());
                        boolean show = chip.isChecked() && chip.getVisibility() == View.VISIBLE;
                        exportDataMap.get(chip.getId()).setShow(show);
                    }
                    List<Boolean> exportDataList = new ArrayList<>();
                    // The show list follows the order of getExportTimeValue, not the chip order.
                    // Ids with no map entry are skipped, so the list can be shorter than the value
                    // array.
                    String[] exportTimeValue = setting.getExportTimeValue();
                    for (String id : exportTimeValue) {
                        ExportData d = exportDataMap.get(Integer.valueOf(id));
                        if (d != null) {
                            exportDataList.add(d.isShow());
                        }
                    }

                    setting.setExportTimeSortShow(exportDataList);
                    setting.setExportTimeSortId(exportTimeSortId);
                    setting.setExportTimeMap(exportDataMap);
                    // The callback receives the same setting instance that was just updated.
                    callback.onResult(setting);
                    close();
                }
                return;
            }
        }
        // Reached when no id in sortIds maps to an entry that is shown.
        Toast.makeText(context, R.string.errorEmpty, Toast.LENGTH_LONG).show();
    }

    /**
     * setData runs in the dialog's constructor before the adapter is attached, so items is set
     * before any count or bind happens.
     */
    public static final class ExportChipAdapter extends RecyclerView.Adapter {
        public ArrayList<ExportData> items;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ExportChipHolder viewHolder = (ExportChipHolder) holder;
            final ExportData exportData = items.get(position);
            viewHolder.chip.setText(exportData.getName());
            // The chip's view id is set to the ExportData id, and onConfirm relies on this to find
            // each chip's map entry.
            viewHolder.chip.setId(exportData.getId());
            viewHolder.chip.setChecked(exportData.isShow());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chip, parent, false);
            return new ExportChipHolder(view);
        }

        /**
         * Order follows sortIds, and ids missing from the map are dropped. For example, sortIds
         * [3, 1, 7] with map keys {1, 3} gives items [entry 3, entry 1].
         */
        public void setData(List<Integer> sortIds, Map<Integer, ExportData> exportDataMap) {
            this.items = new ArrayList<>();
            for (Integer id : sortIds) {
                ExportData data = exportDataMap.get(id);
                if (data != null) {
                    this.items.add(data);
                }
            }
        }

        public static final class ExportChipHolder extends RecyclerView.ViewHolder {
            public final Chip chip;

            public ExportChipHolder(View itemView) {
                super(itemView);
                // The root of the item layout is itself the Chip.
                chip = (Chip) itemView;
            }
        }
    }
}
