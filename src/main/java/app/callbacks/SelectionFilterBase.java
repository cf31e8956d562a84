package app.callbacks;

import androidx.fragment.app.Fragment;

/**
 * The statistics screen base (period spinner, chart filter, pager) under the name the line and bar
 * chart screens use.
 */
public abstract class SelectionFilterBase<T extends Fragment> extends StatisticsBaseActivity<T> {
}
