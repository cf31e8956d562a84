// Stand-in for gson's (obfuscated) object-constructor interface: only the member the app's merged classes implement.
package kb;

/**
 * Makes a new, empty instance of a type (what gson's ObjectConstructor does).
 */
public interface i_2 {
    Object e();
}
