/*
 * Reads the range from the arguments, then the status, project, client and tag filter plus the
 * report title from the default preferences in onCreate, and shows the range, title and file name
 * in onCreateView. onCreate must run first, since onCreateView reads the fields it fills. The two
 * text watchers then overwrite reportTitle and reportFileName after every edit, so the public
 * fields follow what the user typed.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dormevo.time.R;
import com.dormevo.time.bean.FilterTime;

import app.util.DateUtils;

/**
 * Data tab of the export screen: the date range passed in the arguments ("dateStart", "dateEnd"),
 * the saved time filter, and the report title and file name the user may edit.
 */
public class ExportDataFragment extends Fragment {

	public String fromDate;
	public String toDate;
	public String reportTitle;
	public String reportFileName;
	public FilterTime filter;

	public TextView dateRangeView;
	public EditText reportTitleView;
	public EditText reportFileNameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments fromDate and toDate stay null and are used as such below.
		if (args != null) {
			fromDate = args.getString("dateStart");
			toDate = args.getString("dateEnd");
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
		filter = new FilterTime();
		// A filter with no saved status gets -1; the project, client and tag lists default to
		// empty strings.
		filter.setStatusId(prefs.getInt(FilterTime.prefStatusId, -1));
		filter.setProjectNames(prefs.getString(FilterTime.prefProjectName, ""));
		filter.setClientNames(prefs.getString(FilterTime.prefClientName, ""));
		filter.setTagIds(prefs.getString(FilterTime.prefTagIds, ""));

		reportTitle = prefs.getString("prefReportTitle", "");
		// A missing or empty saved title falls back to the app name and the report string joined
		// with " - ".
		if (TextUtils.isEmpty(reportTitle)) {
			reportTitle = getString(R.string.app_name) + " - " + getString(R.string.report);
		}
		// letters, digits and underscores only
		reportFileName = (getString(R.string.app_name) + "_" + fromDate + "_" + toDate).replaceAll("[\\W]", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_export_email_data, container, false);
		dateRangeView = view.findViewById(R.id.tvExportDateRange);
		reportTitleView = view.findViewById(R.id.etExportReportTitle);
		reportFileNameView = view.findViewById(R.id.etExportFileName);

		dateRangeView.setText(DateUtils.formatLongDate(fromDate) + " - " + DateUtils.formatLongDate(toDate));
		reportTitleView.setText(reportTitle);
		reportFileNameView.setText(reportFileName);
		reportTitleView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The title is kept exactly as typed, with no character filtering.
				reportTitle = s.toString();
			}
		});
		reportFileNameView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Applies the same \W strip as onCreate: typing "my report-1" stores "myreport1"
				// while the field keeps showing what was typed. Underscores survive because they
				// count as word characters.
				reportFileName = s.toString().replaceAll("[\\W]", "");
			}
		});
		return view;
	}
}
