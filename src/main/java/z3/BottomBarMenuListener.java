/*
 * Menu handler for the older time list screen's bottom bars, which reads and writes the activity's
 * fields directly. onMenuItem sends the item to one of two handlers by kind. Record items open
 * other screens through the activity's launchers, or change the stored sort preferences and
 * refresh the list fragment. Selection items act on activity.selectedTimes, either directly or
 * through dialogs that carry a WorkTimeListCallback with an action code. Export depends on the
 * purchase state and on the product details already held in valueMap.
 */
package z3;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import app.db.DatabaseHelper;
import app.nav.IntentNavigator;
import app.ui.ConfirmDialog;
import app.ui.TagSelectDialog;
import billing.BillingManager;
import billing.ProductDetailsQueryTask;
import billing.PurchaseFlowTask;
import data.StatusUpdateTask;
import date.WeekUtils;
import dialogs.DialogUtils;
import menu.ResourceMenuListener;

import com.dormevo.time.CalendarMonthActivity;
import com.dormevo.time.ExportEmailActivity;
import com.dormevo.time.FilterActivity;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.WorkTimeListNewActivity;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.BuyFeatureBottomSheet;
import com.dormevo.time.view.WorkTimeListFragment;

import java.util.ArrayList;

/**
 * Bottom bars of the older time list screen. Kind 0 is the record bar (week or month calendar,
 * filter, custom period, sort, export); kind 1 is the multi-select bar acting on the selected
 * records (select all, status, copy, delete, tags).
 */
public final class BottomBarMenuListener extends ResourceMenuListener {

    /**
     * The owning screen; its launchers, prefs, selection and list fragment are all reached through
     * this field.
     */
    public final WorkTimeListNewActivity activity;
    /**
     * 0 selects the record bar; any other value selects the selection bar.
     */
    public final int kind;

