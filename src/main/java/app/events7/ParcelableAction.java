/*
 * Abstract base for actions that also implement StateParcelable, and so Parcelable.
 */
package app.events7;

import app.store3.StateParcelable;

public abstract class ParcelableAction implements StateParcelable {
}
