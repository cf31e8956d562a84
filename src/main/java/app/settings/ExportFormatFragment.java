/*
 * Builds the format tab from the host's report builder: onCreateView binds three spinners and
 * eleven checkboxes, checks each box from its column's show flag, and selects each spinner from
 * the builder's current file type or group mode. Only the spinner choices flow back, each through
 * its own ChoiceListener. Each listener writes straight into the same builder object the host
 * holds, so the host sees a change as soon as it is selected.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.dormevo.time.ExportEmailActivity;
import com.dormevo.time.R;

import app.export.ExportRowBuilder;

/**
 * Format tab of the export screen: file type, grouping and the columns to export. The choices go
 * into the host's report builder (exportSettings), which the export reads.
 */
public class ExportFormatFragment extends Fragment {

	public ExportRowBuilder exportSettings;

	public Spinner fileTypeSpinner;
	public Spinner groupBySpinner;
	public Spinner additionalGroupBySpinner;

	public CheckBox timeInOutCheck;
	public CheckBox breakCheck;
	public CheckBox overtimeCheck;
	public CheckBox rateCheck;
	public CheckBox hourCheck;
	public CheckBox amountCheck;
	public CheckBox statusCheck;
	public CheckBox tagCheck;
	public CheckBox clientCheck;
	public CheckBox projectCheck;
	public CheckBox notesCheck;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// the host must be the export screen
		exportSettings = ((ExportEmailActivity) requireActivity()).reportBuilder;
		View view = inflater.inflate(R.layout.fragment_export_email_format, container, false);
		fileTypeSpinner = view.findViewById(R.id.spExportFileType);
		groupBySpinner = view.findViewById(R.id.spExportGroupBy);
		additionalGroupBySpinner = view.findViewById(R.id.spExportAdditionalGroupBy);
		timeInOutCheck = view.findViewById(R.id.cbExportTimeInOut);
		breakCheck = view.findViewById(R.id.cbExportBreak);
		overtimeCheck = view.findViewById(R.id.cbExportOvertime);
		rateCheck = view.findViewById(R.id.cbExportRate);
		hourCheck = view.findViewById(R.id.cbExportHour);
		amountCheck = view.findViewById(R.id.cbExportAmount);
		statusCheck = view.findViewById(R.id.cbExportStatus);
		tagCheck = view.findViewById(R.id.cbExportTag);
		clientCheck = view.findViewById(R.id.cbExportClient);
		projectCheck = view.findViewById(R.id.cbExportProject);
		notesCheck = view.findViewById(R.id.cbExportNotes);

		// Each box starts from its column's isShow flag, read once when the view is made.
		timeInOutCheck.setChecked(exportSettings.timeRangeColumn.isShow());
		breakCheck.setChecked(exportSettings.breaksColumn.isShow());
		overtimeCheck.setChecked(exportSettings.overTimeColumn.isShow());
		rateCheck.setChecked(exportSettings.rateColumn.isShow());
		hourCheck.setChecked(exportSettings.workingColumn.isShow());
		amountCheck.setChecked(exportSettings.amountColumn.isShow());
		statusCheck.setChecked(exportSettings.statusColumn.isShow());
		tagCheck.setChecked(exportSettings.tagColumn.isShow());
		clientCheck.setChecked(exportSettings.clientColumn.isShow());
		projectCheck.setChecked(exportSettings.projectColumn.isShow());
		notesCheck.setChecked(exportSettings.notesColumn.isShow());

		// spinner positions: file type 0 Excel, 1 HTML, 2 CSV, 3 calendar CSV; group modes start at 1
		fileTypeSpinner.setSelection(Math.max(0, Math.min(3, exportSettings.exportFileType)));
		// Group modes are one-based and positions zero-based, so groupMode 3 selects position 2.
		groupBySpinner.setSelection(exportSettings.groupMode - 1);
		additionalGroupBySpinner.setSelection(exportSettings.additionalGroupMode - 1);
		// The which codes 0, 1 and 2 bind each listener to the builder field of its spinner.
		fileTypeSpinner.setOnItemSelectedListener(new ChoiceListener(0));
		groupBySpinner.setOnItemSelectedListener(new ChoiceListener(1));
		additionalGroupBySpinner.setOnItemSelectedListener(new ChoiceListener(2));
		return view;
	}

	/**
	 * Writes a spinner choice into the report builder: 0 file type, 1 group, 2 additional group.
	 */
	public final class ChoiceListener implements AdapterView.OnItemSelectedListener {
		/**
		 * Set once per spinner; any value other than 0 or 1 takes the additional group branch.
		 */
		public final int which;

		public ChoiceListener(int which) {
			this.which = which;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (which == 0) {
				// The file type is the raw position, so position 2 stores type 2 (CSV in the
				// spinner order).
				exportSettings.exportFileType = position;
			} else if (which == 1) {
				// Adds one back to undo the shift made when selecting, so position 2 stores
				// groupMode 3.
				exportSettings.groupMode = position + 1;
			} else {
				exportSettings.additionalGroupMode = position + 1;
			}
		}

		/**
		 * Leaves the builder as it was.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
