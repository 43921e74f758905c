package uiextensions

import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

/** How a screen wants the system bars drawn over it. */
interface ScreenStyle {
    /** Dark status bar icons, for a light screen. */
    val lightStatusBar: Boolean
}

/** Draws the system bars as [style] asks while this screen shows. */
fun Fragment.applyScreenStyle(style: ScreenStyle) {
    val window = requireActivity().window
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = style.lightStatusBar
}
