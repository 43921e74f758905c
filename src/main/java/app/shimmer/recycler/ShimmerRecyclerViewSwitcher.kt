package app.shimmer.recycler

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import ru.av.core.presentation.recyclerview.AvRecyclerView
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection as ShimmerDirection
import com.faltenreich.skeletonlayout.SkeletonConfig as ShimmerConfig
import skeleton.ShimmerController
import com.faltenreich.skeletonlayout.Skeleton

class ShimmerRecyclerViewSwitcher(
    recyclerView: AvRecyclerView,
    @LayoutRes itemLayoutRes: Int,
    itemCount: Int,
    private val config: ShimmerConfig,
    useSkeletonViews: Boolean
) : Skeleton, ShimmerController {

    private val shimmerAdapter: ShimmerAdapter =
        ShimmerAdapter(itemLayoutRes, itemCount, config, useSkeletonViews)
    private val originalAdapter: RecyclerView.Adapter<*>?
    private val recyclerView: RecyclerView

    init {
        this.recyclerView = recyclerView
        // Captured only once, at construction. An adapter set on the recycler later is replaced by
        // this one on hideShimmer.
        originalAdapter = recyclerView.getAdapter()

        // Each listener call swaps in the shimmer adapter, so a config change while hidden shows
        // the shimmer again.
        config.onValueChangedListeners.add { showShimmer() }
    }

    //region Skeleton
    override fun showShimmer() {
        recyclerView.setAdapter(shimmerAdapter)
    }

    override fun hideShimmer() {
        // If the recycler had no adapter at construction, this leaves it with none.
        recyclerView.setAdapter(originalAdapter)
    }

    /**
     * Decided only by which adapter is attached, not by the config's showShimmer value.
     */
    override fun isShimmerShowing() = recyclerView.getAdapter() == shimmerAdapter
    //endregion

    //region ShimmerController
    override fun setMaskColor(@ColorInt color: Int) = config.setMaskColor(color)

    override fun setMaskCornerRadius(cornerRadiusInDp: Float) = config.setMaskCornerRadius(cornerRadiusInDp)

    override fun setShimmerAngle(angleInDegrees: Int) = config.setShimmerAngle(angleInDegrees)

    override fun setShimmerColor(@ColorInt color: Int) = config.setShimmerColor(color)

    override fun setShimmerDirection(direction: ShimmerDirection) = config.setShimmerDirection(direction)

    override fun setShimmerDurationInMillis(durationInMillis: Long) = config.setShimmerDurationInMillis(durationInMillis)

    override fun setShowShimmer(showShimmer: Boolean) = config.setShowShimmer(showShimmer)
    //endregion
}
