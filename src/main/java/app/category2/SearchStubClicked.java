/*
 * Stateless view action used through one shared instance. All SearchStubClicked objects compare
 * equal and share one constant hash code, and toString gives the class name.
 */
package app.category2;

public final class SearchStubClicked extends ViewAction {
    public static final SearchStubClicked instance = new SearchStubClicked();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchStubClicked)) {
            return false;
        }
        SearchStubClicked other = (SearchStubClicked) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -907326327;
    }

    @Override
    public final String toString() {
        return "SearchStubClicked";
    }
}
