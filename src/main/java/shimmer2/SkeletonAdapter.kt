/*
 * Provides a fixed number of placeholder rows, each inflated from layoutRes and wrapped in a
 * SkeletonLayout built with the shared ShimmerConfig.
 */
package shimmer2

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.SkeletonLayout
import skeleton.ShimmerConfig
import viewhelpers.ViewHelpers

class SkeletonAdapter(
    @LayoutRes private val layoutRes: Int,
    private val itemCount: Int,
    private val config: ShimmerConfig,
) : RecyclerView.Adapter<SkeletonViewHolder>() {

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Left empty because placeholder rows show no item data.
     */
    override fun onBindViewHolder(holder: SkeletonViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkeletonViewHolder {
        // Inflated with attachToRoot false, so the parent supplies layout params without the view
        // being added to it.
        val view: View = ViewHelpers.layoutInflater(parent, "parent").inflate(layoutRes, parent, false)
        val layout = com.bumptech.glide.d_2.p(
            view,
            config,
        ) as SkeletonLayout
        // The wrapper takes the inflated view's layout params, so each placeholder row is sized
        // like the real item.
        layout.layoutParams = view.layoutParams
        layout.b()
        return SkeletonViewHolder(layout)
    }
}
