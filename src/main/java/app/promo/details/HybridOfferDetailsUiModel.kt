/*
 * Holds the data for a hybrid offer item in the promo details list: an offer id, a carousel model
 * and minimum and maximum selection counts. The id serves as its diff key, provideScreen reports
 * HYBRID_OFFER, and the Parcelable methods write and read the four fields in the same fixed order.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import offerdetails.HybridOfferDetailsCarouselUiModel
import app.diff.DiffItem

data class HybridOfferDetailsUiModel(
    // Own getter name so it does not clash with getId() of the diff item
    @get:JvmName("getOfferId") val id: String,
    val carouselUiModel: HybridOfferDetailsCarouselUiModel,
    val partsSelectionsMaxCount: Int,
    val partsSelectionsMinCount: Int
) : DiffItem, ScreenProvider, Parcelable {

    override val diffKey: Any get() {
        return id
    }

    override fun provideScreen(): PromoDetailsItemType {
        return PromoDetailsItemType.HYBRID_OFFER
    }

    companion object CREATOR : Parcelable.Creator<HybridOfferDetailsUiModel> {
        override fun createFromParcel(parcel: Parcel): HybridOfferDetailsUiModel {
            // Reads the fields in the order writeToParcel wrote them; the !! calls throw if the id
            // or the carousel comes back null.
            return HybridOfferDetailsUiModel(
                parcel.readString()!!,
                parcel.readParcelable(HybridOfferDetailsCarouselUiModel::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<HybridOfferDetailsUiModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(carouselUiModel, flags)
        parcel.writeInt(partsSelectionsMaxCount)
        parcel.writeInt(partsSelectionsMinCount)
    }

}
