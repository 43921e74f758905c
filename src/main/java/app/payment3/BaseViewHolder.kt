package app.payment3

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

internal abstract class BaseViewHolder(
    private val itemViewBinding: i4.a_2,
) : RecyclerView.ViewHolder(itemViewBinding.root) {

    /**
     * Read from the root view on each access and never cached.
     */
    val context: Context
        get() = itemViewBinding.root.context

    abstract fun bind(item: Any?)
}
