/*
 * Describes one promo banner item for a diffing list and for Parcel transfer. The id is the diff
 * key, so the list treats items with the same id as the same row, while equality across all eight
 * fields decides whether that row's contents changed. The parcel writes fields in declaration
 * order, using Java serialization for button and optimizedImage and a 0/1 flag before the nullable
 * text colour; createFromParcel reads them back in the same order.
 */
package app.promo.banner

import android.os.Parcel
import android.os.Parcelable
import app.common3.OptimizedImage
import app.content.Button
import app.diff.DiffItem

class PromoBannerItemUiModel(
    val id: String,
    val imageUrl: String,
    val button: Button?,
    val order: Int,
    val text: String?,
    val textColor: Int?,
    val textVisibility: Boolean,
    val optimizedImage: OptimizedImage?,
) : DiffItem, Parcelable {

    /**
     * Items sharing an id in one list are treated as the same entry by the diff.
     */
    override val diffKey: Any get() = id

    /**
     * Relies on equals, so an item of another DiffItem type is never reported as having the same
     * contents.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean = equals(other)

    /**
     * The payload is the new item itself, so a receiver gets the whole updated model rather than a
     * field-by-field delta.
     */
    override fun getChangePayload(other: DiffItem): DiffItem = other

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoBannerItemUiModel) return false
        if (id != other.id) return false
        if (imageUrl != other.imageUrl) return false
        if (button != other.button) return false
        if (order != other.order) return false
        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (textVisibility != other.textVisibility) return false
        if (optimizedImage != other.optimizedImage) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = (result * 31) + imageUrl.hashCode()
        result = (result * 31) + (button?.hashCode() ?: 0)
        result = (result * 31) + order
        result = (result * 31) + (text?.hashCode() ?: 0)
        // A null colour adds 0, just as a colour value of 0 does; equals still tells the two apart
        // because it compares the nullable values directly.
        result = (result * 31) + (textColor ?: 0)
        result = (result * 31) + (if (textVisibility) 1 else 0)
        result = (result * 31) + (optimizedImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PromoBannerItemUiModel(id=$id, imageUrl=$imageUrl, button=$button, order=$order, text=$text, textColor=$textColor, textVisibility=$textVisibility, optimizedImage=$optimizedImage)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(imageUrl)
        // Button and OptimizedImage travel through Java serialization and may be null; the reader
        // casts them back to their nullable types.
        out.writeSerializable(button)
        out.writeInt(order)
        out.writeString(text)
        if (textColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(textColor)
        }
        out.writeInt(if (textVisibility) 1 else 0)
        out.writeSerializable(optimizedImage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PromoBannerItemUiModel> {
            override fun createFromParcel(parcel: Parcel): PromoBannerItemUiModel {
                // Both were written from non-null properties, so a null here means the parcel is
                // out of step and !! throws.
                val id = parcel.readString()!!
                val imageUrl = parcel.readString()!!
                // A serialized null becomes null through the nullable cast, while an object of
                // another type throws ClassCastException.
                val button = parcel.readSerializable() as Button?
                val order = parcel.readInt()
                val text = parcel.readString()
                val textColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val textVisibility = parcel.readInt() != 0
                val optimizedImage = parcel.readSerializable() as OptimizedImage?
                return PromoBannerItemUiModel(
                    id = id,
                    imageUrl = imageUrl,
                    button = button,
                    order = order,
                    text = text,
                    textColor = textColor,
                    textVisibility = textVisibility,
                    optimizedImage = optimizedImage
                )
            }

            override fun newArray(size: Int): Array<PromoBannerItemUiModel?> = arrayOfNulls(size)
        }
    }
}
