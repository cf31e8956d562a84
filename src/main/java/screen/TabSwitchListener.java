package screen;

import androidx.fragment.app.FragmentManager;

import com.dormevo.time.InvoiceListNewActivity;
import com.dormevo.time.R;
import com.dormevo.time.view.InvoiceListFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Status tabs of the older invoice list: a picked tab (0 all, 1 unpaid, 2 paid, 3 archived) is
 * kept in the screen's sortType, which its reloads pass on, and a new list is shown for it.
 */
public final class TabSwitchListener implements TabLayout.OnTabSelectedListener {

    public final InvoiceListNewActivity activity;
    public final FragmentManager fragmentManager;
    public final int kind;

    public TabSwitchListener(InvoiceListNewActivity activity, FragmentManager fragmentManager, int kind) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.sortType = tab.getPosition();
        activity.invoiceFragment = new InvoiceListFragment();
        fragmentManager.beginTransaction().replace(R.id.content_frame, activity.invoiceFragment, null).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
