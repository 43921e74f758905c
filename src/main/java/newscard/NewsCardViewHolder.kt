/*
 * Shows a NewsCardUiModel in the item_news_card layout and sends clicks on the card to the
 * carousel action handler as OnCardClicked.
 */
package newscard

import android.view.ViewGroup
import app.events2.CarouselActionHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemNewsCardBinding

/**
 * ViewHolder для новостной карточки
 */
class NewsCardViewHolder(
    parent: ViewGroup,
    private val actionProcessor: CarouselActionHandler,
) : adapter.BaseViewHolder(
    parent,
    R.layout.item_news_card,
) {

    private val binding by ViewBindingProperty { holder: NewsCardViewHolder ->
        ItemNewsCardBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?,
                      item: Any) {
        // Payloads are ignored, and any item that is not a NewsCardUiModel throws
        // ClassCastException here.
        val cardModel = item as NewsCardUiModel
        binding.secondCard.uiModel = cardModel
        // Each bind replaces the listener, so a click reports the model that is currently bound.
        binding.secondCard.setOnClickListener { actionProcessor.handle(OnCardClicked(cardModel)) }
    }
}
