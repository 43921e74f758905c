/*
 * Holds one placeholder row; the constructor accepts only a SkeletonLayout, not any view.
 */
package shimmer2

import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.SkeletonLayout

class SkeletonViewHolder(
    itemView: SkeletonLayout,
) : RecyclerView.ViewHolder(itemView)
