/*
 * Single shared EventMarker implementation exposed through its INSTANCE field.
 */
package app.payment3;

public final class DefaultEventSink implements EventMarker {
    public static final DefaultEventSink INSTANCE = new DefaultEventSink();
}
