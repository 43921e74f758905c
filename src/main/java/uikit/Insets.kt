/*
 * Gives views the system bars' insets through a listener that is called on each insets pass, and
 * reads a colour resource through ContextCompat, which resolves it against the context's theme.
 */
package uikit

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Hands [view] the system bars' insets each time they change. */
fun <V : View> applyInsets(view: V, block: (V, Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
        @Suppress("UNCHECKED_CAST")
        block(v as V, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()))
        // Returning the insets unconsumed lets the view's children still receive them after the
        // block has run.
        windowInsets
    }
}

fun colorFromResource(@ColorRes colorRes: Int, context: Context): Int = ContextCompat.getColor(context, colorRes)
