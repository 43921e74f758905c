/*
 * Single shared BaseMarker instance with no fields, compared by reference.
 */
package app.events4;

public final class MarkerR extends BaseMarker {
    public static final MarkerR INSTANCE = new MarkerR();
}
