/*
 * Display model for one part of a hybrid offer, used as a diffable list item and passed as a
 * Parcelable. Diffing matches rows by id and compares content by data-class equality.
 * writeToParcel writes fields in constructor order, and CREATOR reads them back in that same
 * order.
 */
package ui.hybridofferpart

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.diff.DiffItem
import app.products.block.ProductsCarouselUiModel
import app.proto.rewards.CaretGravity
import feedui.IconUiModel
import feedui.LinkUiModel

data class HybridOfferPartUiModel(
    val id: String,
    val header: String?,
    val descriptionHeader: String?,
    val backgroundImageUrl: String?,
    val icon: IconUiModel,
    val description: SpannedString?,
    val isChecked: Boolean,
    val isDisabled: Boolean,
    val needChoice: Boolean,
    val date: String?,
    val url: LinkUiModel?,
    val productCarousel: ProductsCarouselUiModel?
) : DiffItem, Parcelable {

    /**
     * Rows are matched by id alone, so two parts with the same id count as one item even when
     * other fields differ.
     */
    override val diffKey: Any get() = id

    override fun areContentsTheSame(diffItem: DiffItem) = this == diffItem

    /**
     * The payload is the whole new item rather than a field-level change.
     */
    override fun getChangePayload(other: DiffItem): Any? = other
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(header)
        out.writeString(descriptionHeader)
        out.writeString(backgroundImageUrl)
        out.writeParcelable(icon, flags)
        // The description is written with CaretGravity's helper and read back with
        // CaretGravity.readSpannedString.
        CaretGravity.writeCharSequence(description, out, flags)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isChecked) 1 else 0)
        out.writeInt(if (isDisabled) 1 else 0)
        out.writeInt(if (needChoice) 1 else 0)
        out.writeString(date)
        out.writeParcelable(url, flags)
        out.writeParcelable(productCarousel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HybridOfferPartUiModel> = object : Parcelable.Creator<HybridOfferPartUiModel> {
            // Reads must follow writeToParcel's order exactly; id and icon take !! because they
            // are written from non-null properties.
            override fun createFromParcel(parcel: Parcel) = HybridOfferPartUiModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(HybridOfferPartUiModel::class.java.classLoader)!!,
                CaretGravity.readSpannedString(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readParcelable(HybridOfferPartUiModel::class.java.classLoader),
                parcel.readParcelable(HybridOfferPartUiModel::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<HybridOfferPartUiModel>(size)
        }
    }
}
