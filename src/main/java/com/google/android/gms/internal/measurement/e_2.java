package com.google.android.gms.internal.measurement;

/**
 * String building for SQL clauses: a prefix followed by a numeric id.
 */
public final class e_2 {
  private e_2() {
  }

  /**
   * Appends the id in decimal to the prefix, so "rowid=" and 7 give "rowid=7".
   */
  public static String c(String prefix, long id) {
    return prefix + id;
  }
}
