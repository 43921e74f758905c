/*
 * Abstract StateParcelable exposing a count, a boxed enabled flag, and withCount returning a
 * LimitedValue for a given count.
 */
package app.events4;

import app.store3.StateParcelable;

public abstract class LimitedValue implements StateParcelable {
    public abstract int getCount();

    public abstract Boolean isEnabled();

    public abstract LimitedValue withCount(int i);
}
