/*
 * Deprecated holder that keeps one AdRequestData instance in a final field.
 */
package galnevik;

import adrequest.AdRequestData;

@Deprecated
public final class LegacyRequestHolder {

    public final AdRequestData request;

    public LegacyRequestHolder(AdRequestData request) {
        this.request = request;
    }
}
