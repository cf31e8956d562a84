package app.trace;

import ads_mobile_sdk.EllipsisFormatter;

import android.os.Trace;

/**
 * {@link AutoCloseable} helper for {@link android.os.Trace#beginSection(String)}.
 * <p>
 * Tags longer than 127 characters are cut to 124 characters and
 * joined with "..." by
 * {@link EllipsisFormatter#ellipsize(CharSequence, String)}.
 */
public final class TraceSection implements AutoCloseable {

  /**
   * Begins a trace section with the given tag.
   *
   * @param tag The string tag of the section.
   */
  public static void beginTrace(String tag) {
    // Cutting to 124 leaves room for the three-character "...", so a 200-character tag becomes
    // 127.
    android.os.Trace.beginSection(tag.length() > 127
        ? EllipsisFormatter.ellipsize(tag.substring(0, 124), "...")
        : tag);
  }

  @Override
  public void close() {
    // Must run on the thread that called beginTrace.
    Trace.endSection();
  }
}
