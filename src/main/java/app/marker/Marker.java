package app.marker;

/**
 * Marker interface: it declares no members.
 */
public interface Marker {

}
