package ui.tour

import android.graphics.PointF
import android.view.View
import app.tutorial.popup.PopupState
import app.tutorial3.TutorialArrow
import java.lang.ref.WeakReference

class TourTarget(
    val targetView: WeakReference<View?>,
    val shape: TutorialArrow,
    val popup: PopupState,
    val index: Int,
    val extraTargets: Map<WeakReference<View>, TutorialArrow>,
) {
    var anchorPoint: PointF? = null
    /**
     * Starts empty; showStep stores the centre point of each extra target here.
     */
    var extraTargetsCache: Map<WeakReference<View>, PointF> = HashMap()
}
