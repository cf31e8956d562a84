/*
 * Runs a RetryCallback up to MAX_RETRY times with doubling pauses. It returns parseResult on the
 * first success, or errorResponse after the last failure, which is also reported to ErrorLogger.
 */
package remotefetch;

import com.dormevo.product.bean.ApiResponse;

import java.io.IOException;
import java.util.Objects;

import app.common.ErrorLogger;

public abstract class RetryExecutor {

    private static final int MAX_RETRY = 2;
    public final String simpleName;

    public RetryExecutor() {
        simpleName = this.getClass().asSubclass(getClass()).getSimpleName();
    }

    public final <I, O> ApiResponse<O> retryWithBackoff(long initialDelay, RetryCallback<I, O> callback) {
        int attempt = 0;
        long delay;
        I lastResult = null;

        while (attempt < MAX_RETRY) {
            lastResult = callback.call();

            // A String result of exactly "10" triggers one immediate second call within the same
            // attempt, with no pause.
            if (lastResult instanceof String && "10".equals(lastResult)) {
                lastResult = callback.call();
            }

            if (callback.isSuccess(lastResult)) {
                // Non-String results are not passed on; parseResult receives the fixed text "it is
                // file" instead.
                return lastResult instanceof String ? callback.parseResult((String) lastResult) : callback.parseResult("it is file");
            }

            // The pause doubles with each attempt: with initialDelay 500, attempt 0 sleeps 500 ms
            // and attempt 1 sleeps 1000 ms, including after the final failure.
            delay = (long) (initialDelay * Math.pow(2, attempt));
            attempt++;

            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                // Keep the interrupt visible to the caller and stop retrying.
                Thread.currentThread().interrupt();
                break;
            }
        }

        Objects.toString(lastResult);
        ErrorLogger.report(new IOException(simpleName + ", service retry: " + "Max retries:" + attempt + ", fail lastResult:" + lastResult));
        return lastResult instanceof String
                ? callback.errorResponse((String) lastResult)
                : callback.errorResponse("it is file");
    }

    public interface RetryCallback<I, O> {
        I call();
        boolean isSuccess(I result);
        ApiResponse<O> parseResult(String body);

        /**
         * Builds an empty ApiResponse whose status is the failing body text.
         */
        default ApiResponse<O> errorResponse(String body) {
            ApiResponse<O> apiResponse = new ApiResponse<>();
            apiResponse.setStatus(body);
            return apiResponse;
        }
    }
}
