package dialog;

import com.dormevo.time.view.ExportDataFragment;

/**
 * Takes the confirmed text as the export data screen's report file name and shows it.
 */
public final class ReportFileNameListener implements ValueDialog.OnValueListener {
    public final ExportDataFragment fragment;

    public ReportFileNameListener(ExportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValue(Object value) {
        // Kept to letters, digits and underscores, as the screen keeps its file name.
        String fileName = ((String) value).replaceAll("[\\W]", "");
        if (fileName.isEmpty()) {
            return;
        }
        fragment.reportFileName = fileName;
        fragment.reportFileNameView.setText(fileName);
    }
}
