package app.cardtype

import android.os.Parcelable

/** The card types screen's state: its theme colour, and the cards once loaded. */
sealed class CardThemeState : Parcelable {
    abstract val themeColor: Int
    abstract fun withThemeColor(themeColor: Int): CardThemeState
}
