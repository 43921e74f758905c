/*
 * A placeholder view that inflates its skeleton layout into itself, keeps the layout's direct
 * children that are Skeleton in skeletons, and hands the shimmer's start, stop and visibility
 * check to ViewHelpers with itself as the host. Its mask and shimmer settings come from fixed
 * getters, so the host always reads the same values whatever is set.
 */
package ru.av.feature.cart.screens.cart.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import helpers.ViewHelpers
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection
import com.faltenreich.skeletonlayout.Skeleton
import app.ui.skeleton.SkeletonHost
import androidx.core.view.children

internal class ButtonsOptionSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0), SkeletonHost {
    override val skeletons = mutableListOf<Skeleton>()

    /**
     * Each getter returns a constant, and each setter passes the value on to the interface's
     * setter. The getter never reads that value back, so a read after a set still gives the
     * constant.
     */
    override var maskColor: Int
        get() = -1
        set(value) {
            super.maskColor = value
        }

    override var maskCornerRadius: Float
        get() = 10.0f
        set(value) {
            super.maskCornerRadius = value
        }

    override var shimmerAngle: Int
        get() = 0
        set(value) {
            super.shimmerAngle = value
        }

    override var shimmerColor: Int
        get() = -1
        set(value) {
            super.shimmerColor = value
        }

    override var shimmerDirection: SkeletonShimmerDirection
        get() = SkeletonShimmerDirection.LEFT_TO_RIGHT
        set(value) {
            super.shimmerDirection = value
        }

    override var shimmerDurationInMillis: Long
        get() = 2000L
        set(value) {
            super.shimmerDurationInMillis = value
        }

    override var showShimmer: Boolean
        get() = true
        set(value) {
            super.showShimmer = value
        }

    init {
        View.inflate(context, R.layout.view_button_option_skeleton, this)
        // Only the direct children are searched, once inflation is done. A Skeleton nested deeper
        // in the layout is not added, and a layout with none leaves skeletons empty.
        skeletons.addAll(
            this.children
                .filterIsInstance<Skeleton>(),
        )
    }

    fun isShimmerVisible(): Boolean = ViewHelpers.defaultIsShimmerVisible(this)

    fun startShimmer() {
        ViewHelpers.defaultStartShimmer(this)
    }

    fun stopShimmer() {
        ViewHelpers.defaultStopShimmer(this)
    }
}
