package adrequest;

/** What an ad request asks for; it carries nothing, since no ad is fetched. */
public final class AdRequestSpec {
    public AdRequestSpec(Builder builder) {
    }

    public static final class Builder {
        public AdRequestSpec build() {
            return new AdRequestSpec(this);
        }
    }
}
