package network;

import java.util.LinkedHashMap;
import java.util.Map;

/** Headers sent with every request of the app's API client (api.ApiClient). */
public final class HttpHeaders {

    private static final Map<String, String> HEADERS = new LinkedHashMap<>();

    private HttpHeaders() {
    }

    /** Sets the header; a later value for the same name replaces the earlier one. */
    public static synchronized void addHeader(String name, String value) {
        HEADERS.put(name, value);
    }

    /** A copy of the headers set so far, in the order they were first set. */
    public static synchronized Map<String, String> getHeaders() {
        return new LinkedHashMap<>(HEADERS);
    }
}
