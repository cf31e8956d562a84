// Stand-in for the maker's holiday service (fetchHoliday.action), which cannot be had here: answers
// the app's post {"holidayMaster": {country, language, year}} with that country's public holidays of
// that year as worked out by de.jollyday:jollyday, in the HolidayMaster form the app reads back.
package localservice;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import de.jollyday.Holiday;
import de.jollyday.HolidayManager;
import de.jollyday.HolidayType;
import de.jollyday.ManagerParameters;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public final class HolidayHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            JsonObject master = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("holidayMaster");
            String country = master.get("country").getAsString();
            String language = master.has("language") ? master.get("language").getAsString() : "en";
            int year = master.get("year").getAsInt();
            answer = new Gson().toJson(holidays(country, language, year));
        } catch (RuntimeException e) {
            // An unknown country or a request without country and year.
            status = 404;
            answer = String.valueOf(e.getMessage());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The official holidays of the country (ISO code) in year, named in language, by date. */
    public static Map<String, Object> holidays(String country, String language, int year) {
        if (country.trim().isEmpty()) {
            // jollyday would take the machine's own country for a blank one.
            throw new IllegalArgumentException("no country");
        }
        HolidayManager manager = HolidayManager.getInstance(ManagerParameters.create(country.toLowerCase(Locale.ROOT)));
        List<Map<String, Object>> details = new ArrayList<>();
        for (Holiday holiday : new TreeSet<>(manager.getHolidays(year))) {
            if (holiday.getType() == HolidayType.OFFICIAL_HOLIDAY) {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("name", holiday.getDescription(new Locale(language)));
                detail.put("startDate", holiday.getDate().toString());
                details.add(detail);
            }
        }
        Map<String, Object> master = new LinkedHashMap<>();
        master.put("name", country + "_" + language + "_" + year);
        master.put("country", country);
        master.put("language", language);
        master.put("year", year);
        master.put("holidayDetailList", details);
        return master;
    }
}
