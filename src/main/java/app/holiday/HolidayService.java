/*
 * Posts a HolidayMaster to a remote holiday service as JSON and wraps the outcome in a map. When
 * the p0_2.a check passes, the response is parsed back into a HolidayMaster under serviceData,
 * with serviceStatus set to "1". Otherwise the raw response text becomes the status.
 */
package app.holiday;

import androidx.lifecycle.p0_2;

import app.format.ApiClient;
import app.format.CrashReporter;
import com.google.gson.Gson;

import com.dormevo.finance.library.bean.HolidayMaster;

import java.util.HashMap;

public final class HolidayService {
    /** The shared json converter for holiday requests and answers. */
    public static final Gson json = new Gson();

    public final ApiClient apiClient;

    public HolidayService() {
        HolidayService.class.asSubclass(HolidayService.class).getClass();
        this.apiClient = ApiClient.getInstance();
    }

    public final HashMap fetchHolidays(HolidayMaster holidayMaster) {
        HashMap result = new HashMap();
        Gson converter = json;
        HashMap request = new HashMap();
        request.put("holidayMaster", holidayMaster);
        // Serialized outside the try, so a Gson failure here reaches the caller.
        String requestBody = converter.toJson(request);
        try {
            String response = apiClient.postJson(app.format.ServiceAddress.of("https://util.vendor.example/commGradle/fetchHoliday.action"), requestBody);
            if (p0_2.a(response, "name")) {
                result.put("serviceData", converter.fromJson(response, HolidayMaster.class));
                result.put("serviceStatus", "1");
            } else {
                result.put("serviceStatus", response);
            }
        } catch (Exception e) {
            // Any failure inside the try happens before the first put, so the caller gets an empty
            // map with no serviceStatus.
            CrashReporter.logException(e);
        }
        return result;
    }
}
