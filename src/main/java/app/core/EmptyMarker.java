package app.core;

import app.marker.Marker;

/**
 * Empty {@link Marker} implementation.
 */
public final class EmptyMarker implements Marker {

}
