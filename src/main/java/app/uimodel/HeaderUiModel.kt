/*
 * Immutable UI model for a header string with an optional tag and a text color, diffed as a
 * UiModel and parceled as string, tag, then color.
 */
package app.uimodel

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.ui.args.TagViewUiModel
import app.util4.GeneralUtils

class HeaderUiModel(
    val header: String,
    val tag: TagViewUiModel?,
    val textColor: Int
) : UiModel() {

    /**
     * All header models share one key, so diffing pairs any two of them and compares them by
     * equals.
     */
    override val diffKey: Any get() = HeaderUiModel::class.java.simpleName

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is HeaderUiModel) return false

        if (header != other.header) return false
        if (tag != other.tag) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = header.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + textColor
        return result
    }

    override fun toString(): String {
        return GeneralUtils.appendIntAndString(
            StringBuilder("HeaderUiModel(header=").append(header).append(", tag=").append(tag)
                .append(", textColor="), textColor, ")"
        )
    }

    /**
     * The tag goes through writeParcelable, which records its class and accepts null, and CREATOR
     * reads these three values back in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(header)
        writeParcelable(tag, flags)
        writeInt(textColor)
    }

    companion object {
        /**
         * The header must be non-null on read, and the tag is loaded with this class's class
         * loader.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderUiModel> = ParcelableCreator.create { source ->
            HeaderUiModel(
                source.readString()!!,
                source.readParcelable(HeaderUiModel::class.java.classLoader),
                source.readInt()
            )
        }
    }

}
