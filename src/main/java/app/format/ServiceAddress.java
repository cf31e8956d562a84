package app.format;

/**
 * Where the app's remote services answer. The system property "service.url" (scheme://host:port),
 * read at each call, takes the place of the scheme, host and port of an address the code names;
 * while it is unset the address stays as written.
 */
public final class ServiceAddress {

    public static final String PROPERTY = "service.url";

    private ServiceAddress() {
    }

    public static String of(String address) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return address;
        }
        int path = address.indexOf('/', address.indexOf("://") + 3);
        return base + (path < 0 ? "" : address.substring(path));
    }
}
