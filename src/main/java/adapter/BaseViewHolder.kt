/*
 * Base RecyclerView holder that binds an arbitrary item with optional payloads and offers an
 * unbind hook, plus a constructor that inflates a layout.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * Inflates without attaching, because RecyclerView attaches holder views itself.
     */
    constructor(parent: ViewGroup, @LayoutRes layoutRes: Int):
            this(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    abstract fun bind(payloads: List<Any?>?, item: Any)
    open fun onUnbind() {}

    companion object {
        const val defaultType = 0
    }
}
