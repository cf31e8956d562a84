/*
 * Holds an HTTP status code, the raw body bytes and a success flag, each set once by the
 * constructor in final fields.
 */
package http;

public final class HttpResponse {
    public final byte[] body;

    public final int statusCode;

    public final boolean success;

    public HttpResponse(int statusCode, byte[] body, boolean success) {
        this.statusCode = statusCode;
        this.body = body;
        this.success = success;
    }

}
