/*
 * Empty final class with no members; it holds no state and defines no behavior.
 */
package android.support.v4.media;

public final class l_2 {
}
