/*
 * Holds the dialog model, the optional handler that popup button clicks report to, and 300 ms
 * accelerate-decelerate animation settings.
 */
package app.tutorial.popup

import android.animation.TimeInterpolator
import android.view.animation.AccelerateDecelerateInterpolator
import app.events2.EventHandler
import app.graphics.DialogUiModel

class PopupState(
    val uiModel: DialogUiModel,
    val listener: EventHandler?
) {
    val animationDurationMs = 300L

    val animationInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
}
