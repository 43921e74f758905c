package ru.av.widgets.loyalty.avanniversary.levels.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import android.view.animation.AccelerateDecelerateInterpolator

class TakePrizeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs, 0) {

    /**
     * The animator is created on first activation, not at construction.
     */
    private val animator: ObjectAnimator by lazy {
        // A single value is the end value, so the view turns from its current rotation to 180
        // degrees over one second (ProviderLambda's kind 27, moved here).
        ObjectAnimator
            .ofFloat(this, "rotation", 180F)
            .apply {
                duration = 1000L
                interpolator = AccelerateDecelerateInterpolator()
            }
    }

    /**
     * The animation starts on each activation. Deactivating does not stop it.
     */
    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)

        if (activated) {
            animator.start()
        }
    }
}
