package com.google.firebase;

import android.widget.TextView;

/** Input check: whether a text field holds nothing but blanks. */
public final class c_2 {
  private c_2() {
  }

  public static boolean a(TextView view) {
    return view.getText().toString().trim().length() == 0;
  }
}
