/*
 * Parcelable state recording whether the root activity has already been launched, stored in the
 * parcel as a single int.
 */
package app.events5

import android.os.Parcel
import android.os.Parcelable
import app.store3.StateParcelable

data class RootActivityState(
    val hasBeenLaunched: Boolean
) : StateParcelable {
    /**
     * Zero tells the framework the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is written as 1 or 0.
        dest.writeInt(if (hasBeenLaunched) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RootActivityState> {
            override fun createFromParcel(parcel: Parcel): RootActivityState {
                return RootActivityState(
                    (parcel.readInt() != 0)
                )
            }

            override fun newArray(size: Int): Array<RootActivityState?> = arrayOfNulls(size)
        }
    }
}
