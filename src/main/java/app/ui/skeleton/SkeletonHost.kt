/*
 * Lets one placeholder stand for a group of skeletons: a setter loops over the list and a getter
 * reads the first entry. With an empty list the setters do nothing and the getters fall back.
 */
package app.ui.skeleton

import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection

/**
 * A placeholder view made of several skeletons, driven as one: each setting and action goes to every
 * one of [skeletons]; a setting reads as the first one's (the library's default while there is none).
 */
interface SkeletonHost : Skeleton {
    /**
     * The members, all driven alike; the first one's values speak for the whole host.
     */
    val skeletons: List<Skeleton>

    /**
     * The colours have no library default here, so an empty list reads 0.
     */
    override var maskColor: Int
        get() = skeletons.firstOrNull()?.maskColor ?: 0
        set(value) = skeletons.forEach { it.maskColor = value }

    override var maskCornerRadius: Float
        get() = skeletons.firstOrNull()?.maskCornerRadius ?: SkeletonLayout.DEFAULT_MASK_CORNER_RADIUS
        set(value) = skeletons.forEach { it.maskCornerRadius = value }

    override var showShimmer: Boolean
        get() = skeletons.firstOrNull()?.showShimmer ?: SkeletonLayout.DEFAULT_SHIMMER_SHOW
        set(value) = skeletons.forEach { it.showShimmer = value }

    override var shimmerColor: Int
        get() = skeletons.firstOrNull()?.shimmerColor ?: 0
        set(value) = skeletons.forEach { it.shimmerColor = value }

    override var shimmerDurationInMillis: Long
        get() = skeletons.firstOrNull()?.shimmerDurationInMillis ?: SkeletonLayout.DEFAULT_SHIMMER_DURATION_IN_MILLIS
        set(value) = skeletons.forEach { it.shimmerDurationInMillis = value }

    override var shimmerDirection: SkeletonShimmerDirection
        get() = skeletons.firstOrNull()?.shimmerDirection ?: SkeletonLayout.DEFAULT_SHIMMER_DIRECTION
        set(value) = skeletons.forEach { it.shimmerDirection = value }

    override var shimmerAngle: Int
        get() = skeletons.firstOrNull()?.shimmerAngle ?: SkeletonLayout.DEFAULT_SHIMMER_ANGLE
        set(value) = skeletons.forEach { it.shimmerAngle = value }

    /**
     * Each member shows its real views in turn, and with an empty list nothing happens.
     */
    override fun showOriginal() = skeletons.forEach { it.showOriginal() }

    override fun showSkeleton() = skeletons.forEach { it.showSkeleton() }

    /**
     * True as soon as one member shows its mask, so a host whose members disagree still reports a
     * skeleton.
     */
    override fun isSkeleton(): Boolean = skeletons.any { it.isSkeleton() }
}
