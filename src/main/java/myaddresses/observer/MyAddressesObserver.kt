/*
 * Updates the addresses screen from observed values. With one viewType it renders
 * MyAddressesFragmentState: it sets the refresh layout's background, then toggles the list, the
 * empty/error view and the add button for each status. With the other it reacts to
 * MyAddressesEffect by showing a set-as-default warning sheet or syncing the refresh indicator.
 * Views come from fragment.binding, so values must arrive while the binding exists.
 */
package myaddresses.observer

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import app.addresses.AddressListData
import app.addresses.AddressesEmpty
import app.addresses.AddressesError
import app.addresses.AddressesLoaded
import app.addresses.MyAddressesEffect
import app.addresses.MessageFragmentActionWrapper
import app.addresses.MyAddressesFragmentState
import app.addresses.RefreshEffect
import app.addresses.ShowSetAddressAsDefaultWarning
import bottomsheet.BottomSheetConfig
import updates.CheckedResult

// viewType 0 renders the screen state; any other value handles one-off effects.
class MyAddressesObserver(
    val fragment: MyAddressesFragment,
    val viewType: Int
) : Observer<Any> {

    override fun onChanged(t: Any) {
        when (viewType) {
            0 -> {
                // When viewType is 0 every emitted value must be a MyAddressesFragmentState, or
                // the cast throws.
                val state = t as MyAddressesFragmentState
                with(fragment.binding) {
                    val theme = state.theme
                    swipeRefreshLayoutAddresses.setBackgroundColor(theme)
                    // Only these four statuses are handled; any other leaves the views as they
                    // were, apart from the background set above.
                    when (val status = state.status) {
                        is AddressListData -> {
                            status.apply {
                                recyclerViewProfileAddresses.isVisible = true
                                braveLinViewProfileAddresses.isVisible = false
                                // The add button appears only when the loaded data carries an
                                // addAddressButton.
                                buttonAddAddress.isVisible = addAddressButton != null
                                // The callback runs once the adapter has applied the new list, so
                                // the skeleton is removed and the scroll to the first item happens
                                // only after the items are in place.
                                fragment.contentAdapter.submitList(addresses) {
                                    // The original content is restored only if a placeholder
                                    // exists and is currently showing its skeleton.
                                    fragment.placeholder?.takeIf { it.isSkeleton() }?.showOriginal()
                                    recyclerViewProfileAddresses.scrollToPosition(0)
                                }
                            }
                        }
                        // The empty and error states share the same view with different texts.
                        // Empty sets the address-book icon, while error clears the icon.
                        AddressesEmpty -> {
                            fragment.binding.apply {
                                buttonAddAddress.isVisible = false
                                recyclerViewProfileAddresses.isVisible = false
                                braveLinViewProfileAddresses.apply {
                                    isVisible = true
                                    title = fragment.getString(R.string.my_addresses_empty_addresses_title)
                                    description = fragment.getString(R.string.my_addresses_empty_addresses_message)
                                    button = fragment.getString(R.string.my_addresses_empty_addresses_button_label)
                                    iconResource = R.drawable.ic_address_book_large
                                }
                            }
                        }
                        // The list is shown without submitting new items, and a placeholder, if
                        // present, is switched to original content whether or not it is a
                        // skeleton.
                        AddressesLoaded -> {
                            fragment.binding.apply {
                                buttonAddAddress.isVisible = false
                                braveLinViewProfileAddresses.isVisible = false
                                recyclerViewProfileAddresses.isVisible = true
                                fragment.placeholder?.showOriginal()
                            }
                        }
                        AddressesError -> {
                            fragment.binding.apply {
                                buttonAddAddress.isVisible = false
                                recyclerViewProfileAddresses.isVisible = false
                                braveLinViewProfileAddresses.apply {
                                    isVisible = true
                                    title = fragment.getString(R.string.my_addresses_error_title)
                                    description = fragment.getString(R.string.my_addresses_error_message)
                                    button = fragment.getString(R.string.retry)
                                    icon = null
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // For any viewType other than 0, values must be MyAddressesEffect, or the cast
                // throws.
                when (val effect = t as MyAddressesEffect) {
                    is ShowSetAddressAsDefaultWarning -> {
                        // Swiping is turned off, so the sheet cannot be dismissed by a swipe
                        // gesture.
                        val bottomSheetDialog: BaseBottomSheetDialog = BaseBottomSheetDialog.newInstance(
                            BottomSheetConfig().apply { swipeEnabled = false }
                        )
                        // The positive button makes the address the default one.
                        bottomSheetDialog.setContentFragment(
                            MessageFragment.createMessageFragment(effect.messageArgs, {
                                // The action sent is a MessageFragmentActionWrapper carrying
                                // CheckedResult(false) and the address from the effect. The third
                                // argument passes no second handler.
                                fragment.actionProcessor.handle(MessageFragmentActionWrapper(CheckedResult(false), effect.address))
                            }, null)
                        )
                        // The sheet is shown through the parent fragment manager under the tag
                        // "MessageFragment".
                        bottomSheetDialog.showSheet(
                            fragment.parentFragmentManager,
                            "MessageFragment"
                        )
                    }
                    is RefreshEffect -> {
                        // The swipe indicator mirrors the effect's flag, so it stays on until a
                        // RefreshEffect with false arrives.
                        fragment.binding.swipeRefreshLayoutAddresses.isRefreshing = effect.isRefreshing
                    }
                }
            }
        }
    }
}
