/*
 * Search event with no data; IDLE is the shared instance for reuse.
 */
package app.search;

public final class IdleEvent extends SearchEvent {
    public static final IdleEvent IDLE = new IdleEvent();
}
