package skeleton

import androidx.annotation.ColorInt
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection

/** A list's loading placeholder (ShimmerRecyclerViewSwitcher): the placeholder rows shown in place of the content, or the content. */
interface Skeleton {
    fun showShimmer()

    fun hideShimmer()

    fun isShimmerShowing(): Boolean
}

/** The look of a placeholder's shimmer, handed on to its skeleton config. */
interface ShimmerController {
    fun setMaskColor(@ColorInt color: Int)

    fun setMaskCornerRadius(cornerRadiusInDp: Float)

    fun setShimmerAngle(angleInDegrees: Int)

    fun setShimmerColor(@ColorInt color: Int)

    fun setShimmerDirection(direction: SkeletonShimmerDirection)

    fun setShimmerDurationInMillis(durationInMillis: Long)

    fun setShowShimmer(showShimmer: Boolean)
}
