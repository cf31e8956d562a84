package m9;

/**
 * An authentication scheme; a() gives its name, such as "basic".
 */
public interface a_2 {
    String a();
}
