/*
 * Carousel model for a block whose products are known only by id and are not yet loaded. It
 * parcels itself field by field, and CREATOR reads the same fields back in the same order.
 */
package app.products.block

import android.os.Parcel
import android.os.Parcelable
import feedui.ButtonUiModel

data class PendingLoadProducts(
    override val header: String,
    override val textBelowHeader: String?,
    override val backgroundImageUrl: String?,
    override val backgroundColor: Int?,
    override val button: ButtonUiModel?,
    override val productIds: List<String>
) : ProductsCarouselUiModel() {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly, or every later
     * field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(textBelowHeader)
        parcel.writeString(backgroundImageUrl)
        // A presence flag precedes the optional colour: a colour of 5 writes 1 then 5, while null
        // writes only 0.
        parcel.writeInt(backgroundColor?.let { 1 } ?: 0)
        backgroundColor?.let(parcel::writeInt)
        parcel.writeParcelable(button, flags)
        parcel.writeStringList(productIds)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PendingLoadProducts> = object : Parcelable.Creator<PendingLoadProducts> {
            override fun createFromParcel(parcel: Parcel) = PendingLoadProducts(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readParcelable(PendingLoadProducts::class.java.classLoader),
                parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<PendingLoadProducts>(size)
        }
    }
}
