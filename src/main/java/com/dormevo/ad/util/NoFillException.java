/*
 * Checked exception with no message or fields, so callers catch it by type alone.
 */
package com.dormevo.ad.util;

public class NoFillException extends Exception {
}
