package ru.av.widgets.loyalty.avanniversary.levels.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.injection.factories.ProviderLambda

class TakePrizeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs, 0) {

    /**
     * The animator is created on first activation, not at construction.
     */
    private val animator: ObjectAnimator by lazy(ProviderLambda(this, 27))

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
