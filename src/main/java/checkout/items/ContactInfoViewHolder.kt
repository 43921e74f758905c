/*
 * Binds the contact section of checkout: phone, email and comment fields, plus a switch that
 * decides whether the email field is shown. Each field is filled from the model and reports edits
 * as copies of that model sent to the action processor, so the model holds the state and the view
 * only echoes it. The base holder's focus listener marks the row selected while any of the three
 * fields has focus.
 */
package checkout.items

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkout.model.ContactInfoUiModel
import app.checkout.state.CommentChanged
import app.checkout.state.EmailAddressChanged
import app.checkout.state.PhoneNumberChanged
import app.checkout.state.UseEmailChanged
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCheckoutContactInfoBinding
import ru.av.vkusomania.R

internal class ContactInfoViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : CheckoutItemViewHolder(R.layout.item_checkout_contact_info, parent, actionProcessor) {

    private val binding: ItemCheckoutContactInfoBinding by ViewBindingProperty { holder: RecyclerView.ViewHolder ->
        ItemCheckoutContactInfoBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        item as ContactInfoUiModel
        bindItemClick(item)

        with(binding) {
            setFocusListeners(inputViewPhoneNumber, inputViewEmail, inputViewComment)

            inputViewPhoneNumber.setText(item.phoneNumber.formattedText)
            inputViewPhoneNumber.setError(item.phoneNumber.error)
            // The listener captures this bind's item, so each edit copies the current phone model
            // and replaces its formatted text, extracted text and mask-filled flag with the values
            // from the field's callback.
            inputViewPhoneNumber.textValueListener = { valid, extracted, formatted ->
                actionProcessor.handle(
                    PhoneNumberChanged(
                        item.phoneNumber.copy(
                            formattedText = formatted,
                            extractedText = extracted,
                            maskFilled = valid
                        )
                    )
                )
            }
            inputViewEmail.setText(item.email.formattedText)
            inputViewEmail.setError(item.email.error)
            inputViewEmail.textValueListener = { valid, extracted, formatted ->
                actionProcessor.handle(
                    EmailAddressChanged(
                        item.email.copy(
                            formattedText = formatted,
                            extractedText = extracted,
                            maskFilled = valid
                        )
                    )
                )
            }

            // The order comment for the courier is kept as typed.
            inputViewComment.setText(item.comment.formattedText)
            // Unlike the phone and email listeners, this one ignores the validity flag, so the
            // copied comment keeps its earlier maskFilled value.
            inputViewComment.textValueListener = { _, extracted, formatted ->
                actionProcessor.handle(CommentChanged(item.comment.copy(formattedText = formatted, extractedText = extracted)))
            }

            // The switch does not hide the field itself: it sends UseEmailChanged, and the
            // visibility changes only when a new model with the updated useEmail is bound.
            inputViewEmail.visibility = if (item.useEmail) View.VISIBLE else View.GONE
            emailSwitch.isChecked = item.useEmail
            emailSwitch.setOnCheckedChangeListener { _, isChecked ->
                actionProcessor.handle(UseEmailChanged(isChecked))
            }
        }
    }
}
