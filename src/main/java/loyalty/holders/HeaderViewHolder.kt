/*
 * Shows a header title, taking a string resource when one is given and plain text otherwise.
 */
package loyalty.holders

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import loyalty.items.HeaderUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemHeaderBinding
import ru.av.vkusomania.R

class HeaderViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.item_header) {

    private val binding by viewBinding(ItemHeaderBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        val model = item as HeaderUiModel
        // A titleRes of 0 means no resource, so title is shown; any nonzero id goes to setText and
        // must name a valid string resource.
        if (model.titleRes != 0) binding.tvTitle.setText(model.titleRes) else binding.tvTitle.text = model.title
    }
}
