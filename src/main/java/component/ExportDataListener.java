package component;

import com.dormevo.time.bean.ExportSetting;
import com.dormevo.time.view.SettingTimeFragment;

import dialogs.EntityDialog;

/**
 * Stores the export columns' order and shown flags the dialog returns, and lists the shown
 * columns in the summary.
 */
public final class ExportDataListener implements EntityDialog.ValueCallback<ExportSetting> {

    public final SettingTimeFragment fragment;

    public ExportDataListener(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValue(ExportSetting setting) {
        fragment.prefStore.saveExportSort(setting.getExportTimeSortId());
        fragment.prefStore.saveExportShow(setting.getExportTimeSortShow());
        fragment.exportDataPref.setSummary(SettingTimeFragment.describeExportTimes(setting));
    }
}
