/*
 * Uses the provider's attachInfo hook, which Android calls while the app process starts, to hand
 * the context and provider info to a u2_2 instance. The provider serves no data: delete and update
 * return 0, and getType, insert and query return null.
 */
package com.google.android.gms.ads;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import w5.u2_2;

public class MobileAdsInitProvider extends ContentProvider {
   public final u2_2 q = new u2_2();

   public final void attachInfo(Context context, ProviderInfo info) {
      // All startup work is delegated, so the field q must exist before this runs, which the field
      // initializer guarantees.
      this.q.attachInfo(context, info);
   }

   public final int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
   }

   public final String getType(Uri uri) {
      return null;
   }

   public final Uri insert(Uri uri, ContentValues values) {
      return null;
   }

   public final boolean onCreate() {
      // Returns false because this provider does no setup of its own here.
      return false;
   }

   public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      return null;
   }

   public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
   }
}
