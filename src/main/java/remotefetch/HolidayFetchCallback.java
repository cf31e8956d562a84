/*
 * Retry callback that fetches holiday data for one name as text, accepts a response when it
 * contains "name", and parses it into a HolidayMaster wrapped as a successful ApiResponse.
 */
package remotefetch;

import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.product.bean.ApiResponse;

import http.HttpHelper;

import textutil.TextChecks;

public final class HolidayFetchCallback implements RetryExecutor.RetryCallback<String, HolidayMaster> {

    public final String holidayName;

    public HolidayFetchCallback(String holidayName) {
        this.holidayName = holidayName;
    }

    @Override
    public String call() {
        // Sends holidayName to a fixed endpoint through HttpHelper.fetch and returns the body
        // text.
        return HttpHelper.fetch("https://util.example/commGradle/fetchHoliday.action", holidayName);
    }

    @Override
    public boolean isSuccess(String result) {
        return TextChecks.contains(result, "name");
    }

    @Override
    public ApiResponse<HolidayMaster> parseResult(String body) {
        HolidayMaster holidayMaster = (HolidayMaster) HolidayService.json.fromJson(body, HolidayMaster.class);
        return ApiResponse.success(holidayMaster);
    }
}
