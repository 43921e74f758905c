/*
 * Full-screen loading placeholder for order details. It inflates its layout into this ScrollView
 * and exposes the Skeleton views found directly inside that layout's LinearLayout through
 * SkeletonHost. Init fails with a NullPointerException naming the ID when the LinearLayout is
 * missing, and it fills the skeleton list once.
 */
package ru.av.feature.orderhistory.screens.details.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.Skeleton
import skeletonbinding.SkeletonBinding
import app.ui.skeleton.SkeletonHost
import androidx.core.view.children

class OrderDetailsSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs, 0), SkeletonHost {

    /**
     * Returns the backing list itself, not a copy.
     */
    override val skeletons: List<Skeleton>
        get() = skeletonList

    private val skeletonList = mutableListOf<Skeleton>()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_order_details_skeleton, this)

        val layout = ViewBindings.findChildViewById<android.view.View>(this, R.id.linearLayoutOrderDetailsSkeleton) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    resources.getResourceName(R.id.linearLayoutOrderDetailsSkeleton)
            )
        // binding over the inflated layout
        SkeletonBinding(this, layout, 2)
        // Collects only direct children of the LinearLayout that implement Skeleton, in child
        // order; deeper descendants are skipped.
        skeletonList.addAll(layout.children.filterIsInstance<Skeleton>())
    }
}
