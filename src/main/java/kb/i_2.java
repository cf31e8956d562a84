package kb;

/**
 * Makes a new, empty instance of a type (what gson's ObjectConstructor does).
 */
public interface i_2 {
    Object e();
}
