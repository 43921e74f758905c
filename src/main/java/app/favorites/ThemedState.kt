package app.favorites

import android.os.Parcelable

/** The favourites screen's state (FavoritesViewModel): loading or its data, each in the user's theme colour. */
abstract class ThemedState : Parcelable {
    abstract fun getThemeColor(): Int

    /** The same state in another theme colour. */
    abstract fun copyWithColor(color: Int): ThemedState
}
