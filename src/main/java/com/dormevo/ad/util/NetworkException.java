/*
 * Checked exception that carries only a message supplied by the caller.
 */
package com.dormevo.ad.util;

public class NetworkException extends Exception {
    public NetworkException(String msg) {
        super(msg);
    }
}
