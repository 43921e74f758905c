/*
 * Search event reporting whether the search text has focus; it is a value type whose equality and
 * hash depend only on that flag, with true hashing to 1 and false to 0.
 */
package app.search;

public final class SearchTextFocused extends SearchEvent {

    public final boolean hasFocus;

    public SearchTextFocused(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchTextFocused that)) return false;
        return this.hasFocus == that.hasFocus;
    }

    public int hashCode() {
        return this.hasFocus ? 1 : 0;
    }

    public String toString() {
        return "SearchTextFocused(hasFocus=" + this.hasFocus + ")";
    }
}
