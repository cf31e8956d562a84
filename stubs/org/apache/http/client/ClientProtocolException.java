// Stand-in for org.apache.http.client.ClientProtocolException of Android's legacy Apache HTTP client (org.apache.http.legacy).
package org.apache.http.client;

import java.io.IOException;

/**
 * Signals an error in the HTTP protocol.
 */
public class ClientProtocolException extends IOException {

    public ClientProtocolException() {
        super();
    }

    public ClientProtocolException(String message) {
        super(message);
    }

    public ClientProtocolException(Throwable cause) {
        super(cause);
    }

    public ClientProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
