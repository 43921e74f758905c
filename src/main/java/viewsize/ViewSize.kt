package viewsize

import android.view.View
import androidx.core.view.updateLayoutParams

/** Sets the view's height to [height] pixels (0 collapses it). */
fun setHeightResId(height: Int, view: View) {
    view.updateLayoutParams { this.height = height }
}
