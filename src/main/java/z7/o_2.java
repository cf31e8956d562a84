package z7;

/**
 * The error of an ad load that failed.
 */
public class o_2 {
}
