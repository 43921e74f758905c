/*
 * Parcelable screen state holding one color int. Equality and hash depend on themeColor alone, and
 * the parcel form is that single int, written by writeToParcel and read back by CREATOR.
 */
package app.theme.state

import android.os.Parcel
import android.os.Parcelable
import app.store3.StateParcelable

class ThemeColorState(
    val themeColor: Int
) : StateParcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeColorState) return false

        return themeColor == other.themeColor
    }

    override fun hashCode(): Int {
        return Integer.hashCode(themeColor)
    }

    override fun toString() = "OrderListHostFragmentState(themeColor=$themeColor)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(themeColor)
    }

    companion object {
        @JvmField
        @Suppress("unused", "UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ThemeColorState> = object : Parcelable.Creator<ThemeColorState> {
            override fun createFromParcel(`in`: Parcel): ThemeColorState = run {
                // Reads the one int that writeToParcel wrote. Adding a field means writing and
                // reading it in the same order on both sides.
                val idIn = `in`.readInt()
                ThemeColorState(idIn)
            }

            override fun newArray(size: Int): Array<ThemeColorState?> = arrayOfNulls(size)
        }
    }
}
