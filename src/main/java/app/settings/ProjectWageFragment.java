package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dormevo.time.R;
import com.dormevo.time.bean.Project;

import app.util.DurationFormatter;

/**
 * Wage page of a project: edits the hour rate, bonus rate and holiday rate of the "project" in
 * the arguments. Save hands the project back to the starting screen as "project" with RESULT_OK.
 */
public class ProjectWageFragment extends Fragment {

	public Project project;

	public EditText hourRateInput;
	public EditText bonusRateInput;
	public EditText holidayRateInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			project = args.getParcelable("project");
		}
		// Started without a project, the page edits a new one.
		if (project == null) {
			project = new Project();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_project_wage, container, false);
		hourRateInput = view.findViewById(R.id.valHourRate);
		bonusRateInput = view.findViewById(R.id.etBonusRate);
		holidayRateInput = view.findViewById(R.id.etHolidayRate);

		hourRateInput.setText(DurationFormatter.format(project.getPrice()));
		bonusRateInput.setText(DurationFormatter.format(project.getBonusRate()));
		holidayRateInput.setText(DurationFormatter.format(project.getHolidayRate()));

		Button saveButton = view.findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		return view;
	}

	/** Takes the typed rates into the project and returns it to the starting screen. */
	public void save() {
		project.setPrice(DurationFormatter.parseDouble(hourRateInput.getText().toString()));
		project.setBonusRate(DurationFormatter.parseDouble(bonusRateInput.getText().toString()));
		project.setHolidayRate(DurationFormatter.parseFloat(holidayRateInput.getText().toString()));

		Intent data = new Intent();
		data.putExtra("project", project);
		Activity activity = requireActivity();
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
