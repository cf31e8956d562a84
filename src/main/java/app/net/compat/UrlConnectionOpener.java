/*
 * Serves two callbacks over one target. As a result handler it copies a chosen expense category
 * into the add-expense screen. As a request action it opens an HttpURLConnection, optionally bound
 * to one network, and applies the headers and method. It then either starts the upload or connects
 * and queues the header step.
 */
package app.net.compat;

import android.net.ConnectivityManager;
import android.net.Network;

import com.dormevo.time.TimeAddExpenseActivity;
import com.dormevo.time.bean.ExpenseCategory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.chromium.net.impl.NetworkExceptionImpl;

public final class UrlConnectionOpener implements org.chromium.net.impl.j_2.a_2, androidx.activity.result.b_2 {
    public final Object target;

    public UrlConnectionOpener(Object target) {
        this.target = target;
    }

    @Override
    public void d(Object obj) {
        TimeAddExpenseActivity self = (TimeAddExpenseActivity) this.target;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        int i = TimeAddExpenseActivity.DEFAULT_TYPE;
        // Continues only when a equals -1 and b is non-null, since b's extras supply the category.
        if (result.a == -1 && result.b != null) {
            ExpenseCategory category = (ExpenseCategory) result.b.getExtras().getParcelable("bean");
            self.expense.setCategoryName(category.getName());
            self.expense.setAmountType(category.getAmountType());
            self.expense.setType(category.getType());
            self.expense.setTaxable(category.isTaxable());
            self.taxableCheckBox.setChecked(self.expense.isTaxable());
            // The amount goes to a different field by amount type: 2 to unit price, 1 to percent,
            // any other to amount. A category amount of 15 with type 1 sets percent 15.
            if (self.expense.getAmountType() == 2) {
                self.expense.setUnitPrice(category.getAmount());
            } else if (self.expense.getAmountType() == 1) {
                self.expense.setPercent(category.getAmount());
            } else {
                self.expense.setAmount(category.getAmount());
            }
            self.categoryInput.setError(null);
            self.updateViews();
        }
    }

    @Override
    public void run() throws IOException {
        URL url;
        org.chromium.net.impl.i_2 self = (org.chromium.net.impl.i_2) this.target;
        if (self.f.get() != 8) {
            url = new URL(self.m);
            HttpURLConnection http = self.q;
            // Any connection from an earlier run is disconnected and cleared first, so at most one
            // stays open per request.
            if (http != null) {
                http.disconnect();
                self.q = null;
            }
            long handle = self.v;
            // A handle of -1 uses the default network. Otherwise the handle must match one of the
            // current networks, or NetworkExceptionImpl is thrown.
            if (handle != -1) {
                Network network = null;
                for (Network candidate : ((ConnectivityManager) self.s.g.getSystemService("connectivity")).getAllNetworks()) {
                    if (candidate.getNetworkHandle() == handle) {
                        network = candidate;
                        break;
                    }
                }
                if (network != null) {
                    self.q = (HttpURLConnection) network.openConnection(url);
                } else {
                    throw new NetworkExceptionImpl();
                }
            } else {
                self.q = (HttpURLConnection) url.openConnection();
            }
            // 3xx responses come back to this code instead of being followed by HttpURLConnection.
            self.q.setInstanceFollowRedirects(false);
            // The default agent goes into the header map, so the loop below sends it like any
            // other header.
            if (!self.d.containsKey("User-Agent")) {
                self.d.put("User-Agent", self.c);
            }
            for (Map.Entry entry : (Set<Map.Entry>) self.d.entrySet()) {
                self.q.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            self.q.setRequestMethod(self.i);
            UploadDataSource uploadDataStream = self.j;
            if (uploadDataStream != null) {
                org.chromium.net.impl.i_2.c_2 adapter = self.new c_2(self.k, self.b, self.q, uploadDataStream);
                self.r = adapter;
                // The second argument is true only when e holds exactly one entry. The upload path
                // returns without calling connect here.
                adapter.b(new UploadStartTask(adapter, self.e.size() == 1), "start");
                return;
            }
            self.l = 10;
            self.q.connect();
            self.l = 13;
            ListDescriptionTask list = new ListDescriptionTask(self);
            // Queues the header step only after connect() has returned.
            self.d(new RequestStep(self, list), "fireGetHeaders");
        }
    }
}
