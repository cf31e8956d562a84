package request;

/**
 * Parameters of a consent information update request. The defaults are used: no debug settings
 * and the user is not tagged as under the age of consent.
 */
public final class RequestParameters {
    public final boolean tagForUnderAgeOfConsent;

    public RequestParameters() {
        this.tagForUnderAgeOfConsent = false;
    }
}
