/*
 * Data-free UI event; every instance equals every other and shares one fixed hash, so
 * ON_BACK_CLICKED can stand in for any of them.
 */
package cart.ui.state;

public final class OnBackClickedEvent implements UiEvent {
    public static final OnBackClickedEvent ON_BACK_CLICKED = new OnBackClickedEvent();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof OnBackClickedEvent;
    }

    @Override
    public int hashCode() {
        return 292260416;
    }

    @Override
    public String toString() {
        return "OnBackClicked";
    }
}
