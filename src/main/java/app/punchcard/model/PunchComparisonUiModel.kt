/*
 * Carries one comparison result shown on a punch card, with value equality over all five fields
 * and Parcel support. PunchCardUiModel writes and reads it inline inside its own parcel, so the
 * field order here is part of that format.
 */
package app.punchcard.model

import android.os.Parcel
import android.os.Parcelable
import feedui.ButtonUiModel

class PunchComparisonUiModel(val compareResult: Int, val replacementWarning: String, val replacementDescription: String, val warningIconTintColor: String, val button: ButtonUiModel?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equal models must share a hashCode, so a field added here must be added to hashCode too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PunchComparisonUiModel) {
            return false
        }
        if (compareResult != other.compareResult) {
            return false
        }
        if (replacementWarning != other.replacementWarning) {
            return false
        }
        if (replacementDescription != other.replacementDescription) {
            return false
        }
        return if (warningIconTintColor != other.warningIconTintColor) {
            false
        } else button == other.button
    }

    /**
     * Same (result + hash) * 31 folding as the other models; a null button counts as 0 and is
     * added last without multiplying.
     */
    override fun hashCode(): Int {
        var result = compareResult.hashCode() * 31
        result = (replacementWarning.hashCode() + result) * 31
        result = (replacementDescription.hashCode() + result) * 31
        result = (warningIconTintColor.hashCode() + result) * 31
        return result + (button?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "PunchComparisonUiModel(compareResult=" + compareResult + ", replacementWarning=" +
                replacementWarning + ", replacementDescription=" + replacementDescription +
                ", warningIconTintColor=" + warningIconTintColor + ", button=" + button + ")"
    }

    /**
     * Order must match createFromParcel: the Int, three strings, then the button.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(compareResult)
        dest.writeString(replacementWarning)
        dest.writeString(replacementDescription)
        dest.writeString(warningIconTintColor)
        dest.writeParcelable(button, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PunchComparisonUiModel> {
            // The three warning strings are non-null, so !! throws if one reads back null.
            override fun createFromParcel(parcel: Parcel): PunchComparisonUiModel = PunchComparisonUiModel(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readParcelable(PunchComparisonUiModel::class.java.classLoader))

            override fun newArray(size: Int) = arrayOfNulls<PunchComparisonUiModel>(size)
        }
    }
}
