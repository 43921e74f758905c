/*
 * Parcelable creator that rebuilds ToggleStateData through its Parcel constructor and allocates
 * nullable arrays of it.
 */
package toggle

import android.os.Parcel
import android.os.Parcelable

class ToggleDataCreator : Parcelable.Creator<ToggleStateData> {

    override fun createFromParcel(parcel: Parcel) = ToggleStateData(parcel)

    override fun newArray(size: Int) = arrayOfNulls<ToggleStateData?>(size)
}
