package fading

import android.view.View
import androidx.annotation.DimenRes

/** Fades the view's top and bottom edges over the length [lengthRes]. */
fun View.applyVerticalFading(@DimenRes lengthRes: Int) {
    isVerticalFadingEdgeEnabled = true
    setFadingEdgeLength(resources.getDimensionPixelSize(lengthRes))
}
