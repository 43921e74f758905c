/*
 * Shows a fixed placeholder for the theme product carousel while it loads. It inflates its layout
 * into itself, looks up the child views and gathers the direct children that are Skeleton
 * instances into skeletons, so a SkeletonHost caller can start or stop their shimmer together. The
 * mask and shimmer settings read back as fixed values, and the show-all button color is set from
 * outside once a theme color is known.
 */
package ru.av.widgets.feed.view.themescollection.view

import app.util.view.ViewUtils2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.binding3.MultiViewBinding
import androidx.viewbinding.ViewBindings
import ru.av.vkusomania.R
import ru.av.widgets.productcard.ProductCardSkeletonView
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection
import com.faltenreich.skeletonlayout.Skeleton
import app.ui.skeleton.SkeletonHost
import androidx.core.view.children

class ThemeProductCarouselSkeletonView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attr, defStyle), SkeletonHost {

    /**
     * Filled once in init and never cleared, so it holds the direct Skeleton children found at
     * construction, in layout order.
     */
    override val skeletons = mutableListOf<Skeleton>()

    private val binding: MultiViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_theme_product_carousel_skeleton, this)

        // Each lookup throws NullPointerException naming the missing resource when the inflated
        // layout lacks that id, so a layout change fails at construction rather than later.
        val productCardSkeleton1 = ViewBindings.findChildViewById<android.view.View>(this, R.id.productCardSkeleton1) as ProductCardSkeletonView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.productCardSkeleton1))
        val productCardSkeleton2 = ViewBindings.findChildViewById<android.view.View>(this, R.id.productCardSkeleton2) as ProductCardSkeletonView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.productCardSkeleton2))
        val themeProductCarouselSkeleton = ViewBindings.findChildViewById<android.view.View>(this, R.id.themeProductCarouselSkeleton) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.themeProductCarouselSkeleton))
        val viewShowAllCollectionButton = ViewBindings.findChildViewById<android.view.View>(this, R.id.viewShowAllCollectionButton)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.viewShowAllCollectionButton))

        binding = MultiViewBinding(
            this,
            productCardSkeleton1,
            productCardSkeleton2,
            themeProductCarouselSkeleton,
            viewShowAllCollectionButton,
            5
        )

        // Only the direct children of themeProductCarouselSkeleton are checked; Skeleton views
        // nested deeper are not collected.
        skeletons.addAll(themeProductCarouselSkeleton.children.filterIsInstance<Skeleton>())
    }

    /**
     * Each of these getters returns a constant whatever was last assigned, while the setter passes
     * the value on to the SkeletonHost implementation.
     */
    override var maskColor: Int
        get() = -1
        set(value) { super.maskColor = value }

    override var maskCornerRadius: Float
        get() = 10.0f
        set(value) { super.maskCornerRadius = value }

    override var shimmerAngle: Int
        get() = 0
        set(value) { super.shimmerAngle = value }

    override var shimmerColor: Int
        get() = -1
        set(value) { super.shimmerColor = value }

    override var shimmerDirection: SkeletonShimmerDirection
        get() = SkeletonShimmerDirection.LEFT_TO_RIGHT
        set(value) { super.shimmerDirection = value }

    override var shimmerDurationInMillis: Long
        get() = 2000L
        set(value) { super.shimmerDurationInMillis = value }

    override var showShimmer: Boolean
        get() = true
        set(value) { super.showShimmer = value }

    /**
     * Null leaves the button's previous background and corners as they are; a non-null color
     * repaints binding.tagView and reapplies the corner radius after it.
     */
    var setupShowAllButtonColor: Int? = null
        set(value) {
            field = value

            if (value != null) {
                binding.tagView.run {
                    setBackgroundColor(value)
                    ViewUtils2.applyCornerRadius(this, R.dimen.feed_button_corner_radius)
                }
            }
        }

}