    public BottomBarMenuListener(WorkTimeListNewActivity activity, Resources resources, int kind) {
        // The parent stores resources, which later build the plural "rows selected" texts.
        super(resources);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onMenuItem(MenuItem item) {
        if (kind == 0) {
            onRecordItem(item.getItemId(), item);
        } else {
            onSelectionItem(item.getItemId());
        }
    }

    private void onRecordItem(int itemId, MenuItem item) {
        WorkTimeListNewActivity a = activity;
        if (itemId == R.id.menuWeek) {
            // This launch shares addBatchLauncher with the add button and the month calendar, so
            // their results come back through the same callback.
            IntentNavigator.launchCalendarWeekForResult(a, a.addBatchLauncher, WeekUtils.getToday());
        } else if (itemId == R.id.menuCalendar) {
            Intent intent = new Intent();
            intent.setClass(a, CalendarMonthActivity.class);
            a.addBatchLauncher.launch(intent);
        } else if (itemId == R.id.menuFilter) {
            Intent intent = new Intent();
            intent.setClass(a, FilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("filterType", 0);
            // The current filter goes out as a parcelable under filterType 0, and editLauncher
            // receives the result.
            bundle.putParcelable("filter", a.filterList);
            intent.putExtras(bundle);
            a.editLauncher.launch(intent);
        } else if (itemId == R.id.menuCustomDate) {
            // The screen's own menu already opens the custom period picker.
            a.onOptionsItemSelected(item);
        } else if (itemId == R.id.menuSortDate) {
            // Sort type codes: date 0, project 1, amount 2, client 3, hour 5. Each code has its
            // own stored direction key.
            sortBy(0, "prefTimeSortDate");
        } else if (itemId == R.id.menuSortProject) {
            sortBy(1, "prefTimeSortProject");
        } else if (itemId == R.id.menuSortAmount) {
            sortBy(2, "prefTimeSortAmount");
        } else if (itemId == R.id.menuSortClient) {
            sortBy(3, "prefTimeSortClient");
        } else if (itemId == R.id.menuSortHour) {
            sortBy(5, "prefTimeSortHour");
        } else if (itemId == R.id.menuExport) {
            export();
        }
    }

    /**
     * Pressing the active sort flips that column's direction; another column becomes the sort
     * type with its stored direction.
     */
    private void sortBy(int type, String directionKey) {
        WorkTimeListNewActivity a = activity;
        // Example: with sortType 1, pressing project again flips prefTimeSortProject, say from
        // true to false. Pressing date instead keeps date's stored direction and only changes the
        // type.
        if (a.sortType == type) {
            a.prefs.saveBoolean(directionKey, !a.prefs.getFlag(directionKey));
        }
        a.prefs.saveInt(type, "prefTimeSortType");
        // The value is read back from prefs instead of being assigned from type, so the field
        // always matches what is stored.
        a.sortType = a.prefs.getPrefInt("prefTimeSortType");
        // The refresh comes after both preference writes, so the list query sees the new type and
        // direction.
        a.listFragment.refresh();
    }

    /** Export is a bought feature: buyers get the export screen, others the buy sheet. */
    private void export() {
        final WorkTimeListNewActivity a = activity;
        if (FinanceApp.isBasicPurchased()) {
            Intent intent = new Intent();
            intent.setClass(a, ExportEmailActivity.class);
            Bundle bundle = new Bundle();
            // The range is the one of the page shown.
            WorkTimeListFragment page = (WorkTimeListFragment) a.listFragment.getCurrentFragment();
            // The export range is the start and end date of the page currently shown, not a fixed
            // period.
            bundle.putString("dateStart", page.startDate);
            bundle.putString("dateEnd", page.endDate);
            bundle.putInt("periodType", a.periodType);
            intent.putExtras(bundle);
            a.startActivity(intent);
        } else if (a.valueMap != null && !a.valueMap.isEmpty()) {
            final BuyFeatureBottomSheet sheet = new BuyFeatureBottomSheet();
            sheet.productMap = a.valueMap;
            sheet.productId = "com.dormevo.time.purchased";
            sheet.listener = new BuyFeatureBottomSheet.OnBuyListener() {
                @Override
                public void onBuy() {
                    BillingManager billingManager = ((FinanceApp) a.getApplication()).billingManager;
                    // The purchase flow is queued to run once billing is connected, and the sheet
                    // closes without waiting for it.
                    billingManager.executeWhenConnected(new PurchaseFlowTask(billingManager, sheet.productId, a), 0);
                    sheet.dismiss();
                }
            };
            sheet.show(a.getSupportFragmentManager(), "BuyFeatureBottomSheet");
        } else {
            // The product details have not come yet: ask again and let the user retry.
            ArrayList<String> products = new ArrayList<>();
            products.add("com.dormevo.time.purchased");
            BillingManager billingManager = ((FinanceApp) a.getApplication()).billingManager;
            // ProductListListener receives the answer of this new details query for the one
            // product.
            billingManager.executeWhenConnected(
                    new ProductDetailsQueryTask(billingManager, products, new ProductListListener(a)), 0);
            // This toast appears straight away, whatever the query later returns.
            Toast.makeText(a, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
        }
    }

    private void onSelectionItem(int itemId) {
        WorkTimeListNewActivity a = activity;
        ArrayList<Time> selected = a.selectedTimes;
        // Select-all is checked before the empty-selection guard, so it works even when nothing is
        // picked yet.
        if (itemId == R.id.menuSelectAll) {
            WorkTimeListFragment page = (WorkTimeListFragment) a.listFragment.getCurrentFragment();
            // Select-all replaces the selection with every record of the shown page.
            ArrayList<Time> picked = new ArrayList<>();
            // Only the page's filteredTimes are picked, and each element is cast to Time.
            for (Object object : page.filteredTimes) {
                Time time = (Time) object;
                time.setPicked(true);
                picked.add(time);
            }
            // The list is replaced rather than appended to, so records picked earlier are not
            // added twice.
            a.selectedTimes = picked;
            a.contextToolbar.setTitle(String.format(
                    resources.getQuantityString(R.plurals.rowSelect, picked.size()), picked.size()));
            // The whole adapter range is redrawn so the new picked flags show.
            page.adapter.notifyItemRangeChanged(0, page.adapter.times.size());
        } else if (selected.isEmpty()) {
            // Any other action with an empty selection only shows the "0 selected" text and does
            // nothing else.
            Toast.makeText(a, String.format(resources.getQuantityString(R.plurals.rowSelect, 0), 0),
                    Toast.LENGTH_LONG).show();
        } else if (itemId == R.id.menuOpenStatus) {
            setStatus((short) 0);
        } else if (itemId == R.id.menuFollowStatus) {
            setStatus((short) 1);
        } else if (itemId == R.id.menuInvoicedStatus) {
            setStatus((short) 2);
        } else if (itemId == R.id.menuPaidStatus) {
            setStatus((short) 3);
        } else if (itemId == R.id.menuCopyWeek) {
            // Each dialog carries a WorkTimeListCallback with its own action code: 4 copy week, 5
            // copy month, 6 delete, 7 tags.
            ConfirmDialog.show(a, R.string.btnCopy, R.string.btnCopyWeek, new WorkTimeListCallback(a, 4));
        } else if (itemId == R.id.menuCopyMonth) {
            ConfirmDialog.show(a, R.string.btnCopy, R.string.btnCopyMonth, new WorkTimeListCallback(a, 5));
        } else if (itemId == R.id.menuDelete) {
            DialogUtils.show(a, R.string.dlgTitleDeleteSelected, R.string.dlgMsgDeleteSelected,
                    new WorkTimeListCallback(a, 6));
        } else if (itemId == R.id.menuTag) {
            // The dialog offers every tag held by FinanceApp.instance, and its result goes to
            // action code 7.
            TagSelectDialog dialog = new TagSelectDialog(a, new ArrayList<>(FinanceApp.instance.getTags().values()), null);
            dialog.resultListener = new WorkTimeListCallback(a, 7);
            dialog.show();
        }
    }

    /** Status codes: open 0, follow 1, invoiced 2, paid 3. */
    private void setStatus(short status) {
        WorkTimeListNewActivity a = activity;
        // The ids array is sized to the selection and filled in selection order.
        long[] ids = new long[a.selectedTimes.size()];
        int index = 0;
        for (Object time : a.selectedTimes) {
            ids[index++] = ((Time) time).getId();
        }
        ((DatabaseHelper) a.actionHelper.dbHelper).execute(new StatusUpdateTask(a.actionHelper, ids, status));
        // Context mode ends as soon as the task is handed to execute.
        a.exitContextMode();
    }
}
