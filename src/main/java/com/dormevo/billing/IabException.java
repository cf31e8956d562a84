package com.dormevo.billing;

/**
 * Exception thrown when something goes wrong with in-app billing.
 */
public class IabException extends Exception {
}
