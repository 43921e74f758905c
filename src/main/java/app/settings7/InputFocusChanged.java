/*
 * Immutable UI action that records whether an input has focus; two instances are equal exactly
 * when their hasFocus flags match.
 */
package app.settings7;


public final class InputFocusChanged extends UiAction {
    public final boolean hasFocus;

    public InputFocusChanged(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputFocusChanged)) {
            return false;
        }
        return this.hasFocus == ((InputFocusChanged) obj).hasFocus;
    }

    @Override
    public final int hashCode() {
        // hashCode maps true to 1 and false to 0, so equal actions get equal hashes, as equals
        // requires.
        boolean focused = this.hasFocus;
        if (focused) {
            return 1;
        }
        return focused ? 1 : 0;
    }

    @Override
    public final String toString() {
        return new StringBuilder("InputFocusChanged(hasFocus=").append(this.hasFocus).append(")").toString();
    }
}
