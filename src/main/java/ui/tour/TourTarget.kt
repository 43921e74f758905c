package ui.tour

import android.graphics.PointF
import android.view.View
import app.tutorial.popup.PopupState
import app.tutorial3.TutorialArrow
import java.lang.ref.WeakReference

internal class TourTarget(
    val targetView: WeakReference<View?>,
    val shape: TutorialArrow,
    val popup: PopupState,
    val index: Int,
    val extraTargets: Map<ExtraTarget, ExtraPopupState>,
) {
    var anchorPoint: PointF? = null
    /**
     * Starts empty and stays mutable so bounds can be stored per extra target after construction.
     */
    var extraTargetsCache: MutableMap<ExtraTarget, Rect> = HashMap()
}
