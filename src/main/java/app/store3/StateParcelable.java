/*
 * Marker subtype of Parcelable that the parcelable event bases implement.
 */
package app.store3;

import android.os.Parcelable;

public interface StateParcelable extends Parcelable {
}
