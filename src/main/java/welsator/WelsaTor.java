/*
 * Wraps a DeferredValue in crashlytics b_2 and returns what futures b_2.a makes of it.
 */
package welsator;

import async.DeferredValue;

public final class WelsaTor {

  public static androidx.concurrent.futures.b_2.d_2 toFuture(DeferredValue deferred) {
    return androidx.concurrent.futures.b_2.a(new com.google.firebase.crashlytics.b_2(deferred));
  }
}
