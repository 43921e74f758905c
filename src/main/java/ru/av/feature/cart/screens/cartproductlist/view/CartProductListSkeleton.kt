package ru.av.feature.cart.screens.cartproductlist.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ScrollView
import androidx.core.view.children
import ru.av.feature.cart.databinding.ItemCartEntrySkeletonBinding
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection as ShimmerDirection
import com.faltenreich.skeletonlayout.Skeleton
import skeletonsupport.SkeletonHelper
import app.ui.skeleton.SkeletonHost

/**
 * ScrollView that holds the cart skeleton placeholders and hands them to SkeletonHelper.
 */
class CartProductListSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs, 0), SkeletonHost {

    private val skeletonList = mutableListOf<Skeleton>()

    init {
        // Passing this as the root attaches the inflated layout to this ScrollView.
        val binding = ItemCartEntrySkeletonBinding.inflate(LayoutInflater.from(context), this)
        // Only direct children of constraintLayoutCartSkeleton that are Skeleton instances are
        // collected; nested ones are not.
        skeletonList.addAll(
            binding.constraintLayoutCartSkeleton.children.filterIsInstance<Skeleton>()
        )
    }

    override val skeletons: List<Skeleton>
        get() = skeletonList

    override fun isSkeleton(): Boolean = SkeletonHelper.isSkeleton(this)

    override fun showSkeleton() {
        SkeletonHelper.showSkeleton(this)
    }

    override fun showOriginal() {
        SkeletonHelper.showOriginal(this)
    }

    /**
     * The getters below always return fixed values. Setters forward to SkeletonHelper, so reading
     * a property back never reflects a value that was set.
     */
    override var maskColor: Int
        get() = Color.WHITE
        set(value) = SkeletonHelper.setMaskColor(this, value)

    override var maskCornerRadius: Float
        get() = 10f
        set(value) = SkeletonHelper.setMaskCornerRadius(this, value)

    override var shimmerAngle: Int
        get() = 0
        set(value) = SkeletonHelper.setShimmerAngle(this, value)

    override var shimmerColor: Int
        get() = Color.WHITE
        set(value) = SkeletonHelper.setShimmerColor(this, value)

    override var shimmerDirection: ShimmerDirection
        get() = ShimmerDirection.LEFT_TO_RIGHT
        set(value) = SkeletonHelper.setShimmerDirection(this, value)

    override var shimmerDurationInMillis: Long
        get() = 2000L
        set(value) = SkeletonHelper.setShimmerDurationInMillis(this, value)

    override var showShimmer: Boolean
        get() = true
        set(value) = SkeletonHelper.setShowShimmer(this, value)
}
