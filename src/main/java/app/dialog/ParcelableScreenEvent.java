/*
 * Abstract base for screen events that must also be Parcelable, through StateParcelable.
 */
package app.dialog;

import app.store3.StateParcelable;

public abstract class ParcelableScreenEvent implements StateParcelable {
}
