// Stand-in for Google's User Messaging Platform com.google.android.ump.ConsentRequestParameters (library not served).
package com.google.android.ump;

/** Parameters of a consent update request; none are needed, as consent is not required. */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
