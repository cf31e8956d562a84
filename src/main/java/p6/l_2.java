package p6;

/**
 * Target passed to MiscUtils.scrollTo; no member of it is used.
 */
public interface l_2 {
}
