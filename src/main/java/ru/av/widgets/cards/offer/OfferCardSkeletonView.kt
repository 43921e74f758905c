/*
 * Shows a placeholder skeleton for an offer card and acts as a SkeletonHost. At init it inflates
 * the skeleton layout, requires the background view, rounds its borders and collects each child
 * that is a Skeleton into the list exposed as skeletons. Showing, hiding and every setter are
 * passed to Preconditions with this view. The getters return fixed values instead.
 */
package ru.av.widgets.cards.offer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.c_2
import ru.av.vkusomania.R
import shimmer.ShimmerDirection
import skeleton.Skeleton
import skeletonbinding.SkeletonBinding
import skeletonhelpers.Preconditions
import app.ui.skeleton.SkeletonHost
import viewgroups.ViewGroupUtils
import viewutils.ViewUtils2

class OfferCardSkeletonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0), SkeletonHost {

    /**
     * Declared before init so that it already exists when init adds children through skeletons,
     * which returns this same list.
     */
    private val items = mutableListOf<Skeleton>()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_offer_skeleton, this)

        // A null result means the layout lacks the background view, and construction stops with
        // its resource name.
        val background = c_2.m(R.id.offerSkeletonViewBackground, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.offerSkeletonViewBackground),
            )
        SkeletonBinding(this, background, 0)
        ViewUtils2.setRoundBorders(background, R.dimen.corner_radius_16, 30)
        // Only children that implement Skeleton are kept; other views are skipped.
        ViewGroupUtils.children(this).forEach { child ->
            if (child is Skeleton) {
                skeletons.add(child)
            }
        }
    }

    override fun isSkeletonShown(): Boolean = Preconditions.isSkeletonShown(this)

    override fun showSkeleton() {
        Preconditions.showSkeleton(this)
    }

    override fun hideSkeleton() {
        Preconditions.hideSkeleton(this)
    }

    /**
     * Each getter below returns a constant whatever was set. For example, after maskColor is set
     * to 0, reading it still gives -1. Setters only forward the value to Preconditions.
     */
    override var maskColor: Int
        get() = -1
        set(value) {
            Preconditions.setMaskColor(this, value)
        }

    override var maskCornerRadius: Float
        get() = 10.0f
        set(value) {
            Preconditions.setMaskCornerRadius(this, value)
        }

    override var shimmerAngle: Int
        get() = 0
        set(value) {
            Preconditions.setShimmerAngle(this, value)
        }

    override var shimmerColor: Int
        get() = -1
        set(value) {
            Preconditions.setShimmerColor(this, value)
        }

    override var shimmerDirection: ShimmerDirection
        get() = ShimmerDirection.LEFT_TO_RIGHT
        set(value) {
            Preconditions.setShimmerDirection(this, value)
        }

    override var shimmerDurationInMillis: Long
        get() = 2000L
        set(value) {
            Preconditions.setShimmerDurationInMillis(this, value)
        }

    override var showShimmer: Boolean
        get() = true
        set(value) {
            Preconditions.setShowShimmer(this, value)
        }

    /**
     * The same list instance each time, so callers that add to it change the host's own list.
     */
    override val skeletons: MutableList<Skeleton>
        get() = items
}
