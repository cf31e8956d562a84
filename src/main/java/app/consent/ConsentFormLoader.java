package app.consent;

/** Loading of the consent form and the callback that reports how it ended. */
public final class ConsentFormLoader {

    private ConsentFormLoader() {
    }

    /** Told when the consent form could not be loaded or shown, or when none was needed (null). */
    public interface ConsentFormListener {
        void onConsentFormError(ConsentFormError error);
    }
}
