package api;

import com.dormevo.product.bean.ApiResponse;

import java.io.File;
import java.io.IOException;

import remotefetch.RetryExecutor;

/**
 * Downloads a built file from the PDF service into a local path. A successful answer carries the
 * path; a failed one carries the reason as its status.
 */
public final class DownloadRequest implements RetryExecutor.RetryCallback<File, String> {

    public final ApiClient apiClient;
    public final String url;
    public final String path;
    /** Why the last try failed. */
    public String failure;

    public DownloadRequest(ApiClient apiClient, String url, String path) {
        this.apiClient = apiClient;
        this.url = url;
        this.path = path;
    }

    /** The downloaded file, or null when the download failed. */
    @Override
    public File call() {
        try {
            return apiClient.download(url, path);
        } catch (IOException e) {
            failure = e.getMessage();
            // A partly written file is not kept.
            new File(path).delete();
            return null;
        }
    }

    @Override
    public boolean isSuccess(File result) {
        return result != null && result.exists();
    }

    @Override
    public ApiResponse<String> parseResult(String body) {
        return ApiResponse.success(path);
    }

    @Override
    public ApiResponse<String> errorResponse(String body) {
        ApiResponse<String> response = new ApiResponse<>();
        response.setStatus(failure != null ? failure : url);
        return response;
    }
}
