/*
 * List adapter that diffs items with a shared callback and forwards binding and detaching to
 * BaseViewHolder's bind and onUnbind, passing null payloads for a full bind.
 */
package adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import app.diff.DiffItemCallback

abstract class DiffListAdapter : ListAdapter<Any, BaseViewHolder> {

    constructor(asyncDifferConfig: AsyncDifferConfig<Any>): super(asyncDifferConfig)
    constructor(): this(AsyncDifferConfig.Builder(DiffItemCallback).build())

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = bindHolder(holder, position)
    /**
     * An empty payload list means a full rebind, so the holder sees null rather than an empty
     * list.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any?>) =
        if (payloads.isEmpty()) bindHolder(holder, position) else bindHolderWithPayloads(holder, position, payloads)
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) = detachHolder(holder)

    open fun bindHolderWithPayloads(holder: BaseViewHolder, position: Int, payloads: List<Any?>) = holder.bind(payloads, getItem(position))

    open fun bindHolder(holder: BaseViewHolder, position: Int) = holder.bind(null, getItem(position))

    open fun detachHolder(holder: BaseViewHolder) {
        holder.onUnbind()
        // Unbind runs before the superclass detach handling.
        super.onViewDetachedFromWindow(holder)
    }
}
