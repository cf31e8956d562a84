/*
 * Checked exception with no message or fields, so callers catch it by type alone.
 */
package com.dormevo.license;

public class LicenseException extends Exception {
}
