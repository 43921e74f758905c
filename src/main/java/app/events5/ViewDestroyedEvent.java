/*
 * Data-free event; any two instances are equal and share one hash, so INSTANCE serves wherever one
 * is needed.
 */
package app.events5;

public final class ViewDestroyedEvent extends AppEvent {
    public static final ViewDestroyedEvent INSTANCE = new ViewDestroyedEvent();

    public boolean equals(Object obj) {
        return this != obj ? (obj instanceof ViewDestroyedEvent) && true : true;
    }

    public int hashCode() {
        return 1679295356;
    }

    public String toString() {
        return "ViewDestroyed";
    }
}
