/*
 * Parcels the selected level header as a single string; CREATOR asserts it non-null, so a parcel
 * holding null throws NullPointerException on read.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class FriendshipScreenArguments(val selectedLevelHeader: String) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(selectedLevelHeader)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ArgumentsCreator { `in` -> FriendshipScreenArguments(`in`.readString()!!) }
    }
}
