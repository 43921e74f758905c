/*
 * Shows a scrolling placeholder whose shimmer and mask settings reach each Skeleton view found in
 * the statistics layout. The layout is inflated into this view when it is built, and the Skeleton
 * children are collected into skeletons. Every setter loops over that list, while every getter
 * returns a fixed value. Starting and stopping the shimmer means switching between the skeleton
 * and the original content.
 */
package ru.av.feature.telretec.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ScrollView
import kotlin.jvm.JvmOverloads
import ru.av.vkusomania.databinding.ViewTelreTecSkeletonBinding
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection
import app.ui.skeleton.SkeletonHost
import androidx.core.view.children

class TelreTecSkeleton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs, 0),
    SkeletonHost {
    /**
     * Filled only in init; any Skeleton added to the layout later does not get the setters'
     * values.
     */
    override val skeletons: MutableList<Skeleton> = mutableListOf()

    init {
        val binding = ViewTelreTecSkeletonBinding.inflate(LayoutInflater.from(context), this)
        // Only direct children of linearLayoutStatisticsSkeleton that are Skeleton instances are
        // collected; nested ones are skipped.
        skeletons.addAll(binding.linearLayoutStatisticsSkeleton.children.filterIsInstance<Skeleton>())
    }

    /**
     * The getters return constants: white shimmer and mask, 2000 ms, left to right, angle 0,
     * radius 10f. The setters hand the values on to every skeleton.
     */
    override var showShimmer: Boolean
        get() = true
        set(value) = skeletons.forEach { it.showShimmer = value }

    /** The shimmer runs while the skeletons show. */
    val isShimmering: Boolean get() = isSkeleton()

    fun startShimmer() {
        showSkeleton()
    }

    fun stopShimmer() {
        showOriginal()
    }

    override var shimmerColor: Int
        get() = android.graphics.Color.WHITE
        set(value) = skeletons.forEach { it.shimmerColor = value }

    /**
     * A read after a set does not return the new value: setting 500 changes each skeleton, but the
     * getter still gives 2000.
     */
    override var shimmerDurationInMillis: Long
        get() = 2000L
        set(value) = skeletons.forEach { it.shimmerDurationInMillis = value }

    override var shimmerDirection: SkeletonShimmerDirection
        get() = SkeletonShimmerDirection.LEFT_TO_RIGHT
        set(value) = skeletons.forEach { it.shimmerDirection = value }

    override var shimmerAngle: Int
        get() = 0
        set(value) = skeletons.forEach { it.shimmerAngle = value }

    override var maskColor: Int
        get() = android.graphics.Color.WHITE
        set(value) = skeletons.forEach { it.maskColor = value }

    override var maskCornerRadius: Float
        get() = 10f
        set(value) = skeletons.forEach { it.maskCornerRadius = value }
}
