package consent;

/** The user's consent state, as kept by the consent SDK. */
public interface ConsentState {
}
