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

    override fun withThemeColor(themeColor: Int): CartViewState {
        return copy(themeColor = themeColor)
    }

    override fun toString(): String = "Loading(title=$title, themeColor=$themeColor)"

    /**
     * Writes title then themeColor, the order in which ParcelableCreator type 0 reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(themeColor)
    }

    override fun describeContents(): Int = 0

    companion object {

        /**
         * Type 0 must stay paired with LoadingState in both createFromParcel and newArray.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoadingState> = ParcelableCreator(0)
    }
}
