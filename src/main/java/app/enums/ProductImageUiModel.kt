package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.events6.ModelCreator

data class ProductImageUiModel(
    val id: String,
    val imageUrl: String,
    val size: Int? = null,
    val paddingRight: Int? = null,
    val labels: List<LabelUiModel>? = null
) : DiffItem {

    /**
     * Diffing matches items by id, so two images with the same id are treated as one item that may
     * have changed.
     */
    override val diffKey: Any get() = id

    /**
     * The payload is the new item itself. Content equality is data-class equality over all five
     * fields, labels included.
     */
    override fun getChangePayload(other: DiffItem): Any = other
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(imageUrl)
        if (size == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(size)
        }
        if (paddingRight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(paddingRight)
        }
        if (labels == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(labels.size)
            for (element in labels) {
                // Every label must be Parcelable at runtime, otherwise this cast throws
                // ClassCastException while writing.
                out.writeParcelable(element as Parcelable, flags)
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ProductImageUiModel> =
            ModelCreator(22) as Parcelable.Creator<ProductImageUiModel>
    }
}
