/*
 * Wraps one target used two ways: a statistics activity that reloads its chart on RESULT_OK, or an
 * upload data source closed when run() is called. The target's type must match the method invoked.
 */
package app.net.compat;

import app.callbacks.StatisticsBaseActivity;

import com.dormevo.nonsync.BaseActivity;

import java.io.IOException;

public final class CloseOnResult implements org.chromium.net.impl.j_2.a_2, androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    public final Object target;

    public CloseOnResult(Object target) {
        this.target = target;
    }

    /**
     * Only result code -1 (RESULT_OK) reloads the chart pages; other codes do nothing.
     */
    @Override
    public void onActivityResult(androidx.activity.result.ActivityResult result) {
        StatisticsBaseActivity<?> self = (StatisticsBaseActivity<?>) this.target;
        int i = StatisticsBaseActivity.DEFAULT_TYPE;
        if (result.getResultCode() == -1) {
            self.refreshChart();
        }
    }

    @Override
    public void run() throws IOException {
        ((UploadDataSource) this.target).close();
    }
}
