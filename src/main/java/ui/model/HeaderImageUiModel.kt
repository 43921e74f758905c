/*
 * Carries a background image URL and a level icon URL for a header item. It compares by both
 * strings and is parceled as two strings in order.
 */
package ui.model

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

class HeaderImageUiModel(val backgroundImageUrl: String, val levelIconUrl: String) :
    BaseUiModel() {

    /**
     * Constant per class, so any two instances share this key.
     */
    override val diffKey: Any
        get() = HeaderImageUiModel::class.java.simpleName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderImageUiModel) return false

        if (backgroundImageUrl != other.backgroundImageUrl) return false
        if (levelIconUrl != other.levelIconUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = backgroundImageUrl.hashCode()
        result = 31 * result + levelIconUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "HeaderImageUiModel(backgroundImageUrl=$backgroundImageUrl, levelIconUrl=$levelIconUrl)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the background URL first, then the icon URL. CREATOR reads them in the same order and
     * throws a NullPointerException at !! when either string was written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundImageUrl)
        dest.writeString(levelIconUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderImageUiModel> =
            ParcelableCreator.create { parcel -> HeaderImageUiModel(parcel.readString()!!, parcel.readString()!!) }
    }
}
