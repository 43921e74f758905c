/*
 * Loading-screen state carrying an optional title and a theme color, parcelled as a string
 * followed by an int.
 */
package app.category.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Состояние загрузки с заголовком и цветом темы
 */
data class LoadingState(
    val title: String?,
    override val themeColor: Int,
) : CartViewState() {

    /**
     * Returns a new copy with only the color changed, leaving this instance and its title as they
     * were.
     */
    override fun withThemeColor(themeColor: Int): CartViewState {
        return copy(themeColor = themeColor)
    }

    override fun toString(): String = "Loading(title=$title, themeColor=$themeColor)"

    /**
     * Writes title then themeColor, the order in which CREATOR reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(themeColor)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LoadingState> {
            // A null title survives the round trip, since writeString and readString both accept
            // null.
            override fun createFromParcel(source: Parcel): LoadingState = LoadingState(source.readString(), source.readInt())

            override fun newArray(size: Int): Array<LoadingState?> = arrayOfNulls(size)
        }
    }
}
