/*
 * A ViewEvent with no data, exposed through one shared static instance.
 */
package app.events;

public final class DefaultViewEvent extends ViewEvent {
    public static final DefaultViewEvent instance = new DefaultViewEvent();
}
