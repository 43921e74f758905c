/*
 * Marker interface extending BaseMarker; StateSet implements it.
 */
package app.payment3;

public interface StateMarker extends BaseMarker {
}
