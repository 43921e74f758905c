/*
 * Singleton list item marking an empty state, keyed by its class name.
 */
package app.product3

import android.os.Parcel
import android.os.Parcelable

object EmptyState : UiItem() {

    override val diffKey: Any get() = EmptyState::class.java.simpleName

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A placeholder int is written so createFromParcel has something to read back; it is
        // discarded and the singleton is returned.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyState> = object : Parcelable.Creator<EmptyState> {
        override fun createFromParcel(parcel: Parcel): EmptyState {
            parcel.readInt()
            return EmptyState
        }

        override fun newArray(size: Int): Array<EmptyState?> = arrayOfNulls(size)
    }

}
