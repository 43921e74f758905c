/*
 * Reads the DeliveryItem list from the fragment arguments once the view exists and keeps it in
 * deliveryItems. A bundle without the key gives an empty list rather than a failure, because
 * orEmpty turns the null result into an empty list.
 */
package ru.av.feature.deliverytypes.delegate.ui

import android.os.Bundle
import android.view.View
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentDeliveryInfoBinding
import ru.av.vkusomania.R

class DeliveryInfoFragment : BaseFragment(R.layout.fragment_delivery_info) {

    private val binding by viewBinding(FragmentDeliveryInfoBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    /**
     * Set only in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var deliveryItems: List<DeliveryItem>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The items its screen (delivery.navigation.DeliveryInfoScreen) hands on, one per delivery type on offer.
        deliveryItems = requireArguments().getParcelableArrayList<DeliveryItem>(KEY_DELIVERY_ITEMS).orEmpty()

        ArrayList(deliveryItems)
    }

    companion object {
        /**
         * Callers must store the items under this exact key.
         */
        const val KEY_DELIVERY_ITEMS = "ru.av.feature.deliverytypes.delegate.ui.DELIVERY_ITEMS"
    }
}
