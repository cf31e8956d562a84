/*
 * Checked exception with no message or fields, so callers catch it by type alone.
 */
package com.dormevo.billing;

public class ExceptionAlreadyOwn extends Exception {
}
