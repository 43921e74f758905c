/*
 * A ThemedState that carries only a theme colour and serves as FavoritesViewModel's initial state.
 * Equality and hash depend on the colour alone, copyWithColor returns a new LoadingState, and
 * CREATOR reads back the single int that writeToParcel writes.
 */
package app.favorites

import android.os.Parcel
import android.os.Parcelable

class LoadingState(private val themeColor: Int) : ThemedState() {

    override fun getThemeColor(): Int {
        return themeColor
    }

    override fun copyWithColor(color: Int): ThemedState {
        return LoadingState(color)
    }

    override fun hashCode(): Int {
        return Integer.hashCode(themeColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingState) return false
        return themeColor == other.themeColor
    }

    override fun toString(): String {
        return "Loading(themeColor=" + themeColor + ")"
    }

    /**
     * Writes only the colour, so createFromParcel must read exactly one int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(themeColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadingState> = object : Parcelable.Creator<LoadingState> {
            override fun createFromParcel(source: Parcel): LoadingState {
                return LoadingState(source.readInt())
            }

            override fun newArray(size: Int): Array<LoadingState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
