/*
 * Immutable parcelable describing one prize: an id, a count, a background color, a name and an
 * optional image URL. It is not a UiModel itself, and PrizesUiModel writes it without a class
 * name. Its parcel stores the three strings first and the two ints after them, so CREATOR reads
 * into locals and then passes them in constructor order.
 */
package app.uimodel

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.util4.GeneralUtils

class RoulettePrizeUiModel(
    val id: String,
    val countPrizeDone: Int,
    val backgroundColor: Int,
    val name: String,
    val imageUrl: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoulettePrizeUiModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (imageUrl != other.imageUrl) return false
        if (countPrizeDone != other.countPrizeDone) return false
        if (backgroundColor != other.backgroundColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Equivalent to the usual chain with multiplier 31: with an id hash of 2 and a name hash
        // of 3 this gives (3 + 62) * 31 = 2015 before the URL hash is added.
        result = (name.hashCode() + 31 * result) * 31
        result += imageUrl?.hashCode() ?: 0
        result = GeneralUtils.hashCombineInt(countPrizeDone, 31 * result, 31)
        result += backgroundColor
        return result
    }

    override fun toString(): String {
        return GeneralUtils.appendIntAndString(
            StringBuilder("RoulettePrizeUiModel(id=").append(id).append(", name=").append(name)
                .append(", imageUrl=").append(imageUrl).append(", countPrizeDone=").append(countPrizeDone)
                .append(", backgroundColor="), backgroundColor, ")"
        )
    }

    /**
     * Strings first, then countPrizeDone and backgroundColor; CREATOR depends on exactly this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(imageUrl)
        writeInt(countPrizeDone)
        writeInt(backgroundColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoulettePrizeUiModel> = ParcelableCreator.create { source ->
            // The parcel holds id, name and image url, then two ints; the image url may be null.
            val firstString = source.readString()!!
            val secondString = source.readString()!!
            val thirdString = source.readString()
            val firstInt = source.readInt()
            val secondInt = source.readInt()
            // firstInt is countPrizeDone and secondInt is backgroundColor, taken in the order they
            // were written.
            RoulettePrizeUiModel(
                firstString,
                firstInt,
                secondInt,
                secondString,
                thirdString
            )
        }
    }

}
