package app.addressmap.ui

import address.selection.AddressMapAction
import android.view.View
import ru.av.feature.address.map.screens.map.view.AddressMapFragment
import ru.av.vkusomania.databinding.FragmentAddressMapBinding

/** The address map's address field: its focus opens the address search (FocusChangeListener's kind 0, moved here). */
class SearchFocusListener(val holder: FragmentAddressMapBinding, val fragment: AddressMapFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val holderAddressDetails = holder
        if (hasFocus) {
            // Focus is dropped as soon as it is gained, so addressInput never keeps it;
            // focusing it only emits SEARCH_FOCUSED.
            holderAddressDetails.editTextAddressMapMarkedAddress.clearFocus()
            fragment.actionProcessor.handle(AddressMapAction.SEARCH_FOCUSED)
        }
    }
}
