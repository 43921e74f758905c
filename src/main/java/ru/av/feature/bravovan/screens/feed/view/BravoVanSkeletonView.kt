/*
 * Scroll view used as the loyalty feed's loading placeholder: it inflates its skeleton layout into
 * itself and gathers the skeletons it holds into the skeletons list that SkeletonHost requires.
 */
package ru.av.feature.bravovan.screens.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ScrollView
import kotlin.jvm.JvmOverloads
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ViewBravoVanSkeletonBinding
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.Skeleton
import app.ui.skeleton.SkeletonHost
import androidx.core.view.children

class BravoVanSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs, 0),
    SkeletonHost {

    private val binding: ViewBravoVanSkeletonBinding by viewBinding(ViewBravoVanSkeletonBinding::bind)

    override val skeletons: MutableList<Skeleton> = arrayListOf()

    init {
        LayoutInflater.from(context).inflate(
            R.layout.view_loyalty_feed_skeleton,
            this,
            true
        )

        // Only direct children of the container that are Skeleton instances are collected, so
        // nested ones are missed. The inflate above must run first, because the binding reads
        // views inflated into this view.
        binding.bravoVanSkeletonsContainer.children.forEach {
            if (it is Skeleton) skeletons.add(it)
        }
    }
}
