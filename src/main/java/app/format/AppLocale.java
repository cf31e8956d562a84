/*
 * Holds a shared locale, US by default, and the most recently constructed instance.
 */
package app.format;

import java.util.Locale;

/**
 * App locale.
 */

public final class AppLocale {
    public static AppLocale instance;
    public static Locale locale = Locale.US;

    public AppLocale() {
        AppLocale.instance = this;
    }
}
