/*
 * Abstract base for UI events, each of which is a StateParcelable.
 */
package app.category2;

import app.store3.StateParcelable;

public abstract class UiEvent implements StateParcelable {}
