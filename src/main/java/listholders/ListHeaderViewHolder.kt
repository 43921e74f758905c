/*
 * Binds a settings list header row by putting the item's title string resource into its title
 * text.
 */
package listholders

import adapter.BaseViewHolder
import android.view.ViewGroup
import model.listitem.Header
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemListHeaderBinding

/** The settings list's header: its title. */
class ListHeaderViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_list_header) {

    private val binding = ItemListHeaderBinding.bind(itemView)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The item must be a Header; any other type fails the cast.
        binding.textTitle.setText((item as Header).titleId)
    }
}
