package com.dormevo.finance.library;

/**
 * The login session of the library screens.
 */
public final class SessionManager {

    private SessionManager() {
    }

    /** Ends the session: the next screen created asks for the password again, if one is set. */
    public static void clearSession() {
        BaseFinanceApp.loginRequired = true;
    }
}
