/*
 * Shows one CardType as a row with its title and logo. A tap on the row is sent to the shared
 * EventHandler as an OnSelectCardType event.
 */
package fenvatix

import android.view.ViewGroup
import app.events2.EventHandler
import app.cardtype.OnSelectCardType
import images.loadImage
import partnership.items.CardType
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemCardAdditionTypeItemBinding
import ru.av.vkusomania.R

class AdditionTypeItemViewHolder(
        @JvmField val processor: EventHandler,
        parent: ViewGroup
) : BaseCardAdditionViewHolder(
        parent,
        R.layout.item_card_addition_type_item
) {

    private val binding: ItemCardAdditionTypeItemBinding by viewBinding(ItemCardAdditionTypeItemBinding::bind)

    override fun bind(data: List<Any?>?, item: Any) {
        // The cast throws if the item is not a CardType.
        with(item as CardType) {
            with(binding) {
                cardName.setText(titleResId)
                imageViewCardLogo.setImageResource(logoResId)
                // The listener is replaced on each bind, so a recycled holder reports the card
                // type it currently shows.
                root.setOnClickListener { processor.handle(OnSelectCardType(item)) }
            }
        }
    }
}
