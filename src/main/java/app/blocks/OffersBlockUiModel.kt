/*
 * Wraps an offers carousel as a feed block keyed by its id, written to a Parcel as the id and then
 * the carousel.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable
import oblerel.OffersCarouselUiModel

data class OffersBlockUiModel(
    val id: String,
    val offersCarouselUiModel: OffersCarouselUiModel
) : Block() {

    override val diffKey: Any = id

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Keep this order in step with createFromParcel, which takes the first string as the id.
        out.writeString(id)
        out.writeParcelable(offersCarouselUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OffersBlockUiModel> = object : Parcelable.Creator<OffersBlockUiModel> {
            override fun createFromParcel(parcel: Parcel): OffersBlockUiModel {
                // Either value being absent from the parcel makes a non-null assertion throw here.
                return OffersBlockUiModel(
                    parcel.readString()!!,
                    parcel.readParcelable<OffersCarouselUiModel>(OffersCarouselUiModel::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<OffersBlockUiModel?> = arrayOfNulls(size)
        }
    }
}
