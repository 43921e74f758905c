package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

/** The products block while it has no products to show (the view model puts it in their place). */
data object EmptyProductsCarouselItem : PromoDetailsProductsUiModel() {
    @JvmField
    val CREATOR: Parcelable.Creator<EmptyProductsCarouselItem> = ParcelableCreator.create { parcel ->
        // One int stands for the singleton.
        parcel.readInt()
        EmptyProductsCarouselItem
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
}
