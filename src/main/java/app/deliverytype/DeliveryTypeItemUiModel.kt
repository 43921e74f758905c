/*
 * A selectable delivery-type option for a toggle list, holding texts, an icon, selection and
 * disabled state, the delivery type, and optional descriptions, which can be passed through a
 * Parcel. Diffing identifies items by id alone, while content comparison uses data-class equality
 * over every field. So any field change on the same id counts as changed content. writeToParcel
 * and CREATOR share one field order. Nested descriptions are written by their own writeToParcel
 * and read back with DeliveryTypeDescriptionUiModel.CREATOR.
 */
package app.deliverytype

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.diff.DiffItem
import app.parcelable.ParcelableCreator
import delivery4.DeliveryType2 as DeliveryType
import toggle.SelectableItem

data class DeliveryTypeItemUiModel(
    val id: String,
    val title: String,
    val subtitle: String,
    @DrawableRes val iconResId: Int,
    override val isSelected: Boolean,
    @ColorRes val selectedSubtitleColor: Int,
    private val disabled: Boolean,
    val deliveryType: DeliveryType,
    val description: String?,
    val descriptions: List<DeliveryTypeDescriptionUiModel>?,
    val isHighLoad: Boolean?,
) : SelectableItem, Parcelable {

    /**
     * The three leading strings are read with a non-null assertion, so a parcel holding null there
     * throws. The enum-like delivery type is read back through readSerializable and a cast.
     */
    companion object {
        // Kind 21 of the merged model creator: reads the fields in writeToParcel's order.
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryTypeItemUiModel> = ParcelableCreator.create { parcel ->
            DeliveryTypeItemUiModel(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                parcel.readInt() != 0, parcel.readInt(), parcel.readInt() != 0,
                parcel.readSerializable() as DeliveryType, parcel.readString(),
                if (parcel.readInt() == 0) null
                else List(parcel.readInt()) { DeliveryTypeDescriptionUiModel.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }
    }

    /**
     * Keying on id alone means a changed title or selection on the same id is treated as an
     * update, not a new item.
     */
    override val diffKey: Any get() = id

    override fun getChangePayload(other: DiffItem): Any = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun isDisabled(): Boolean = disabled

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(title)
            writeString(subtitle)
            writeInt(iconResId)
            writeInt(if (isSelected) 1 else 0)
            writeInt(selectedSubtitleColor)
            writeInt(if (disabled) 1 else 0)
            writeSerializable(deliveryType)
            writeString(description)
            // Nullable list: presence flag, size, then each element
            if (descriptions == null) {
                writeInt(0)
            } else {
                // The size is written before the elements so the reader can build a List of
                // exactly that many entries.
                writeInt(1)
                writeInt(descriptions.size)
                descriptions.forEach { it.writeToParcel(this, flags) }
            }
            // This is stored as a tri-state. Null writes 0, true writes 1, 1, and false writes 1,
            // 0.
            if (isHighLoad == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isHighLoad) 1 else 0)
            }
        }
    }
}
