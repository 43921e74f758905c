/*
 * Provides a scrolling skeleton placeholder for cart entries. On construction it inflates the
 * entry skeleton layout into itself and collects the Skeleton views from it. It exposes them
 * through SkeletonHost. Every mask and shimmer getter returns a fixed value, while the setters
 * forward to the inherited property, so a value read back after setting stays the fixed one.
 */
package ru.av.feature.cart.screens.cartproductlist.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ScrollView
import androidx.core.view.children
import ru.av.vkusomania.databinding.ItemCartEntrySkeletonBinding
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection
import com.faltenreich.skeletonlayout.Skeleton
import app.ui.skeleton.SkeletonHost

class CartProductListSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs, 0), SkeletonHost {

    /**
     * Filled once in init and never changed afterwards.
     */
    private val skeletonList = mutableListOf<Skeleton>()

    init {
        val binding = ItemCartEntrySkeletonBinding.inflate(LayoutInflater.from(context), this)
        // Takes only direct children of constraintLayoutCartSkeleton that implement Skeleton;
        // Skeleton views nested deeper are not collected.
        skeletonList.addAll(
            binding.constraintLayoutCartSkeleton.children.filterIsInstance<Skeleton>()
        )
    }

    override val skeletons: List<Skeleton>
        get() = skeletonList

    /**
     * These three overrides pass straight through to the inherited implementations.
     */
    override fun isSkeleton(): Boolean = super.isSkeleton()

    override fun showSkeleton() {
        super.showSkeleton()
    }

    override fun showOriginal() {
        super.showOriginal()
    }

    /**
     * Example: after maskColor = Color.BLACK, reading maskColor still gives Color.WHITE.
     */
    override var maskColor: Int
        get() = Color.WHITE
        set(value) { super.maskColor = value }

    override var maskCornerRadius: Float
        get() = 10f
        set(value) { super.maskCornerRadius = value }

    override var shimmerAngle: Int
        get() = 0
        set(value) { super.shimmerAngle = value }

    override var shimmerColor: Int
        get() = Color.WHITE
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
}
