/*
 * Swaps a RecyclerView between the adapter it had at construction and a placeholder adapter that
 * inflates skeleton items. showShimmer installs the placeholder and hideShimmer puts back the
 * captured adapter, so an adapter set on the list later is not the one restored. The controller
 * setters only write into the shared SkeletonConfig; the observer registered on that config in
 * init calls showShimmer, so config changes reattach the placeholder adapter.
 */
package app.shimmer.recycler

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import ru.av.core.presentation.recyclerview.AvRecyclerView
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection
import com.faltenreich.skeletonlayout.SkeletonConfig
import skeleton.ShimmerController
import skeleton.Skeleton

class ShimmerRecyclerViewSwitcher(
    recyclerView: AvRecyclerView,
    @LayoutRes itemLayoutRes: Int,
    itemCount: Int,
    private val config: SkeletonConfig,
    useSkeletonViews: Boolean
) : Skeleton, ShimmerController {

    private val shimmerAdapter: ShimmerAdapter =
        ShimmerAdapter(itemLayoutRes, itemCount, config, useSkeletonViews)
    private val originalAdapter: RecyclerView.Adapter<*>?
    private val recyclerView: RecyclerView

    init {
        this.recyclerView = recyclerView
        // Captured once, before any swap; if the list had no adapter yet, hideShimmer later sets
        // null.
        originalAdapter = recyclerView.getAdapter()

        config.addValueObserver { showShimmer() }
    }

    //region Skeleton
    override fun showShimmer() {
        recyclerView.setAdapter(shimmerAdapter)
    }

    override fun hideShimmer() {
        recyclerView.setAdapter(originalAdapter)
    }

    /**
     * Compares with the placeholder adapter, so this is false as soon as any other adapter is set.
     */
    override fun isShimmerShowing() = recyclerView.getAdapter() == shimmerAdapter
    //endregion

    //region ShimmerController
    override fun setMaskColor(@ColorInt color: Int) {
        config.maskColor = color
    }

    override fun setMaskCornerRadius(cornerRadiusInDp: Float) {
        config.maskCornerRadius = cornerRadiusInDp
    }

    override fun setShimmerAngle(angleInDegrees: Int) {
        config.shimmerAngle = angleInDegrees
    }

    override fun setShimmerColor(@ColorInt color: Int) {
        config.shimmerColor = color
    }

    override fun setShimmerDirection(direction: SkeletonShimmerDirection) {
        config.shimmerDirection = direction
    }

    override fun setShimmerDurationInMillis(durationInMillis: Long) {
        config.shimmerDurationInMillis = durationInMillis
    }

    override fun setShowShimmer(showShimmer: Boolean) {
        config.showShimmer = showShimmer
    }
    //endregion
}
