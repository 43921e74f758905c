/*
 * Refreshes the PromoDetailsFragment content padding on each frame of a ValueAnimator.
 */
package app.obrorix.ui2

import android.animation.ValueAnimator
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment

// Слушатель обновления анимации.
internal class PromoDetailsAnimatorListener(
    private val fragment: PromoDetailsFragment,
    private val mode: Int,
) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Both branches make the same call, so every mode value gives the same result, including the 0
     * and 1 that ScrollDirectionListener passes.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                fragment.updateContentPadding()
            }

            else -> {
                fragment.updateContentPadding()
            }
        }
    }
}
