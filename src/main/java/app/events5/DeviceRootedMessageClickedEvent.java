/*
 * Data-free event whose equals matches any instance of the class, so INSTANCE, the fixed hash and
 * the fixed text describe every instance alike.
 */
package app.events5;

public final class DeviceRootedMessageClickedEvent extends AppEvent {
    public static final DeviceRootedMessageClickedEvent INSTANCE = new DeviceRootedMessageClickedEvent();

    public boolean equals(Object obj) {
        return this != obj ? (obj instanceof DeviceRootedMessageClickedEvent) && true : true;
    }

    public int hashCode() {
        return 627965807;
    }

    public String toString() {
        return "DeviceRootedMessageClicked";
    }
}
