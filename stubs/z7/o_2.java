// Stand-in for the Mobile Ads SDK's (obfuscated) load error type.
package z7;

/**
 * The error of an ad load that failed.
 */
public class o_2 {
}
