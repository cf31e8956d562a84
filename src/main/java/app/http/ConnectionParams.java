package app.http;

import util.Preconditions;

import params.RequestParams;

/**
 * An adaptor for accessing connection parameters in {@link RequestParams}.
 * This includes connection manager parameters.
 *
 */
@Deprecated
public final class ConnectionParams  {

    /**
     * Returns the connection manager timeout if one is set, otherwise the
     * connection timeout. The default value is zero.
     *
     * @return timeout in milliseconds
     */
    public static long
    getConnectionTimeout(final RequestParams params) {
        Preconditions.checkNotNull(params, "HTTP parameters");

        // A manager timeout stored as any type other than Long throws ClassCastException here, and
        // it takes precedence.
        Long timeout  =(Long) params.getObject
            ("http.conn-manager.timeout");
        if (timeout != null) {
            return timeout;
        }

        return params.getInt(0, "http.connection.timeout");
    }

}
