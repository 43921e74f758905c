/*
 * Holds header text and its color as a list item. It compares by both values and is parceled as a
 * string followed by an int.
 */
package ui.model

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

class HeaderUiModel(
    val headerText: String,
    val textColor: Int
) : BaseUiModel() {
    /**
     * Shared by all instances, so it identifies only the type.
     */
    override val diffKey: Any
        get() = HeaderUiModel::class.java.simpleName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderUiModel) return false

        if (headerText != other.headerText) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = headerText.hashCode()
        result = 31 * result + textColor
        return result
    }

    override fun toString(): String {
        return "HeaderUiModel(headerText=$headerText, textColor=$textColor)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR reads the string and then the int, and its !! throws if the string was written as
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(headerText)
        dest.writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderUiModel> = ParcelableCreator.create { parcel -> HeaderUiModel(parcel.readString()!!, parcel.readInt()) }
    }
}
