/*
 * Bare holder for skeleton item views, adding nothing to RecyclerView.ViewHolder.
 */
package app.shimmer.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ShimmerViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
}
