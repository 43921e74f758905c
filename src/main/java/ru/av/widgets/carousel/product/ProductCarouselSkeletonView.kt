/*
 * A ScrollView that inflates the carousel placeholder layout as its only child and checks that the
 * product card and title placeholders are present. It then gathers every Skeleton found in that
 * layout into the list it exposes as a SkeletonHost, so one host can switch all the placeholders
 * together.
 */
package ru.av.widgets.carousel.product

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.skeleton.SkeletonHost
import androidx.viewbinding.ViewBindings
import com.faltenreich.skeletonlayout.SkeletonLayout
import androidx.core.view.allViews
import ru.av.vkusomania.R
import ru.av.widgets.productcard.ProductCardSkeletonView
import com.faltenreich.skeletonlayout.Skeleton

class ProductCarouselSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs, 0), SkeletonHost {

    /**
     * Filled once during init, and nothing in this class removes entries.
     */
    override val skeletons: MutableList<Skeleton> = ArrayList()

    init {
        // Inflating without attaching and then calling addView makes the layout the single child
        // that a ScrollView accepts; a second addView would throw.
        val view = LayoutInflater.from(context).inflate(R.layout.view_product_carousel_skeleton, this, false)
        addView(view)

        // Required children of the layout; a missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The results are discarded, so these lookups serve only as presence checks.
        ViewBindings.findChildViewById<android.view.View>(view, R.id.productCarouselSkeletonProduct1) as ProductCardSkeletonView?
            ?: missingView(R.id.productCarouselSkeletonProduct1)
        ViewBindings.findChildViewById<android.view.View>(view, R.id.productCarouselSkeletonTitle) as SkeletonLayout?
            ?: missingView(R.id.productCarouselSkeletonTitle)
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val root = view as ConstraintLayout

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        // Every skeleton-capable view of the layout is driven by this host
        skeletons.addAll(root.allViews.filterIsInstance<Skeleton>())
    }
}
