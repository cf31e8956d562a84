package api;

import com.dormevo.product.bean.ApiResponse;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import remotefetch.RetryExecutor;

/**
 * Posts a JSON request to the PDF service. The answer is a JSON ApiResponse whose data is the
 * name of the built file. When the service cannot be reached, the failure text is the result.
 */
public final class ApiRequest implements RetryExecutor.RetryCallback<String, String> {

    /** Where the requests are posted. */
    public static final String URL = ApiClient.BASE_URL + "/time/pdf";

    private static final Type RESPONSE_TYPE = new TypeToken<ApiResponse<String>>() {
    }.getType();

    public final String json;
    public final ApiClient apiClient;

    public ApiRequest(String json) {
        this(new ApiClient(), json);
    }

    public ApiRequest(ApiClient apiClient, String json) {
        this.apiClient = apiClient;
        this.json = json;
    }

    @Override
    public String call() {
        try {
            return apiClient.postJson(app.format.ServiceAddress.of(URL), json);
        } catch (IOException e) {
            return String.valueOf(e.getMessage());
        }
    }

    /** A JSON object came back. */
    @Override
    public boolean isSuccess(String result) {
        return result != null && result.trim().startsWith("{");
    }

    @Override
    public ApiResponse<String> parseResult(String body) {
        try {
            ApiResponse<String> response = ApiClient.serializer.fromJson(body, RESPONSE_TYPE);
            return response != null ? response : errorResponse(body);
        } catch (JsonParseException e) {
            return errorResponse(body);
        }
    }
}
