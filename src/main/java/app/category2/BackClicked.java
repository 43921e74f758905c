/*
 * Stateless view action used through one shared instance. Any two BackClicked objects are equal,
 * share one constant hash code and print as "Back".
 */
package app.category2;

public final class BackClicked extends ViewAction {
    public static final BackClicked instance = new BackClicked();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackClicked)) {
            return false;
        }
        BackClicked backClicked = (BackClicked) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1242409425;
    }

    @Override
    public final String toString() {
        return "Back";
    }
}
