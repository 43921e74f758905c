/*
 * Immutable UI model holding a list of parcelable partners and a text color, diffed by equals and
 * parceled as an element count, each partner through writeParcelable, then the color.
 */
package app.uimodel

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.util.CodecUtils

class PartnersUiModel(
    partners: List<Parcelable>,
    val textColor: Int
) : UiModel() {

    val partners: List<Parcelable> = partners

    override val diffKey: Any get() = PartnersUiModel::class.java.simpleName

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnersUiModel) return false

        // List equality compares elements in order, so the same partners in a different order
        // count as different content.
        if (partners != other.partners) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = partners.hashCode()
        result = 31 * result + textColor
        return result
    }

    override fun toString(): String {
        return "PartnersUiModel(partners=$partners, textColor=$textColor)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // CREATOR reads an int count before the partners, so that count must come first in the
        // parcel, followed by the partners and then textColor.
        for (partner in CodecUtils.writeListSizeAndIterator(partners, this)) {
            writeParcelable(partner, flags)
        }

        writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnersUiModel> = ParcelableCreator.create { source ->
            PartnersUiModel(
                MutableList(source.readInt()) {
                    // Each element must read back non-null, or creation throws.
                    source.readParcelable(PartnersUiModel::class.java.classLoader)!!
                },
                source.readInt()
            )
        }
    }

}
