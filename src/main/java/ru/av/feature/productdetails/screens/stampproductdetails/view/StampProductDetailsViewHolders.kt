/*
 * Binds the stamp product details rows. The text holder shows any of five models in one TextView,
 * choosing both the text and its size from the model's type. The threshold and full-price holders
 * bind prices and send cart actions to the action processor, each wrapped in a CscActionItem: a
 * threshold sends its id and the full price sends null. Every bind sets the listeners again, so a
 * recycled holder acts on the item it now shows.
 */
package ru.av.feature.productdetails.screens.stampproductdetails.view

import adapter.ActionViewHolder
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.cart.item.DescriptionItem
import app.cart.item.FullPriceItem
import app.cart.item.HeaderItem
import app.cart.item.LinkedProductsItemModel
import app.cart.item.ThresholdItem
import app.cart.item.TitleItem
import app.cart.item.WarningItem
import app.cart.ui.AddToCartClicked
import app.cart.ui.CartSimpleAction
import app.events2.EventHandler
import app.settings4.CscActionItem
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemStampProductDetailsTextBinding
import ru.av.vkusomania.databinding.ItemStampProductFullPriceBinding
import ru.av.vkusomania.databinding.ItemStampProductThresholdBinding

/** A text row of the stamp product details: the stamps held, the name, the description, the linked products' title, a warning. */
class StampProductTextViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_stamp_product_details_text, parent, actionProcessor) {

    private val binding by viewBinding(ItemStampProductDetailsTextBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        val context = itemView.context
        // Yields a pair of text and size; for example, a TitleItem gives its title at 22 sp, and
        // any other item gives null text, which leaves the view empty, at 14 sp.
        val (text, size) = when (item) {
            is HeaderItem -> item.stampsAmount to 14f
            is TitleItem -> item.title to 22f
            is DescriptionItem -> item.description to 14f
            is LinkedProductsItemModel -> item.title to 18f
            is WarningItem -> context.getString(item.titleResId) to 14f
            else -> null to 14f
        }
        // Both the text and the size are always set, so a recycled holder that last showed a title
        // doesn't keep the 22 sp size.
        binding.textViewStampProductDetailsDescription.text = text
        // With COMPLEX_UNIT_SP the size follows the user's font scale.
        binding.textViewStampProductDetailsDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }
}

/**
 * A stamp threshold: its price in stamps and money, the discount, and the cart buttons. An add the stamps held
 * don't cover is sent as ADD_FAILED (the view model tells the user); the cart's actions carry the threshold's id.
 */
class StampThresholdViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_stamp_product_threshold, parent, actionProcessor) {

    private val binding by viewBinding(ItemStampProductThresholdBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ThresholdItem
        binding.stampPriceViewThreshold.uiModel = item.stampPriceUiModel
        // The discount fills the string resource's placeholder.
        binding.textViewThresholdDiscountLabel.text = itemView.context.getString(R.string.product_details_stamp_discount, item.discount)
        binding.buttonThresholdAdd.setOnClickListener {
            // The check uses the item bound to this holder: an unavailable threshold sends
            // ADD_FAILED instead of an add.
            val action = if (item.isAvailable) AddToCartClicked(false) else CartSimpleAction.ADD_FAILED
            actionProcessor.handle(CscActionItem(item.id, action))
        }
        // The remove button shows only when at least one is in the cart; an inCartQuantity of 0
        // hides it.
        binding.buttonThresholdRemove.isVisible = item.inCartQuantity > 0
        binding.buttonThresholdRemove.setOnClickListener { actionProcessor.handle(CscActionItem(item.id, CartSimpleAction.REMOVE)) }
    }
}

/** The product at its full price, with its cart buttons (no threshold). */
class StampFullPriceViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_stamp_product_full_price, parent, actionProcessor) {

    private val binding by viewBinding(ItemStampProductFullPriceBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as FullPriceItem
        binding.priceViewFullPrice.uiModel = item.price
        // Add works only while the product is available and below its cap; for example, with
        // maxInCartQuantity 3 and 3 already in the cart, the button is disabled.
        binding.buttonFullPriceAdd.isEnabled = item.cscViewModel.isAvailable && item.inCartQuantity < item.maxInCartQuantity
        // The null id marks the product's own full-price add, with no threshold.
        binding.buttonFullPriceAdd.setOnClickListener { actionProcessor.handle(CscActionItem(null, AddToCartClicked(false))) }
        binding.buttonFullPriceRemove.isVisible = item.inCartQuantity > 0
        binding.buttonFullPriceRemove.setOnClickListener { actionProcessor.handle(CscActionItem(null, CartSimpleAction.REMOVE)) }
    }
}
