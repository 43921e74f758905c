package extensions

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Hands [block] the system bars' insets each time the window applies them to this view. */
fun <V : View> V.bindInsets(block: (V, Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        @Suppress("UNCHECKED_CAST")
        block(view as V, insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        insets
    }
}
