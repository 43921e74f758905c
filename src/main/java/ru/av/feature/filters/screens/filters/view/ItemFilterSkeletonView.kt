/*
 * Inflates one filter-row placeholder into a FrameLayout and collects its direct Skeleton children
 * for SkeletonHost; unlike the screen skeleton it sets no shimmer colour.
 */
package ru.av.feature.filters.screens.filters.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.Skeleton
import app.ui.skeleton.SkeletonHost
import androidx.core.view.children

internal class ItemFilterSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0), SkeletonHost {

    override val skeletons = mutableListOf<Skeleton>()

    init {
        // With a non-null root this two-argument inflate attaches the rows to this view, so they
        // are children by the time they are collected.
        LayoutInflater.from(context)
            .inflate(R.layout.item_view_skeleton_filter, this)

        skeletons.addAll(
            this.children.filterIsInstance<Skeleton>()
        )
    }
}
