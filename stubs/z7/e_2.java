// Stand-in for the Mobile Ads SDK's (obfuscated) ad-load callback: only the members the app implements; no ad ever loads here.
package z7;

/**
 * Told the result of an ad load: the loaded ad, or the error that kept it from loading.
 */
public interface e_2 {
    void onAdFailedToLoad(o_2 error);

    void onAdLoaded(Object ad);
}
