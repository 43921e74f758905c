/*
 * Switches a RecyclerView between the adapter it held when this object was built and a
 * SkeletonAdapter of placeholder rows. Both the placeholder adapter and this class use the same
 * ShimmerConfig. Each mask and shimmer setter only writes to that config, so the placeholder rows
 * pick up the change through it.
 */
package shimmer2

import androidx.recyclerview.widget.RecyclerView
import callbacks.ValueChangedCallback
import shimmer.ShimmerDirection
import skeleton.ShimmerConfig
import skeleton.ShimmerController
import skeleton.Skeleton

class ShimmerAdapterSwitcher(
    private val recyclerView: RecyclerView,
    layoutRes: Int,
    itemCount: Int,
    private val config: ShimmerConfig,
) : Skeleton, ShimmerController {

    /**
     * Taken once at construction, so the real adapter must already be set by then; if none was set
     * this is null and showOriginal leaves the list with no adapter.
     */
    private val originalAdapter: RecyclerView.Adapter<*>? = recyclerView.adapter
    /**
     * Created once and reused, so repeated showSkeleton calls install the same placeholder adapter
     * instance.
     */
    private val shimmerAdapter: SkeletonAdapter = SkeletonAdapter(layoutRes, itemCount, config)

    init {
        // Listens for changes of the config values
        config.valueObservers.add(
            ValueChangedCallback(
                this,
                10,
            )
        )
    }

    override fun isSkeleton(): Boolean {
        // True only while the placeholder adapter is the installed one; after showOriginal, or if
        // another adapter is set elsewhere, this is false.
        return recyclerView.adapter == shimmerAdapter
    }

    override fun showSkeleton() {
        recyclerView.adapter = shimmerAdapter
    }

    override fun showOriginal() {
        recyclerView.adapter = originalAdapter
    }

    override fun setMaskColor(color: Int) {
        config.setMaskColor(color)
    }

    override fun setMaskCornerRadius(radius: Float) {
        config.setMaskCornerRadius(radius)
    }

    override fun setShimmerAngle(angle: Int) {
        config.setShimmerAngle(angle)
    }

    override fun setShimmerColor(color: Int) {
        config.setShimmerColor(color)
    }

    override fun setShimmerDirection(shimmerDirection: ShimmerDirection) {
        config.setShimmerDirection(shimmerDirection)
    }

    override fun setShimmerDurationInMillis(durationInMillis: Long) {
        config.setShimmerDurationInMillis(durationInMillis)
    }

    override fun setShowShimmer(showShimmer: Boolean) {
        config.setShowShimmer(showShimmer)
    }
}
