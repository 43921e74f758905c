package app.base2;

import app.store3.StateParcelable;

/**
 * Groups components whose state is carried through StateParcelable; it adds no members of its own.
 */
public abstract class BaseComponent implements StateParcelable {}
