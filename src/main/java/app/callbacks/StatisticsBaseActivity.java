/*
 * Base screen for statistics pages. Subclasses call initView with their layouts, which restores or
 * creates the chart filter and period type, adds a period spinner to the toolbar, wires the
 * non-billable switch and then loads data. The filter and period survive recreation through
 * onSaveInstanceState, and each switch change updates the filter and redraws the chart. The picker
 * launcher is registered in the constructor because activity result registration has to happen
 * before the activity starts.
 */
package app.callbacks;

import ads_mobile_sdk.oc_2;
import ads_mobile_sdk.zx0;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.adapter.PeriodSpinnerAdapter;
import app.base.BaseFragmentActivity;
import app.net.compat.CloseOnResult;
import app.punch.PunchPreferences;

import com.dormevo.time.R;
import com.dormevo.time.bean.FilterChart;
import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

import dialogs.ReselectSpinner;

import java.util.Arrays;

public abstract class StatisticsBaseActivity<T extends Fragment> extends BaseFragmentActivity<T> {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Set in initView from saved state or as a new filter, and read by the switch listener and
     * subclasses.
     */
    public FilterChart filterChart;
    /**
     * Period code behind the spinner; on a fresh start it comes from the prefDefaultPeriod
     * preference.
     */
    public int periodType;
    public final ActivityResultLauncher<Intent> pickerLauncher;
    public PunchPreferences toolbarHelper;

    public StatisticsBaseActivity() {
        super();
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ActivityResultLauncher<Intent> registered =
                registerForActivityResult(contract, new CloseOnResult(this));
        this.pickerLauncher = registered;
    }

    public void initView(int bodyLayoutId, int spinnerItemLayoutRes, Bundle savedInstanceState) {
        setupContent(savedInstanceState, bodyLayoutId, true);
        setTitle("");
        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        toolbarHelper = new PunchPreferences(this);
        Resources res = getResources();

        // Get shared preference
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Get data
        if (savedInstanceState != null) {
            // Restoring both values keeps the user's filter and period across recreation instead
            // of resetting them to preference defaults.
            filterChart = savedInstanceState.getParcelable("filterChart");
            periodType = savedInstanceState.getInt("periodType");
        } else {
            // The preference holds a string, hence the parse; with nothing stored the period code
            // is 3.
            periodType = Integer.parseInt(prefs.getString("prefDefaultPeriod", "3"));
            filterChart = new FilterChart();
        }

        // Init filter view
        setTitle("");
        ReselectSpinner periodSpinner = new ReselectSpinner(getSupportActionBar().getThemedContext());
        String[] fullNames = res.getStringArray(R.array.periodName);
        String[] fullValues = res.getStringArray(R.array.periodValue);
        // The last period name and value are both dropped, so the spinner offers every period but
        // the final one and positions in names and values stay aligned.
        String[] names = Arrays.copyOf(fullNames, fullNames.length - 1);
        String[] values = Arrays.copyOf(fullValues, fullValues.length - 1);
        PeriodSpinnerAdapter adapter = new PeriodSpinnerAdapter(this, names, spinnerItemLayoutRes);
        periodSpinner.setAdapter(adapter);
        ((MaterialToolbar) findViewById(R.id.toolbar)).addView(periodSpinner);
        StringBuilder builder = new StringBuilder();
        // The initial position is computed by helper calls from periodType and the trimmed values.
        // The listener gets the same values array, so positions map back to the same codes.
        periodSpinner.setSelection(zx0.a(oc_2.c(periodType, "", builder), values));
        periodSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, values));

        MaterialSwitch switchNonBillable = findViewById(R.id.switchNonBillable);
        // The switch starts from the filter's state, and its listener is attached only afterwards,
        // so this initial setChecked does not trigger a redraw.
        switchNonBillable.setChecked(filterChart.isNonBillable());
        switchNonBillable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                StatisticsBaseActivity<T> a = StatisticsBaseActivity.this;

                a.filterChart.setNonBillable(isChecked);
                a.refreshChart();
            }
        });

        // Refresh layout
        refreshData();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.statistic, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves under the same keys that initView reads back from the bundle.
        outState.putParcelable("filterChart", filterChart);
        outState.putInt("periodType", periodType);
    }
}
