/*
 * Checked exception that carries only a message supplied by the caller.
 */
package com.dormevo.ad.util;

public class OtherException extends Exception {
    public OtherException(String msg) {
        super(msg);
    }
}
