/*
 * Data-free UI event; every NoneEvent equals every other, all share one fixed hash, and NONE is
 * the shared instance.
 */
package cart.ui.state;

public final class NoneEvent implements UiEvent {
    public static final NoneEvent NONE = new NoneEvent();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof NoneEvent;
    }

    @Override
    public int hashCode() {
        return -1209919495;
    }

    @Override
    public String toString() {
        return "None";
    }
}
