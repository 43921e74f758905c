/*
 * Wraps a list of AdditionalOptionUiModel as one list item with a fixed diff key and parcels it as
 * a count followed by each option's fields. createFromParcel reads one int count and then that
 * many options. So whatever CodecUtils.writeListSizeAndIterator puts into dest before the elements
 * has to be exactly that one int.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils

data class AdditionalOptionsItemModel(
    val additionalOptions: List<AdditionalOptionUiModel>
) : BaseUiModel(), Parcelable {

    /**
     * Every instance returns the same key, the class's simple name, so any two of these items
     * share one diff identity.
     */
    override val diffKey: Any get() = AdditionalOptionsItemModel::class.java.simpleName

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalOptionsItemModel> = object : Parcelable.Creator<AdditionalOptionsItemModel> {
            override fun createFromParcel(source: Parcel): AdditionalOptionsItemModel {
    // A count of 0 yields an empty list; each repeat has AdditionalOptionUiModel.CREATOR consume
    // one option's fields in write order.
    val optionUiModels = source.readInt().let { size -> ArrayList<AdditionalOptionUiModel>(size).apply {	repeat(size) { add(AdditionalOptionUiModel.CREATOR.createFromParcel(source)) }	} }
    return AdditionalOptionsItemModel(optionUiModels)
            }

            override fun newArray(size: Int): Array<AdditionalOptionsItemModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdditionalOptionsItemModel) return false

        if (additionalOptions != other.additionalOptions) return false

        return true
    }

    override fun hashCode(): Int {
        return additionalOptions.hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val iterator = CodecUtils.writeListSizeAndIterator(additionalOptions, dest)
        while (iterator.hasNext()) {
            // Each option appends its fields right after the previous one's, with no separator, so
            // the element write and read layouts must match.
            val option = iterator.next() as AdditionalOptionUiModel
            option.writeToParcel(dest, flags)
        }
    }
}
