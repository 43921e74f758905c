/*
 * Common base for UI actions that are parcelable as part of state.
 */
package app.banner.action;

import app.store3.StateParcelable;

public abstract class UiAction implements StateParcelable {
}
