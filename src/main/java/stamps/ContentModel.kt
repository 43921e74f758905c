/*
 * Hand-written Parcelable for the stamps block's title and product card.
 */
package stamps

import android.os.Parcel
import android.os.Parcelable
import stamp.card.StampProductCardUiModel

/** The home feed's stamps block's content: its title and the stamp product's card. */
data class ContentModel(
    val title: String?,
    val productCard: StampProductCardUiModel?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the title and then the card; createFromParcel reads them back in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeParcelable(productCard, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentModel> {
            // Uses the card class's loader to find the nested Parcelable. Either field may come
            // back null.
            override fun createFromParcel(parcel: Parcel) =
                ContentModel(parcel.readString(), parcel.readParcelable(StampProductCardUiModel::class.java.classLoader))

            override fun newArray(size: Int) = arrayOfNulls<ContentModel>(size)
        }
    }
}
