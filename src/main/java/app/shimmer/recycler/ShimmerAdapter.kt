package app.shimmer.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.createSkeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import app.util.view.ViewUtils2

/**
 * Shows itemCount placeholder rows from a single layout. With zero, no rows appear.
 */
class ShimmerAdapter(
    @LayoutRes private val itemLayoutRes: Int,
    private val itemCount: Int,
    private val config: SkeletonConfig,
    private val isUseSkeletonViews: Boolean
) : RecyclerView.Adapter<ShimmerViewHolder>() {

    override fun getItemCount() = itemCount

    /**
     * Left empty: rows show the layout exactly as inflated.
     */
    override fun onBindViewHolder(holder: ShimmerViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShimmerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val item = inflater.inflate(itemLayoutRes, parent, false)

        if (isUseSkeletonViews) {
            // Inflating against the parent gave the item layout params the parent accepts. The
            // wrapper reuses them so it sizes like the item; they are read before wrapping, which
            // gives the item the wrapper's own.
            val params = item.layoutParams
            // Wraps the inflated item into a skeleton layout
            return (item.createSkeleton(config) as SkeletonLayout).let {
                it.layoutParams = params
                it.showSkeleton()
                ShimmerViewHolder(it)
            }
        } else {
            // SkeletonLayouts already inside the item layout are collected and each shows its
            // skeleton.
            ViewUtils2.collectViews(item)
                .filterIsInstance<SkeletonLayout>()
                .let {
                    it.forEach { skeleton -> skeleton.showSkeleton() }
                }
            return ShimmerViewHolder(item)
        }
    }

}
