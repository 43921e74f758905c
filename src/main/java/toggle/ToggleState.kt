package toggle

import android.os.Parcel
import android.os.Parcelable

/** What a toggle view shows: nothing yet ([None]), its items ([ToggleStateData]) or no items ([ToggleStateEmpty]). */
sealed class ToggleState : Parcelable {

    object None : ToggleState() {
        override fun writeToParcel(out: Parcel, flags: Int) = Unit

        override fun describeContents() = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel) = None

            override fun newArray(size: Int) = arrayOfNulls<None>(size)
        }
    }
}
