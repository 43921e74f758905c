/*
 * Base for RecyclerView holders built from a view binding; subclasses fill views in bind from an
 * untyped item.
 */
package app.payment3

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

internal abstract class BaseViewHolder(
    private val itemViewBinding: androidx.viewbinding.ViewBinding,
) : RecyclerView.ViewHolder(itemViewBinding.root) {

    val context: Context
        get() = itemViewBinding.root.context

    abstract fun bind(item: Any?)
}
