/*
 * Stateless UI action for an add-card click, exposed as one shared instance.
 */
package app.settings7;

public final class OnAddCardClick extends UiAction {
    public static final OnAddCardClick instance = new OnAddCardClick();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof OnAddCardClick);
    }

    @Override
    public final int hashCode() {
        // Any OnAddCardClick equals any other, so a single constant hash keeps hashing consistent
        // with equals.
        return 756827686;
    }

    @Override
    public final String toString() {
        return "OnAddCardClick";
    }
}
