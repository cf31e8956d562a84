/*
 * Saves the column settings chosen in the export dialog. The TimeExport result's sort order and
 * visibility flags are each joined into a comma-separated string and committed to the settings
 * fragment's preferences under prefExportSort and prefExportShow. The export preference summary is
 * then refreshed to name the shown columns.
 */
package app.ui;

import android.content.SharedPreferences;

import com.dormevo.time.bean.TimeExport;

import app.core.filter.PreferenceWriter;
import app.dialog.ConfirmDialog;
import app.export.ReportUtils;

import java.util.List;

public final class ExportSettingsCallback implements ConfirmDialog.ResultListener {
   public final TimeSettingsFragment settings;

   public ExportSettingsCallback(TimeSettingsFragment settings) {
      this.settings = settings;
   }

   @Override
   public final void onResult(Object result) {
      TimeExport export = (TimeExport)result;
      PreferenceWriter sortWriter = this.settings.prefHelper;
      List<Integer> sortOrder = export.getExportDataSort();

      String sortValue = "";

      // Joins the list without a trailing comma, so [2, 0, 1] becomes "2,0,1". An empty list
      // stores the empty string.
      for(int sortIndex = 0; sortIndex < sortOrder.size(); ++sortIndex) {
         Integer sortItem = sortOrder.get(sortIndex);
         if (sortIndex == 0) {
            sortValue = "" + sortItem;
         } else {
            sortValue = sortValue + "," + sortItem;
         }
      }
      SharedPreferences.Editor sortEditor = sortWriter.preferences.edit();
      sortEditor.putString("prefExportSort", sortValue);
      // commit() writes synchronously, so the sort value is stored before the show value is built.
      sortEditor.commit();
      PreferenceWriter showWriter = this.settings.prefHelper;
      List<Boolean> shownColumns = export.getExportDataShow();

      String showValue = "";

      // Booleans are written as text, so [true, false] becomes "true,false".
      for(int showIndex = 0; showIndex < shownColumns.size(); ++showIndex) {
         Boolean shown = shownColumns.get(showIndex);
         if (showIndex == 0) {
            showValue = "" + shown;
         } else {
            showValue = showValue + "," + shown;
         }
      }

      SharedPreferences.Editor showEditor = showWriter.preferences.edit();
      showEditor.putString("prefExportShow", showValue);
      showEditor.commit();
      this.settings.exportDataPref.setSummary(ReportUtils.getShownExportNames(export));
   }
}
