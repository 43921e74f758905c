/*
 * Binds the delivery section of checkout: address and date lines, an icon for the delivery type,
 * four address detail fields and a private-property switch. Every edit or toggle goes to the
 * action processor as an event, and the inputs report an updated copy of their field model. What
 * is shown changes only when a new model is bound, and which inputs appear depends on both the
 * delivery type and the private-property flag.
 */
package checkout.items

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.checkout.model.DeliveryAddressUiModel
import app.checkout.model.DeliveryType
import app.checkout.state.ApartmentDataChanged
import app.checkout.state.EntranceDataChanged
import app.checkout.state.FloorDataChanged
import app.checkout.state.IntercomDataChanged
import app.checkout.state.IsPrivatePropertyChanged
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCheckoutDeliveryAddressBinding
import ru.av.vkusomania.R

internal class DeliveryAddressViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : CheckoutItemViewHolder(R.layout.item_checkout_delivery_address, parent, actionProcessor) {

    private val binding: ItemCheckoutDeliveryAddressBinding by ViewBindingProperty { holder: RecyclerView.ViewHolder ->
        ItemCheckoutDeliveryAddressBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        item as DeliveryAddressUiModel
        bindItemClick(item)
        with(binding) {
            setFocusListeners(inputViewApartment, inputViewFloor, inputViewEntrance, inputViewIntercom)

            addressView.text = item.addressLine
            dateView.text = item.dateLine
            // This when is used as an expression without else, so it must cover every DeliveryType
            // constant; adding a constant means adding its icon here, or the build fails.
            val iconRes = when (item.deliveryType) {
                DeliveryType.DELIVERY -> R.drawable.ic_delivery_to_time
                DeliveryType.QUICK_DELIVERY -> R.drawable.ic_24_quick_time
                DeliveryType.PICKUP -> R.drawable.ic_pickup_product
            }
            deliveryTypeIcon.setImageResource(iconRes)

            inputViewApartment.setText(item.apartment.formattedText)
            // The apartment field takes its whole state from the model, while the other three
            // fields only receive an error.
            inputViewApartment.inputViewState = item.apartment.state
            // Only the formatted text is copied into the model; the validity and extracted
            // arguments of the callback are ignored for all four address fields.
            inputViewApartment.textValueListener = { _, _, formatted ->
                actionProcessor.handle(ApartmentDataChanged(item.apartment.copy(formattedText = formatted)))
            }
            inputViewFloor.setText(item.floor.formattedText)
            inputViewFloor.setError(item.floor.error)
            inputViewFloor.textValueListener = { _, _, formatted ->
                actionProcessor.handle(FloorDataChanged(item.floor.copy(formattedText = formatted)))
            }
            inputViewEntrance.setText(item.entrance.formattedText)
            inputViewEntrance.setError(item.entrance.error)
            inputViewEntrance.textValueListener = { _, _, formatted ->
                actionProcessor.handle(EntranceDataChanged(item.entrance.copy(formattedText = formatted)))
            }
            inputViewIntercom.setText(item.intercom.formattedText)
            inputViewIntercom.setError(item.intercom.error)
            inputViewIntercom.textValueListener = { _, _, formatted ->
                actionProcessor.handle(IntercomDataChanged(item.intercom.copy(formattedText = formatted)))
            }

            // For example, a courier delivery with isPrivateProperty false shows the fields;
            // setting the flag to true, or choosing pickup, hides them.
            groupAddressInputs.isVisible =
                item.isPrivateProperty.not() && item.deliveryType != DeliveryType.PICKUP
            // Removing the listener before setting isChecked keeps this update from firing the
            // previous bind's listener and sending an IsPrivatePropertyChanged the user never
            // made.
            switchIsPrivate.setOnCheckedChangeListener(null)
            switchIsPrivate.isVisible = item.deliveryType != DeliveryType.PICKUP
            switchIsPrivate.isChecked = item.isPrivateProperty
            switchIsPrivate.setOnCheckedChangeListener { _, isChecked ->
                actionProcessor.handle(IsPrivatePropertyChanged(isChecked))
            }
        }
    }
}
