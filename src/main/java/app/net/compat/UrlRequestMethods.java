/*
 * Sets an HTTP method on a platform UrlRequest builder, passing the string unchanged.
 */
package app.net.compat;

public final class UrlRequestMethods {
    public static void setMethod(android.net.http.UrlRequest.Builder builder, String requestMethod) {
        builder.setHttpMethod(requestMethod);
    }
}
