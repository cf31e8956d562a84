package kd;

/** A registration that is told once, through m, that it ended; the value may be null. */
public interface o1_2 {
    void m(Object value);
}
