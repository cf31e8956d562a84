/*
 * Checked exception whose string form is one fixed text for every instance.
 */
package com.dormevo.product.util;

public class APINotSupportedException extends Exception {
   



    /**
     * Final, so subclasses cannot override this string form.
     */
    @Override
    public final String toString() {
        return "APINotSupportedException{" +
                "mErrorMessage='" + null + '\'' +
                '}';

    }
}
