/*
 * Fills one saved-card row from a PaymentToken and reports taps. bind writes the number, name,
 * bank and icons into the generated binding and marks the root view selected from isSelected. A
 * click sends TokenSelected with the bound item to the handler.
 */
package app.payment2

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.View
import android.view.ViewGroup
import app.events2.EventHandler
import adapter.ActionViewHolder
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewPaymentMethodSavedCardBinding

internal class SavedCardViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.view_payment_method_saved_card, parent, actionProcessor) {

    private val binding by viewBinding(ViewPaymentMethodSavedCardBinding::bind)

    override fun bind(selectionItems: List<Any?>?, item: Any) {
        // Any other item type throws ClassCastException here. After the cast, item is treated as
        // PaymentToken for the rest of the method.
        item as PaymentToken
        with(binding) {
            tvCardNumber.text = root.resources.getString(R.string.payment_saved_card_number_format, item.shortCardNumber)
            // Only null falls back to the placeholder; an empty cardName is shown as empty text.
            val cardName = item.cardName ?: root.resources.getString(R.string.payment_saved_cards_name_empty)

            tvCardName.text = cardName

            // The medium caps style and grey_90 colour are applied only for a non-empty name;
            // otherwise this method leaves the appearance unchanged.
            if (!item.cardName.isNullOrEmpty()) {
                tvCardName.apply {
                    setTextAppearance(R.style.Text_Roboto_Medium_Caps_M)
                    setTextColor(context.getColor(R.color.grey_90))
                }
            }

            tvBankName.text = item.bankName

            ivTokenType.setImageResource(item.tokenTypeIconResId)

            imagePaymentSystem.run {
                item.paymentSystemIconResId?.let(::setImageResource)
                // Without an icon the view is GONE, taking no space, and no image is set.
                visibility = if (item.paymentSystemIconResId == null) View.GONE else View.VISIBLE
            }

            root.isSelected = item.isSelected

            root.setOnClickListener { actionProcessor.handle(TokenSelected(item)) }
        }
    }
}
