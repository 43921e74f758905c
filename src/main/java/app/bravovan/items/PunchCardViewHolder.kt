/*
 * Shows a punch card widget in two states: a background image when the model has no subscribed
 * punch, or the punch card view bound to that punch when it has one. Both click targets send
 * OnPunchCardWidgetClick through WidgetClickListener.
 */
package app.bravovan.items

import android.view.ViewGroup
import androidx.core.view.isVisible
import adapter.ActionViewHolder
import app.blocks.PunchCardWidgetUiModel
import app.events2.EventHandler
import images.loadImage
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemPunchCardWidgetBinding
import utils.applyCornerRadius as setCornerRadius

internal class PunchCardViewHolder(
  parent: ViewGroup, actionProcessor: EventHandler
) : ActionViewHolder(
  R.layout.item_punch_card_widget, parent, actionProcessor
) {

  private val binding by ViewBindingProperty { holder: PunchCardViewHolder ->
    ItemPunchCardWidgetBinding.bind(holder.itemView)
  }

  override fun bind(payloads: List<Any?>?, model: Any) {
    val item = model as PunchCardWidgetUiModel
    with(binding) {
      val cardSubscribed = item.subscribedPunch != null
      imageViewPunchCardWidgetBackground.setCornerRadius(R.dimen.feed_widgets_corner_radius)
      // Exactly one of the two views is visible, so a recycled holder that switches state hides
      // the other one.
      imageViewPunchCardWidgetBackground.isVisible = !cardSubscribed
      punchCardViewBravoVanWidget.isVisible = cardSubscribed
      if (cardSubscribed) {
        punchCardViewBravoVanWidget.punchCardModel = item.subscribedPunch
      } else {
        imageViewPunchCardWidgetBackground.loadImage(url = item.backgroundImage, placeholder = R.drawable.ic_24_image)
      }

      // Listeners are replaced on each bind so they hold the current item; the root sends a null
      // punch, while the card view sends only when a subscribed punch exists.
      root.setOnClickListener(WidgetClickListener(this@PunchCardViewHolder, item))
      punchCardViewBravoVanWidget.setOnClickListener(WidgetClickListener(item, this@PunchCardViewHolder))
    }
  }
}
