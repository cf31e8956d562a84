/*
 * Deprecated holder that keeps one pi instance in a final field.
 */
package galnevik;

import ads_mobile_sdk.pi;

@Deprecated
public final class LegacyAdHolder {

    public final pi ad;

    public LegacyAdHolder(pi adResponse) {
        this.ad = adResponse;
    }
}
