/*
 * Wraps a missions carousel model as a promo details item, carrying itemType and differentiableId
 * alongside it. The parcel holds the carousel model first, then the two enum names, and CREATOR
 * reads them in that order, loading the carousel through the class loader of
 * MissionsCarouselViewUiModel and requiring it to be non-null.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.missions.MissionsCarouselViewUiModel

data class PromoDetailsMissionsCarouselUiModel(
    val missionsCarouselViewUiModel: MissionsCarouselViewUiModel,
    override val itemType: PromoDetailsItemType,
    override val differentiableId: PromoDetailsItemType,
) : PromoItemBase() {
    companion object {
        // Creator shared by the promo detail models, selected by index
        @JvmField
        val CREATOR: Parcelable.Creator<PromoDetailsMissionsCarouselUiModel> =
            ParcelableCreator.create { parcel ->
                PromoDetailsMissionsCarouselUiModel(
                    parcel.readParcelable(MissionsCarouselViewUiModel::class.java.classLoader)!!,
                    PromoDetailsItemType.valueOf(parcel.readString()!!),
                    PromoDetailsItemType.valueOf(parcel.readString()!!),
                )
            }
    }

    /**
     * Reports itemType as the screen, so the type is chosen by whoever builds the model.
     */
    override fun provideScreen() = itemType

    override fun toString(): String =
        "MissionsCarousel(missionsCarouselViewUiModel=$missionsCarouselViewUiModel, itemType=$itemType, " +
            "differentiableId=$differentiableId)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(missionsCarouselViewUiModel, flags)
        dest.writeString(itemType.name)
        dest.writeString(differentiableId.name)
    }
}
