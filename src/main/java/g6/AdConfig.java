package g6;

/** Ad settings of a screen: the kind of banner it uses. */
public final class AdConfig {
    public final int kind;

    public AdConfig(int kind) {
        this.kind = kind;
    }
}
