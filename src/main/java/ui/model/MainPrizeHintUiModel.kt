/*
 * Holds a prize icon URL, hint text and color for a hint item. The parcel order differs from the
 * constructor order, so CREATOR reads the fields in parcel order before rebuilding the object.
 */
package ui.model

import android.os.Parcel
import android.text.TextUtils
import android.os.Parcelable
import android.text.SpannedString
import app.parcelable.ParcelableCreator
import app.proto.rewards.CaretGravity

class MainPrizeHintUiModel(
    val textColor: Int,
    val hintText: SpannedString,
    val mainPrizeIconUrl: String
) : BaseUiModel() {
    /**
     * Every instance returns this same class-name key.
     */
    override val diffKey: Any
        get() = MainPrizeHintUiModel::class.java.simpleName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainPrizeHintUiModel) return false

        if (mainPrizeIconUrl != other.mainPrizeIconUrl) return false
        if (hintText != other.hintText) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mainPrizeIconUrl.hashCode()
        result = 31 * result + hintText.hashCode()
        result = 31 * result + textColor
        return result
    }

    override fun toString(): String {
        return "MainPrizeHintUiModel(mainPrizeIconUrl=$mainPrizeIconUrl, hintText=$hintText, textColor=$textColor)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel order is icon URL, hint text, then color, while the constructor takes color
     * first, so both sides of the parcel must be kept in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mainPrizeIconUrl)
        TextUtils.writeToParcel(hintText, dest, flags)
        dest.writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainPrizeHintUiModel> =
            ParcelableCreator.create { parcel ->
                val mainPrizeIconUrl: String = parcel.readString()!!
                val hintText: SpannedString = CaretGravity.readSpannedString(parcel)!!
                val textColor: Int = parcel.readInt()
                // Reorders the values read above into constructor order: color, hint, then URL.
                MainPrizeHintUiModel(textColor, hintText, mainPrizeIconUrl)
            }
    }
}
