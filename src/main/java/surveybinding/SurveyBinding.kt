/*
 * Holds the views of one inflated layout as typed fields, so callers reach its buttons, message
 * and image, and the barriers and guideline that position them, without looking them up.
 */
package surveybinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The family invitation's views (layout view_invitation), found by InvitationView in itself. */
class SurveyBinding(
    private val rootView: ConstraintLayout,
    val barrierBottom: Barrier,
    val barrierTop: Barrier,
    val guideline: Guideline,
    val buttonNegative: MaterialButton,
    val buttonPositive: MaterialButton,
    val imageInfo: AppCompatImageView,
    val message: AppCompatTextView,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout passed in, the view a caller attaches as this binding's
     * content.
     */
    override fun getRoot(): View = rootView
}
