package app.checkout.state

import android.os.Parcelable

/**
 * The checkout screen's state as its fragment draws it: [Loading] or the content ([ThemeState]), each
 * with the colour the screen is drawn on.
 */
abstract class ItemsWrapper : Parcelable {
    abstract val themeColor: Int

    abstract fun withThemeColor(themeColor: Int): ItemsWrapper
}
