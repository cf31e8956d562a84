package app.net.compat;

import app.callbacks.StatisticsBaseActivity;

import com.dormevo.nonsync.BaseActivity;

import java.io.IOException;

public final class CloseOnResult implements org.chromium.net.impl.j_2.a_2, androidx.activity.result.b_2 {
    public final Object target;

    public CloseOnResult(Object target) {
        this.target = target;
    }

    /**
     * Only result code -1 (RESULT_OK) calls handleResultOk; other codes do nothing.
     */
    @Override
    public void d(Object obj) {
        BaseActivity self = (StatisticsBaseActivity) this.target;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        int i = StatisticsBaseActivity.DEFAULT_TYPE;
        if (result.a == -1) {
            self.handleResultOk();
        }
    }

    /**
     * The same target serves both interfaces; here it must be an UploadDataSource.
     */
    @Override
    public void run() throws IOException {
        ((UploadDataSource) this.target).close();
    }
}
