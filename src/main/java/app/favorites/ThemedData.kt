/*
 * A ThemedState holding a theme colour and whether the favourites list has data, built by the
 * product list presenter on each render. copyWithColor keeps the flag when the user theme changes.
 * Equality and hashing cover both fields, and writeToParcel writes the colour and then the flag as
 * 1 or 0, which createFromParcel reads back in that order.
 */
package app.favorites

import android.os.Parcel
import android.os.Parcelable

class ThemedData(
    private val themeColor: Int,
    isNotEmpty: Boolean
) : ThemedState() {

    private val isNotEmpty: Boolean

    init {
        this.isNotEmpty = isNotEmpty
    }

    override fun getThemeColor(): Int {
        return themeColor
    }

    override fun copyWithColor(color: Int): ThemedState {
        return ThemedData(color, isNotEmpty)
    }

    fun isNotEmpty(): Boolean {
        return isNotEmpty
    }

    override fun hashCode(): Int {
        var result = Integer.hashCode(themeColor)
        // Example: colour 5 with isNotEmpty true gives 31 * 5 + 1 = 156.
        result = 31 * result + (if (isNotEmpty) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemedData) return false

        if (themeColor != other.themeColor) return false
        return isNotEmpty == other.isNotEmpty
    }

    override fun toString(): String {
        return "Data(themeColor=" + themeColor + ", isNotEmpty=" + isNotEmpty + ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(themeColor)
        out.writeInt(if (isNotEmpty) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemedData> = object : Parcelable.Creator<ThemedData> {
            override fun createFromParcel(source: Parcel): ThemedData {
                return ThemedData(
                    source.readInt(),
                    source.readInt() == 1
                )
            }

            override fun newArray(size: Int): Array<ThemedData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
