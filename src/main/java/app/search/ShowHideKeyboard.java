/*
 * Keyboard effect carrying one boolean, showKeyboard; it is a value type whose equality and hash
 * depend only on that flag, so true hashes to 1 and false to 0.
 */
package app.search;

public final class ShowHideKeyboard extends KeyboardEvent {

    public final boolean showKeyboard;

    public ShowHideKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShowHideKeyboard that)) return false;
        return this.showKeyboard == that.showKeyboard;
    }

    public int hashCode() {
        return this.showKeyboard ? 1 : 0;
    }

    public String toString() {
        return "ShowHideKeyboard(show=" + this.showKeyboard + ")";
    }
}
