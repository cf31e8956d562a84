/*
 * Gathers a coroutine starter with small assertion helpers: require and requireNotNull throw
 * IllegalStateException carrying a message, and areEqual compares two possibly-null objects.
 */
package app.date;

import k8.p_2;

import app.format.NumberFormatUtils;

import l8.n_2;

import s8.d0_2;
import s8.h0_2;
import s8.q_2;
import s8.r_2;

public final class CoroutineUtilsKt
  implements m9.b_2
{
  // Builds the context for the new coroutine from the scope's context and starts the block on it.
  public static final d0_2 runBlocking(v8.d_2 paramScope, p_2 paramBlock)
  {
    e8.g_2 localEmptyContext = e8.g_2.c;
    Boolean localFalse = Boolean.FALSE;
    r_2 localFold = r_2.d;
    e8.f_2 localContext = paramScope.c;
    boolean bool1 = ((Boolean)localContext.P(localFalse, localFold)).booleanValue();
    boolean bool2 = localFalse.booleanValue();
    e8.f_2 localCombined;
    if ((!bool1) && (!bool2))
    {
      localCombined = localContext.r(localEmptyContext);
    }
    else
    {
      n_2 localRef = new n_2();
      localRef.c = localEmptyContext;
      e8.f_2 localFolded = localContext.P(localEmptyContext, new q_2(localRef));
      if (bool2) {
        localRef.c = ((e8.f_2)localRef.c).P(localEmptyContext, s8.p_2.d);
      }
      localCombined = localFolded.r((e8.f_2)localRef.c);
    }
    w8.c_2 localDefault = h0_2.a;
    // h0_2.a is added to the context only when the context is not already that object and has no
    // element under key e8.e_2.a_2.c.
    e8.f_2 localFinal = (localCombined != localDefault) && (localCombined.t(e8.e_2.a_2.c) == null) ? localCombined.r(localDefault) : localCombined;
    d0_2 localJob = new d0_2(localFinal, true);
    c8.g_2 localUnit = c8.g_2.a;
    try
    {
      v8.g_2.a(i7.b_2.o(i7.b_2.i(localJob, localJob, paramBlock)), localUnit, null);
      return localJob;
    }
    catch (Throwable localThrowable)
    {
      // If starting throws, the throwable is passed through NumberFormatUtils.a and handed to the
      // job's d, then rethrown to the caller.
      localJob.d(NumberFormatUtils.a(localThrowable));
      throw localThrowable;
    }
  }
  
  /**
   * Throws IllegalStateException with str as its message when the condition is false, and does
   * nothing when it is true.
   */
  public static final void require(String str, boolean paramBoolean)
  {
    if (paramBoolean) {
      return;
    }
    throw new IllegalStateException(str);
  }
  
  /**
   * Identity is checked first, so two nulls or the same reference are equal; a null first argument
   * with a non-null second is unequal, and otherwise the first argument's equals decides.
   */
  public static final boolean areEqual(Object paramObject1, Object paramObject2)
  {
    if (paramObject1 == paramObject2) {
      return true;
    }
    if (paramObject1 != null) {
      return paramObject1.equals(paramObject2);
    }
    return false;
  }
  
  /**
   * The message is the given name followed by " is null", e.g. "config" gives "config is null".
   */
  public static final void requireNotNull(Object paramObject, String paramString)
  {
    if (paramObject != null) {
      return;
    }
    throw new IllegalStateException(paramString.concat(" is null"));
  }

}
