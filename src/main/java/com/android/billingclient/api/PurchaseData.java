/*
 * Holds one mutable string value and has no behavior of its own.
 */
package com.android.billingclient.api;

public final class PurchaseData
{
  public String value;
}
