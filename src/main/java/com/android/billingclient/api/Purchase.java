/*
 * Wraps one purchase record as its raw JSON text plus a signature, and parses the text once in the
 * constructor so the accessors read fields from the parsed object. PurchasesResult pairs a list of
 * such records with a SettingsStore.
 */
package com.android.billingclient.api;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
  public final String json;
  public final JSONObject jsonObject;
  public final String signature;
  
  public Purchase(String json, String signature)
    throws JSONException
  {
    this.json = json;
    this.signature = signature;
    // Parsing comes last, so malformed JSON throws JSONException out of the constructor and no
    // Purchase is made.
    this.jsonObject = new JSONObject(this.json);
  }
  
  public static class PurchasesResult
  {
    public final List<Purchase> purchases;
    public final SettingsStore settings;
    
    public PurchasesResult(SettingsStore settings, List<Purchase> purchases)
    {
      this.purchases = purchases;
      this.settings = settings;
    }
  }
  
  public String getToken()
  {
    JSONObject localJSONObject = jsonObject;
    // Prefers the "token" field and falls back to "purchaseToken" only when "token" is absent.
    return localJSONObject.optString("token", localJSONObject.optString("purchaseToken"));
  }
  
  public String getProductId()
  {
    return jsonObject.optString("productId");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Purchase)) {
      return false;
    }
    Purchase purchase = (Purchase)other;
    // Equality needs both json and signature to match, while hashCode uses json alone; this still
    // holds the contract because equal objects have equal json.
    return (TextUtils.equals(json, purchase.json)) && (TextUtils.equals(signature, purchase.signature));
  }
  
  public int hashCode()
  {
    return json.hashCode();
  }
  
  public String toString()
  {
    String str = String.valueOf(json);
    // String.valueOf turns a null json into the text "null", so only an empty json yields the bare
    // prefix.
    if (str.length() != 0) {
      return "Purchase. Json: ".concat(str);
    }
    return new String("Purchase. Json: ");
  }
}
