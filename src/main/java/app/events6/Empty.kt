package app.events6

import android.os.Parcel
import android.os.Parcelable
import app.bravelin.BraveLinViewUiModel
import app.model.offer.OfferParcelCreator

data class Empty(val uiModel: BraveLinViewUiModel) : BaseEvent() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable puts the class name before the fields, so reading must expect that
        // prefix.
        out.writeParcelable(uiModel, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Empty> = OfferParcelCreator(29) as Parcelable.Creator<Empty>
    }
}
