/*
 * Reacts to a view's focus change in one of three ways chosen by actionType, with holder and
 * payload cast to the types that branch expects. Type 0 clears the address input's focus and
 * reports a search-focused action when the view gains focus. Type 1 mirrors focus into the
 * checkout item's selected state and forwards it as an event. Any other value saves a profile name
 * once its field loses focus.
 */
package app.addressmap.ui

import address.selection.AddressMapAction
import android.view.View
import app.addressmap.databinding.AddressMapBinding
import app.checkout.state.DetailsNetworkData
import app.events2.EventHandler
import app.profile.adapter.NameSurnameViewHolder
import app.profile.model.ProfileNameUiModel
import checkout.items.CheckoutItemViewHolder
import ru.av.feature.address.map.screens.map.view.AddressMapFragment

class FocusChangeListener : View.OnFocusChangeListener {
    val actionType: Int
    val holder: Any?
    val payload: Any?

    constructor(actionType: Int, holder: Any?, payload: Any?) {
        this.actionType = actionType
        this.holder = holder
        this.payload = payload
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (actionType) {
            SEARCH_FOCUS -> {
                val holderAddressDetails = holder as AddressMapBinding
                val fragment = payload as AddressMapFragment
                // Acts only on gaining focus; losing focus does nothing here.
                if (hasFocus) {
                    holderAddressDetails.addressInput.clearFocus()
                    fragment.actionProcessor.handle(AddressMapAction.SEARCH_FOCUSED)
                }
            }

            ITEM_FOCUS -> {
                val itemHolder = holder as CheckoutItemViewHolder
                val eventHandler = payload as EventHandler
                // Runs on both gaining and losing focus, so the item's selected flag and the event
                // always carry the current focus state.
                itemHolder.itemView.isSelected = hasFocus
                eventHandler.handle(DetailsNetworkData(hasFocus))
            }

            else -> {
                val holderNameSurname = holder as NameSurnameViewHolder
                val item = payload as ProfileNameUiModel
                if (!hasFocus) {
                    holderNameSurname.saveNameIfChanged(item)
                }
            }
        }
    }

    companion object {
        private const val SEARCH_FOCUS = 0
        private const val ITEM_FOCUS = 1
    }
}
