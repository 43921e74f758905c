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
import app.addresses.MyAddressesFragmentState
import app.addresses.RefreshEffect
import app.addresses.ShowSetAddressAsDefaultWarning
import app.dialogs.createBottomSheetDialog
import app.events2.CarouselActionHandler
import app.lambdas.LambdaDispatcher
import app.runner.TaskRunnable
import bottomsheet.BottomSheetConfig

// viewType 0 renders the screen state; any other value handles one-off effects.
class MyAddressesObserver(
    val fragment: MyAddressesFragment,
    val viewType: Int
) : Observer<Any> {

    /**
     * The casts below throw ClassCastException when t is not the type expected for this viewType.
     */
    override fun onChanged(t: Any) {
        when (viewType) {
            0 -> {
                val state = t as MyAddressesFragmentState
                with(fragment.binding) {
                    val theme = state.theme
                    // The theme value is passed straight through as a color.
                    swipeRefresh.setBackgroundColor(theme)
                    // Any status other than these four leaves the views unchanged.
                    when (val status = state.status) {
                        is AddressListData -> {
                            status.apply {
                                recyclerViewProfileAddresses.isVisible = true
                                braveLinViewProfileAddresses.isVisible = false
                                // The add button is hidden whenever addAddressButton is null.
                                buttonAddAddress.isVisible = addAddressButton != null
                                // The runnable is built with the binding, not with this status.
                                fragment.contentAdapter.submitList(
                                    addresses,
                                    TaskRunnable(25, fragment, this@with)
                                )
                            }
                        }
                        // Empty and error share one stub view, so each branch sets title,
                        // description, button and icon; skipping one would leave the other state's
                        // text or icon showing.
                        AddressesEmpty -> {
                            fragment.binding.apply {
                                buttonAddAddress.isVisible = false
                                recyclerViewProfileAddresses.isVisible = false
                                braveLinViewProfileAddresses.apply {
                                    isVisible = true
                                    setTitle(fragment.getString(R.string.my_addresses_empty_addresses_title))
                                    setDescription(fragment.getString(R.string.my_addresses_empty_addresses_message))
                                    setButton(fragment.getString(R.string.my_addresses_empty_addresses_button_label))
                                    setIconResource(R.drawable.ic_address_book_large)
                                }
                            }
                        }
                        // No list is submitted here. The list shows whatever the adapter already
                        // holds, after the placeholder, if present, restores the original adapter.
                        AddressesLoaded -> {
                            fragment.binding.apply {
                                buttonAddAddress.isVisible = false
                                braveLinViewProfileAddresses.isVisible = false
                                recyclerViewProfileAddresses.isVisible = true
                                fragment.placeholder?.restoreOriginalAdapter()
                            }
                        }
                        AddressesError -> {
                            fragment.binding.apply {
                                buttonAddAddress.isVisible = false
                                recyclerViewProfileAddresses.isVisible = false
                                braveLinViewProfileAddresses.apply {
                                    isVisible = true
                                    setTitle(fragment.getString(R.string.my_addresses_error_title))
                                    setDescription(fragment.getString(R.string.my_addresses_error_message))
                                    setButton(fragment.getString(R.string.retry))
                                    // Clears the icon that the empty state sets.
                                    setIcon(null)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Any viewType other than 0 expects an effect; effects other than these two do
                // nothing.
                when (val effect = t as MyAddressesEffect) {
                    is ShowSetAddressAsDefaultWarning -> {
                        val bottomSheetDialog: BaseBottomSheetDialog = createBottomSheetDialog(
                            BottomSheetConfig().apply { isSwipeEnabled = false }
                        )
                        bottomSheetDialog.setContent(
                            MessageFragment.newInstance(
                                messageArgs = effect.messageArgs,
                                actionHandler = CarouselActionHandler(
                                    fragment.actionProcessor,
                                    LambdaDispatcher(effect, 23)
                                )
                            )
                        )
                        // A new sheet is created and shown each time this effect arrives.
                        bottomSheetDialog.showDialog(
                            fragment.parentFragmentManager,
                            "MessageFragment"
                        )
                    }
                    is RefreshEffect -> {
                        // The indicator stays on until an effect with isRefreshing false arrives.
                        fragment.binding.swipeRefresh.isRefreshing = effect.isRefreshing
                    }
                }
            }
        }
    }
}
