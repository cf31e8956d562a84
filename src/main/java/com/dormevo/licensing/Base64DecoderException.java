/*
 * Checked exception with no message or fields, so callers catch it by type alone.
 */
package com.dormevo.licensing;

public class Base64DecoderException extends Exception {
}
