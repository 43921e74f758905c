package views

import android.view.View
import androidx.annotation.DimenRes
import utils.applyCornerRadius

/** The view helpers that Java-style callers reach through an object. */
object ViewUtils {
    /** See [utils.applyCornerRadius]: [corners] holds one bit a corner. */
    fun applyCornerRadius(view: View, @DimenRes radiusRes: Int, corners: Int) = view.applyCornerRadius(radiusRes, corners)
}
