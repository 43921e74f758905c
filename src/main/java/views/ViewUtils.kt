package views

import android.view.View
import androidx.annotation.DimenRes
import utils.applyCornerRadius
import android.widget.TextView
import androidx.core.view.isVisible

/** The view helpers that Java-style callers reach through an object. */
object ViewUtils {
    /** See [utils.applyCornerRadius]: [corners] holds one bit a corner. */
    fun applyCornerRadius(view: View, @DimenRes radiusRes: Int, corners: Int) = view.applyCornerRadius(radiusRes, corners)
}

/** Rounds all four corners of the view by the radius of [radiusRes] (the feed widgets' cards). */
fun View.setRoundCorners(@DimenRes radiusRes: Int) = applyCornerRadius(radiusRes)

/** Shows [text], or hides the view when there is none. */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    isVisible = text != null
}
