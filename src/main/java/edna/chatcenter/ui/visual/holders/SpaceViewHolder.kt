/*
 * Provides an empty list row whose height is set on each bind to leave vertical free space.
 */
package edna.chatcenter.ui.visual.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import edna.chatcenter.ui.R

internal class SpaceViewHolder(
	parent: ViewGroup
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ecc_item_free_space, parent, false)) {

	private val root: View = itemView.findViewById<View>(R.id.root)!!

	fun onBind(height: Int) {
		// New params replace any previous ones, so the width is always MATCH_PARENT.
		root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
	}
}
