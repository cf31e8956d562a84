package app.consent;

/** An error of loading or showing the consent form: its code and message. */
public final class ConsentFormError {
    public final int code;
    public final String message;

    public ConsentFormError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
