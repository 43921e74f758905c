/*
 * Inflates a cart-entry loading placeholder into this ConstraintLayout and exposes that
 * placeholder's Skeleton views through SkeletonHost. The init block first checks that both
 * required child views exist and fails with a NullPointerException naming the missing resource ID.
 * It then wraps the inner layout in a binding and collects the skeletons once, and the list does
 * not change after construction.
 */
package ru.av.feature.orderhistory.screens.details.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.faltenreich.skeletonlayout.SkeletonLayout
import app.bindings.home.PlaceholderBinding
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.Skeleton
import app.ui.skeleton.SkeletonHost
import androidx.core.view.children

class OrderDetailsCartEntrySkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), SkeletonHost {

    /**
     * Returns the backing list itself rather than a copy, so callers see exactly what init
     * collected.
     */
    override val skeletons: List<Skeleton>
        get() = skeletonList

    private val skeletonList = mutableListOf<Skeleton>()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_order_details_cart_entry_skeleton, this)

        val layout = ViewBindings.findChildViewById<android.view.View>(this, R.id.constraintLayoutOrderDetailSkeleton) as ConstraintLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    resources.getResourceName(R.id.constraintLayoutOrderDetailSkeleton)
            )
        // The looked-up view is not kept; this lookup only makes inflation fail immediately when
        // the image skeleton is absent from the layout.
        ViewBindings.findChildViewById<android.view.View>(this, R.id.skeletonImage) as SkeletonLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.skeletonImage)
            )
        // binding over the inflated layout
        PlaceholderBinding(this, layout, 1)
        // Only direct children of the inner layout that implement Skeleton are collected, in child
        // order; skeletons nested deeper are not included.
        skeletonList.addAll(layout.children.filterIsInstance<Skeleton>())
    }
}
