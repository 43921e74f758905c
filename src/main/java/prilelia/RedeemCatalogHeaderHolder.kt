/*
 * View holder for a section header in the redeem catalogue. It sets the title, an optional icon
 * and an optional description from resource ids in HeaderUiModel, and applies the description's
 * text appearance and colour.
 */
package prilelia

import androidx.core.content.ContextCompat

import android.view.ViewGroup
import adapter.ActionViewHolder
import androidx.core.view.isVisible
import app.events2.EventHandler
import app.product3.HeaderUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemRedeemCatalogEntriesHeaderBinding
import ru.av.vkusomania.R

class RedeemCatalogHeaderHolder(parent: ViewGroup, actionProcessor: EventHandler) :
  ActionViewHolder(R.layout.item_redeem_catalog_entries_header, parent, actionProcessor) {

  private val bindingDelegate = ViewBindingProperty { holder: RedeemCatalogHeaderHolder -> ItemRedeemCatalogEntriesHeaderBinding.bind(holder.itemView) }
  private val binding: ItemRedeemCatalogEntriesHeaderBinding by bindingDelegate

  override fun bind(list: List<Any?>?, o: Any) {
    val item = o as HeaderUiModel
    binding.run {
      item.iconResId?.let { icon -> imageViewIcon.setImageResource(icon) }
      // Views are hidden rather than cleared when their resource is null, so a recycled holder
      // never shows a stale icon or description.
      imageViewIcon.isVisible = item.iconResId != null
      textViewTitle.setText(item.titleResId)
      item.descriptionResId?.let { description ->
        textViewDescription.setText(description)
      }
      textViewDescription.isVisible = item.descriptionResId != null
      // The appearance is applied before the colour, so the explicit colour overrides any colour
      // the appearance style sets.
      textViewDescription.setTextAppearance(item.descriptionTextAppearance)
      textViewDescription.setTextColor(
        ContextCompat.getColor(textViewDescription.context, item.descriptionTextColorResId))
    }
  }
}
