/*
 * Holds an optional list of additional options with a feature code and a show flag, and moves them
 * through a Parcel. writeToParcel writes the code, the flag, then the list as a presence marker, a
 * count and each element's own record. The CREATOR reads the same fields in the same order and
 * rebuilds each element through AdditionalOptionUiModel.CREATOR, so the two sides must change
 * together.
 */
package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import ui.model.BaseUiModel

data class OptionsItemUiModel(
    val listAdditionalOption: List<AdditionalOptionUiModel>?,
    val featureCode: String,
    val isShowOptions: Boolean,
) : BaseUiModel() {
    /**
     * Every instance returns the same key, the class's simple name, so all OptionsItemUiModel
     * values share one diff identity whatever their contents.
     */
    override val diffKey: Any get() = OptionsItemUiModel::class.java.simpleName
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality comes from the data class and covers all three properties, and this hash mixes the
     * same three, so equal models hash equally; a null list contributes 0.
     */
    override fun hashCode(): Int {
        var result = featureCode.hashCode()
        result = 31 * result + (if (isShowOptions) 1 else 0)
        result = 31 * result + (listAdditionalOption?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OptionsItemUiModel(" +
                "featureCode=$featureCode, " +
                "isShowOptions=$isShowOptions, " +
                "listAdditionalOption=$listAdditionalOption" +
                ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureCode)
        dest.writeInt(if (isShowOptions) 1 else 0)
        // A leading 1 marks a non-null list, followed by its size
        listAdditionalOption?.run {
            dest.writeInt(1)
            dest.writeInt(listAdditionalOption.size)
            listAdditionalOption.forEach {
                it.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionsItemUiModel> = object : Parcelable.Creator<OptionsItemUiModel> {
            // The shared creator's kind 29, moved here: read in the order written.
            override fun createFromParcel(parcel: Parcel): OptionsItemUiModel {
                // A null featureCode in the parcel becomes an empty string here instead of
                // failing.
                val featureCode = parcel.readString().orEmpty()
                val isShowOptions = parcel.readInt() != 0
                // Written [1, 2, a, b] reads back as a two-element list, [1, 0] as an empty list
                // and [0] as null; each element record must be exactly what
                // AdditionalOptionUiModel.CREATOR reads.
                val options = if (parcel.readInt() != 0) List(parcel.readInt()) { AdditionalOptionUiModel.CREATOR.createFromParcel(parcel) } else null
                return OptionsItemUiModel(options, featureCode, isShowOptions)
            }

            override fun newArray(size: Int) = arrayOfNulls<OptionsItemUiModel>(size)
        }
    }
}
