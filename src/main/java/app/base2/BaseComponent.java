package app.base2;

import app.store3.StateParcelable;

/**
 * Groups components whose state is carried through StateParcelable; it adds only the text that the screen shows.
 */
public abstract class BaseComponent implements StateParcelable {
    /** The text the exchange conditions screen shows for this state; none by default. */
    public CharSequence getDescription() {
        return null;
    }
}
