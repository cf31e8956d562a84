/*
 * Keeps one of several kinds of state in the untyped field b, chosen by the mode number a. Mode 1
 * holds an EnumMap from each w3_2 to an l_2 status, filled by b or c and written out by toString.
 * Mode 2 leaves b null so that a Context can be stored there. Any other mode holds an
 * AtomicInteger. The method a reads b as a Context and wires a fresh x5.e_2 from it, so it only
 * works once b holds a non-null Context.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;

import app.measurement.l_2;
import app.measurement.w3_2;

import java.util.EnumMap;
import java.util.concurrent.atomic.AtomicInteger;

final public class ll {
  public final int a;
  public Object b;

  /**
   * The mode fixes what b holds. Only mode 1 supports b, c and the digit form of toString, because
   * those methods cast b to EnumMap.
   */
  public ll(int id) {
    a=id;
    switch (id) {
      case 1:
        b = new EnumMap(w3_2.class);
        return;
      case 2:
        return;
      default:
        b=new AtomicInteger();
    }
  }

  /**
   * The defaults are copied into a new map, so later puts do not reach the caller's map.
   */
  public ll(EnumMap defaultConsent) {
    a = 1;
    EnumMap<w3_2, l_2> enumMap = new EnumMap(w3_2.class);
    this.b = enumMap;
    enumMap.putAll(defaultConsent);
  }

  /**
   * Maps integer codes to statuses. For example, -30 gives TCF, -20 and 0 give API, -10 gives
   * MANIFEST and 30 gives INITIALIZATION. Any other code, such as 10, stores UNSET.
   */
  public void b(w3_2 consentType, int status) {
    l_2 statustype = l_2.UNSET;
    if (status != -30) {
      if (status != -20) {
        if (status == -10) {
          statustype = l_2.MANIFEST;
        } else if (status == 0) {
          statustype = l_2.API;
        } else if (status == 30) {
          statustype = l_2.INITIALIZATION;
        }
      } else {
        statustype = l_2.API;
      }
    } else {
      statustype = l_2.TCF;
    }
    ((EnumMap) this.b).put(consentType, statustype);
  }

  public void c(w3_2 consentType, l_2 status) {
    ((EnumMap) this.b).put(consentType, status);
  }

  @Override
  public String toString() {
    // In mode 1 the result is "1" followed by each w3_2 status code in enum order, with absent
    // entries written as UNSET. Other modes fall back to Object.toString.
    switch (a) {
      case 1:
    StringBuilder sb = new StringBuilder("1");
    for (w3_2 consentType : w3_2.values()) {
      l_2 statustype = (l_2) ((EnumMap) this.b).get(consentType);
      if (statustype == null) {
        statustype = l_2.UNSET;
      }
      sb.append(statustype.a);
    }
    return sb.toString();
      default:return super.toString();
    }
  }


  /**
   * A null Context throws. The holder takes its provider from b, and the store provider f is
   * shared by the scheduler, the uploader and the r_2 instance that go into g.
   */
  public x5.e_2 a() {
    Context context = (Context) this.b;
    if (context == null) {
      throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }
    x5.e_2 daggerWrapper_MyApplication_MyApplicationComponent = new x5.e_2();
    daggerWrapper_MyApplication_MyApplicationComponent.a = z5.a_2.a(x5.i_2.a_2.a);
    daggerWrapper_MyApplication_MyApplicationComponent.b = new d4.l3_2(context);
    mp mpHolder = new mp(daggerWrapper_MyApplication_MyApplicationComponent.b);
    daggerWrapper_MyApplication_MyApplicationComponent.c = z5.a_2.a(new y5.j_2(daggerWrapper_MyApplication_MyApplicationComponent.b, mpHolder));
    daggerWrapper_MyApplication_MyApplicationComponent.d = new e6.x_2(daggerWrapper_MyApplication_MyApplicationComponent.b);
    daggerWrapper_MyApplication_MyApplicationComponent.e = z5.a_2.a(new e6.e_2(daggerWrapper_MyApplication_MyApplicationComponent.b));
    ac.a_2 storeProvider = z5.a_2.a(new e6.o_2(daggerWrapper_MyApplication_MyApplicationComponent.d, daggerWrapper_MyApplication_MyApplicationComponent.e));
    daggerWrapper_MyApplication_MyApplicationComponent.f = storeProvider;
     c6.f_2 jobScheduler = new c6.f_2(daggerWrapper_MyApplication_MyApplicationComponent.b, storeProvider, new ads_mobile_sdk.dh());
     c6.d_2 scheduler = new c6.d_2(daggerWrapper_MyApplication_MyApplicationComponent.a, daggerWrapper_MyApplication_MyApplicationComponent.c, jobScheduler, daggerWrapper_MyApplication_MyApplicationComponent.f, daggerWrapper_MyApplication_MyApplicationComponent.f);
     d6.o_2 uploader = new d6.o_2(daggerWrapper_MyApplication_MyApplicationComponent.b, daggerWrapper_MyApplication_MyApplicationComponent.c, daggerWrapper_MyApplication_MyApplicationComponent.f, jobScheduler, daggerWrapper_MyApplication_MyApplicationComponent.a, daggerWrapper_MyApplication_MyApplicationComponent.f, daggerWrapper_MyApplication_MyApplicationComponent.f);
    daggerWrapper_MyApplication_MyApplicationComponent.g = z5.a_2.a(new x5.p_2(scheduler, uploader, new d6.r_2(daggerWrapper_MyApplication_MyApplicationComponent.a, daggerWrapper_MyApplication_MyApplicationComponent.f, jobScheduler, daggerWrapper_MyApplication_MyApplicationComponent.f)));
    return daggerWrapper_MyApplication_MyApplicationComponent;
  }
}
