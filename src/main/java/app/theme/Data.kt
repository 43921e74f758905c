/*
 * Carries a loaded OffersUiModel as a screen state and parcels it by handing both writing and
 * reading to the model's own parcel code.
 */
package app.theme

import android.os.Parcel
import android.os.Parcelable
import app.model.offer.OffersUiModel
import app.parcelable.ParcelableCreator

data class Data(
    val uiModel: OffersUiModel
) : ThemeEventBase() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nothing else is written, so the creator can read the model straight from the start of
        // its data.
        uiModel.writeToParcel(dest, flags)
    }

    companion object {
        // The shared offer creator builds this type for id 3.
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Data> = ParcelableCreator.create { `in` ->
            val offers = OffersUiModel.CREATOR.createFromParcel(`in`)
            Data(offers)
        }
    }
}
