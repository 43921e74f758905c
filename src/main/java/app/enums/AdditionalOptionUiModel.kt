/*
 * Carries one additional option for the UI, made of a nullable integer code, a title and three
 * flags, and moves it through an Android Parcel. writeToParcel and CREATOR.createFromParcel must
 * walk the same field order. That order is a presence int before code, then title, then isActive,
 * isSelected and isOptionChangedOnlyEvent as 0/1 ints. equals and hashCode compare those same five
 * fields.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable

data class AdditionalOptionUiModel(
    val code: Int?,
    val title: String?,
    val isActive: Boolean,
    val isSelected: Boolean,
    val isOptionChangedOnlyEvent: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalOptionUiModel> = object : Parcelable.Creator<AdditionalOptionUiModel> {
            override fun createFromParcel(source: Parcel): AdditionalOptionUiModel {
    // A leading 0 marks a null code and no code int follows it; any other value means the next int
    // is the code, matching writeToParcel.
    val imageResId = if (source.readInt() == 0) null else source.readInt()
    val title = source.readString()
    val isDefault = source.readInt() != 0
    val isConfirmation = source.readInt() != 0
    val isEnabled = source.readInt() != 0
    // The locals go to the constructor by position, so their names do not matter; the argument
    // order matches the declared properties and the write order.
    return AdditionalOptionUiModel(imageResId, title, isDefault, isConfirmation, isEnabled)
            }

            override fun newArray(size: Int): Array<AdditionalOptionUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdditionalOptionUiModel) return false

        if (code != other.code) return false
        if (title != other.title) return false
        if (isActive != other.isActive) return false
        if (isSelected != other.isSelected) return false
        if (isOptionChangedOnlyEvent != other.isOptionChangedOnlyEvent) return false

        return true
    }

    override fun hashCode(): Int {
        // A null code or title hashes to 0 through Kotlin's nullable hashCode extension.
        var result = code.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + (if (isOptionChangedOnlyEvent) 1 else 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (code == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(code)
        }
        dest.writeString(title)
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isOptionChangedOnlyEvent) 1 else 0)
    }
}
