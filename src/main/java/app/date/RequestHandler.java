/*
 * The constructor passes its runtime class to h_2.e. handle checks paramTarget with paramChecker,
 * then sets paramState.a to 1 unless v.h_2.b maps it to 4.
 */
package app.date;

import k9.h_2;

import l9.k_2;
import l9.p_2;

public class RequestHandler
{
  public RequestHandler()
  {
    h_2.e(getClass());
  }

  public static void handle(k_2 paramRequest, p_2 paramTarget, n9.c_2 paramChecker, m9.d_2 paramState, ja.e_2 paramContext)
  {
    if (paramChecker.a(paramTarget, paramContext)) {
      throw null;
    }
    int i = v.h_2.b(paramState.a);
    if ((i == 1) || (i == 2)) {
      throw null;
    }
    if (i != 4) {
      paramState.a = 1;
    }
  }
}
