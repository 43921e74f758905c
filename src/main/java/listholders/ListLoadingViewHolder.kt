package listholders

import adapter.BaseViewHolder
import android.view.ViewGroup
import ru.av.vkusomania.R

/** The settings list's loading row: a progress in place of a row not loaded yet. */
class ListLoadingViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_list_loading) {

    override fun bind(payloads: List<Any?>?, item: Any) {}
}
