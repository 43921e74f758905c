/*
 * Empty marker interface that StateMarker extends to share one type.
 */
package app.payment3;

public interface BaseMarker {
}
