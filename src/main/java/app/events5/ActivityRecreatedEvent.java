/*
 * Marker event with no data; every instance equals every other and shares one constant hash, so
 * INSTANCE can stand for all.
 */
package app.events5;

public final class ActivityRecreatedEvent extends AppEvent {
    public static final ActivityRecreatedEvent INSTANCE = new ActivityRecreatedEvent();

    public boolean equals(Object obj) {
        return this != obj ? (obj instanceof ActivityRecreatedEvent) && true : true;
    }

    public int hashCode() {
        return -846485106;
    }

    public String toString() {
        return "ActivityRecreated";
    }
}
