/*
 * Parcelable event wrapping a BraveLinViewUiModel, written to the parcel as one nested parcelable
 * and rebuilt from it through CREATOR.
 */
package app.events6

import android.os.Parcel
import android.os.Parcelable
import app.bravelin.BraveLinViewUiModel
import app.parcelable.ParcelableCreator

data class Empty(val uiModel: BraveLinViewUiModel) : BaseEvent() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Empty> = ParcelableCreator.create { `in` ->
            val braveLinViewModel: BraveLinViewUiModel =
                `in`.readParcelable(Empty::class.java.classLoader)!!
            // The model is read with this class's loader, and the !! throws if the parcel held
            // null for it.
            Empty(braveLinViewModel)
        }
    }
}
