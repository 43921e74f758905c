/*
 * Inflates the filter-screen placeholder layout into a LinearLayout and hands its Skeleton
 * children to SkeletonHost, so the screen can shimmer them while filters are read.
 */
package ru.av.feature.filters.screens.filters.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.Skeleton
import app.ui.skeleton.SkeletonHost
import androidx.core.view.children

internal class FilterSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0), SkeletonHost {

    override val skeletons = mutableListOf<Skeleton>()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_filter_skeleton, this, true)
        // The shimmer colour comes from resources and shimmer is switched on before any skeleton
        // is collected.
        shimmerColor = ContextCompat.getColor(context, R.color.skeleton_shimmer)
        showShimmer = true

        // Only direct children implementing Skeleton are gathered, so this must follow inflation;
        // a Skeleton nested deeper is not added.
        skeletons.addAll(
            this.children.filterIsInstance<Skeleton>()
        )
    }
}
