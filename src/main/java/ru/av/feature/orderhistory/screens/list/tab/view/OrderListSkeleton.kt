/*
 * A loading placeholder for the order list: a ScrollView that inflates its own skeleton layout
 * into itself and exposes the skeleton views through SkeletonHost.
 */
package ru.av.feature.orderhistory.screens.list.tab.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.Skeleton
import app.ui.skeleton.SkeletonHost
import androidx.core.view.children

internal class OrderListSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs, 0),
    SkeletonHost {

    /**
     * Filled once in init with those direct children of the inner LinearLayout that are Skeleton
     * instances; nested ones are not collected.
     */
    override val skeletons = mutableListOf<Skeleton>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_order_list_skeleton, this, true)

        // Throws with the resource name if the inflated layout lacks this id, so a broken layout
        // fails at construction.
        val layout = ViewBindings.findChildViewById<android.view.View>(this, R.id.linearLayoutOrderListSkeleton) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.linearLayoutOrderListSkeleton)))

        skeletons.addAll(layout.children.filterIsInstance<Skeleton>())
    }
}
