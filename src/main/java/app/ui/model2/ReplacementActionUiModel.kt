/*
 * A checkable action with a navigation code and a title. It is written as the two strings, then
 * the checked flag as an int, and the CREATOR reads them back by position in that order.
 * ReplacementActionsItemUiModel writes and reads each element of its list through these two
 * methods, and UiModelCreator type 1 reads the same layout.
 */
package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

class ReplacementActionUiModel(
    val codeNavId: String,
    val title: String,
    val isChecked:Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Value equality over all three fields, matching hashCode, so lists of these compare element
     * by element in ReplacementActionsItemUiModel.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReplacementActionUiModel) return false

        if (codeNavId != other.codeNavId) return false
        if (title != other.title) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = codeNavId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (if (isChecked) 1 else 0)
        return result
    }


    override fun toString(): String {
        return "ReplacementActionUiModel(" +
                "codeNavId=$codeNavId, " +
                "title=$title, " +
                "isChecked=$isChecked"+
                ")"
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(codeNavId)
        dest.writeString(title)
        dest.writeInt(if(isChecked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplacementActionUiModel> =
            ParcelableCreator.create { parcel ->
                ReplacementActionUiModel(
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readInt() != 0,
                )
            }
    }
}
