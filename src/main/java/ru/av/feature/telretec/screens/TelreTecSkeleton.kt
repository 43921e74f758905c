package ru.av.feature.telretec.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ScrollView
import kotlin.jvm.JvmOverloads
import ru.av.vkusomania.databinding.ViewTelreTecSkeletonBinding
import shimmer.Direction
import com.faltenreich.skeletonlayout.Skeleton
import app.ui.skeleton.SkeletonHost
import utils.applyMaskColor
import utils.applyMaskCornerRadius
import utils.applyShimmerAngle
import utils.applyShimmerColor
import utils.applyShimmerDirection
import utils.applyShimmerDuration
import utils.applyShowShimmer
import utils.isShimmerRunning
import utils.startShimmerAnimation
import utils.stopShimmerAnimation
import viewgroups.children

/**
 * defStyleAttr is fixed at 0, so only attributes from XML and the theme apply.
 */
class TelreTecSkeleton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs, 0),
    SkeletonHost {
    private val skeletons: MutableList<Skeleton> = mutableListOf()

    init {
        // Passing this as root attaches the inflated layout directly to this ScrollView.
        val binding = ViewTelreTecSkeletonBinding.inflate(LayoutInflater.from(context), this)
        // Only direct children of that LinearLayout that are Skeleton are collected, once, at
        // construction. Nested skeletons or views added later are not included.
        skeletons.addAll(binding.linearLayoutStatisticsSkeleton.children.filterIsInstance<Skeleton>())
    }

    override fun getSkeletons(): List<Skeleton> = skeletons

    /**
     * The getters return constants: white shimmer and mask, 2000 ms, left to right, angle 0,
     * radius 10f. The setters only pass values to the apply helpers.
     */
    override fun getShowShimmer(): Boolean = true
    override fun setShowShimmer(showShimmer: Boolean) = applyShowShimmer(showShimmer)

    override fun isShimmering(): Boolean = isShimmerRunning

    override fun startShimmer() {
        startShimmerAnimation()
    }

    override fun stopShimmer() {
        stopShimmerAnimation()
    }

    override fun getShimmerColor(): Int = android.graphics.Color.WHITE
    override fun setShimmerColor(color: Int) = applyShimmerColor(color)

    override fun getShimmerDurationInMillis(): Long = 2000L
    override fun setShimmerDurationInMillis(duration: Long) = applyShimmerDuration(duration)

    override fun getShimmerDirection() = Direction.LEFT_TO_RIGHT
    override fun setShimmerDirection(direction: Direction) = applyShimmerDirection(direction)

    override fun getShimmerAngle(): Int = 0
    override fun setShimmerAngle(angle: Int) = applyShimmerAngle(angle)

    override fun getMaskColor(): Int = android.graphics.Color.WHITE
    override fun setMaskColor(color: Int) = applyMaskColor(color)

    override fun getMaskCornerRadius(): Float = 10f
    override fun setMaskCornerRadius(radius: Float) = applyMaskCornerRadius(radius)
}
