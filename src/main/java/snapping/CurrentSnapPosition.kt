package snapping

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import recycler.findSnapPosition

/** The snapped item's position in the list this helper is attached to, or NO_POSITION. */
fun SnapHelper.currentSnapPosition(): Int {
    val field = SnapHelper::class.java.getDeclaredField("mRecyclerView").apply { isAccessible = true }
    val recyclerView = field.get(this) as RecyclerView? ?: return RecyclerView.NO_POSITION
    return findSnapPosition(recyclerView)
}
