/*
 * Single shared BaseAction instance with no fields, compared by reference.
 */
package app.events4;

public final class MarkerM extends BaseAction {
    public static final MarkerM INSTANCE = new MarkerM();
}
