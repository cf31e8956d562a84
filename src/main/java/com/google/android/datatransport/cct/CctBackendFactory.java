/*
 * Builds the transport backend by passing three values from the creation context to b_2's
 * constructor.
 */
package com.google.android.datatransport.cct;

import androidx.annotation.Keep;

import b5.b_2;

import e5.d_2;
import e5.h_2;
import e5.l_2;

@Keep
public class CctBackendFactory implements d_2 {
   public l_2 create(h_2 context) {
      return new b_2(context.a(), context.d(), context.c());
   }
}
