/*
 * A field-less PolicyMarker implementation exposing one shared INSTANCE for callers.
 */
package app.payment3;

public final class DefaultPolicy implements PolicyMarker {
    public static final DefaultPolicy INSTANCE = new DefaultPolicy();
}
