package app.consent;

/** Updating of the user's consent information and the callback of a successful update. */
public final class ConsentInfoManager {

    private ConsentInfoManager() {
    }

    /** Told when the consent information was updated. */
    public interface ConsentInfoListener {
        void onConsentInfoUpdateSuccess();
    }
}
