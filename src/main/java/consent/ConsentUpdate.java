package consent;

/** An update of the user's consent information and the callback of its success. */
public final class ConsentUpdate {

    private ConsentUpdate() {
    }

    /** Told when the consent information was updated. */
    public interface SuccessListener {
        void onSuccess();
    }
}
