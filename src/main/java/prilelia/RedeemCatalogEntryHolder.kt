/*
 * View holder for a redeemable product row in the redeem catalogue. bind fills in the name,
 * description, bonus price, label and image, then shows either a styled min-retail-price text or a
 * price view. It then wires up the counter and the add-to-cart button. Both send
 * EntryAmountChanged through the holder's actionProcessor, the counter by way of
 * RedeemLimitStepListener.
 */
package prilelia

import adapter.ActionViewHolder
import images.loadImage
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.ViewGroup
import androidx.core.view.isVisible
import formatting.toAmountString
import app.redeem2.EntryAmountChanged
import app.cart.model.AddToCartButtonUiModel
import app.events2.EventHandler
import app.product3.ProductEntry
import app.ui.text.StyledTextBuilder
import utils.applyCornerRadius
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemRedeemCatalogEntryBinding
import ru.av.vkusomania.R

class RedeemCatalogEntryHolder(parent: ViewGroup, actionProcessor: EventHandler) :
  ActionViewHolder(R.layout.item_redeem_catalog_entry, parent, actionProcessor) {

  private val bindingDelegate = ViewBindingProperty { holder: RedeemCatalogEntryHolder -> ItemRedeemCatalogEntryBinding.bind(holder.itemView) }
  private val binding: ItemRedeemCatalogEntryBinding by bindingDelegate

  override fun bind(list: List<Any?>?, o: Any) {
    val item = o as ProductEntry
    binding.run {
      layoutAddToCardButtons.applyCornerRadius(R.dimen.corner_radius_20, 30)
      // Cleared before the state is applied so that a recycled holder's old listener, which is
      // tied to the previous entry, gets no callbacks. A new listener is attached further down.
      counterViewRedeemEntry.interactionListener = null
      textViewName.text = item.name
      textViewDescription.text = item.description
      textViewPrice.text = item.bonusPrice.toAmountString()
      productLabels.setLabels(listOfNotNull(item.label))
      val count = item.counter
      counterViewRedeemEntry.state =
        count.copy(buttonsColor = null, alertTextUiModel = null)
      val url = item.image?.url
      imageViewRedeemEntryPoster.loadImage(url = url)
      val isMin = item.isMinRetailPriceEntry
      priceViewRedeemCostRubles.isVisible = !isMin
      textViewMinRetailPriceValue.isVisible = isMin
      if (isMin) {
        val sb = StyledTextBuilder()
        val displayValue = item.minRetailPriceDisplayValue
        val primary =
          TextAppearanceSpan(root.context, R.style.Text_AzbukaVkusa_Regular_Price_Min_Display_Value)
        sb.appendStyled(displayValue, primary)
        val min = item.minRetailPrice.toDouble().toAmountString()
        // The secondary span starts at the first occurrence of the formatted minimum price in the
        // display text and runs to its end. For example, if that occurrence is at index 3 of a
        // 10-character text, the span covers 3 to 10.
        val offset = displayValue.indexOf(min)
        val secondary =
          TextAppearanceSpan(
            root.context,
            R.style.Text_AzbukaVkusa_Regular_Price_Min_Display_Value)
        sb.setSpan(secondary, offset, displayValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textViewMinRetailPriceValue.text = sb
      }
      else
        priceViewRedeemCostRubles.uiModel = item.price
      // Exactly one of the counter and the add-to-cart button is visible: the counter when the
      // count is above 0, the button otherwise.
      counterViewRedeemEntry.isVisible = count.count > 0
      counterViewRedeemEntry.interactionListener = RedeemLimitStepListener(holder = this@RedeemCatalogEntryHolder, entry = item)
      cscButtonAddToCart.isVisible = count.count <= 0
      // The merged ActionClickListener's kind 14, moved in: a tap adds one step to the entry's count.
      cscButtonAddToCart.setOnClickListener {
        // Requests the current count plus one step; for example, count 0 with countStep 1 asks for
        // 1.0.
        actionProcessor.handle(EntryAmountChanged(item, item.counter.count.toDouble() + item.countStep))
      }
      cscButtonAddToCart.uiModel = AddToCartButtonUiModel(isAvailable = count.incrementAvailable)
      cscButtonAddToCart.isEnabled = count.incrementAvailable
    }
  }
}
