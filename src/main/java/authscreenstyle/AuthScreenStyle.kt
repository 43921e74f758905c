package authscreenstyle

import uiextensions.ScreenStyle

/** The sign-in is light, with dark status bar icons. */
object AuthScreenStyle : ScreenStyle {
    override val lightStatusBar: Boolean = true
}
