/*
 * Holds one product image entry with an optional size, right padding and labels, for diff-based
 * lists and Android Parcel transfer. Entries match by id and differ by full data-class equality.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.ui.model.LabelUiModel

data class ProductImageUiModel(
    val id: String,
    val imageUrl: String,
    val size: Int? = null,
    val paddingRight: Int? = null,
    val labels: List<LabelUiModel>? = null
) : DiffItem, Parcelable {

    override val diffKey: Any get() = id

    /**
     * The change payload is simply the new item itself.
     */
    override fun getChangePayload(other: DiffItem): Any = other
    /**
     * Data-class equality covers all five constructor fields and compares labels element by
     * element.
     */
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
                // Each label is cast to Parcelable, so a label that does not implement it throws
                // ClassCastException here.
                out.writeParcelable(element as Parcelable, flags)
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ProductImageUiModel> = object : Parcelable.Creator<ProductImageUiModel> {
            override fun createFromParcel(source: Parcel): ProductImageUiModel = run {
                val id = source.readString()!!
                val url = source.readString()!!
                // By position, the first optional int fills size and the second fills
                // paddingRight, matching the write order.
                val backgroundColor = if (source.readInt() == 0) null else source.readInt()
                val infoColor = if (source.readInt() == 0) null else source.readInt()
                // Labels are read back one by one with the LabelUiModel class loader, and each is
                // asserted non-null.
                val expandedImages = if (source.readInt() == 0) null else source.readInt().let { size -> ArrayList<LabelUiModel>(size).apply {	repeat(size) { add(source.readParcelable<LabelUiModel>(LabelUiModel::class.java.classLoader)!!) }	} }
                ProductImageUiModel(id, url, backgroundColor, infoColor, expandedImages)
            }

            override fun newArray(size: Int): Array<ProductImageUiModel?> = arrayOfNulls(size)
        }
    }
}
