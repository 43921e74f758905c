/*
 * Turns values from several reactive streams into screen-state changes and refresh effects for
 * AddressListViewModel. accept casts each value to the type its caseIndex expects and routes it to
 * a theme, address-save, list, subscribe or error handler. State changes give owner.store a copy
 * of the current state, while the refresh indicator goes through owner.sendEffect.
 */
package app.addresses

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import app.addresses.model.AddAddressUiModel
import bonus.account.UserTheme
import models.MyAddressUiModel
import app.user.model.UserAddress
import app.user.model.UserProfile

// Dispatches each received value to the handler selected by caseIndex.
class AddressCallbacks(
    private val owner: AddressListViewModel,
    private val caseIndex: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        // The value must have the type listed for its index, or the cast throws
        // ClassCastException; an index outside 0 to 9 is handled as an error.
        when(caseIndex) {
            0 -> {
                val theme = value as UserTheme
                owner.store.addListener { it.copy(theme = theme.themeColor) }
            }
            1 -> onAddressPair(value as Pair<*, *>)
            2 -> onAddressPair(value as Pair<*, *>)
            3 -> onList(value as List<*>)
            4 -> onError(value as Throwable)
            5 -> onEvent(value as Disposable)
            6 -> onEvent(value as Disposable)
            7 -> onEvent(value as Disposable)
            8 -> onEvent(value as Disposable)
            9 -> onList(value as List<*>)
            else -> onError(value as Throwable)
        }
    }

    /**
     * The Disposable itself is unused; only the start of a subscription matters, and it switches
     * the refresh indicator on.
     */
    private fun onEvent(value: Disposable) {
        owner.sendEffect(RefreshEffect(true))
    }

    private fun onError(value: Throwable) {
        when(caseIndex) {
            // Index 4 leaves the list status as it is and reports the error through errorHandler.
            4 -> {
                owner.sendEffect(RefreshEffect(false))

                owner.errorHandler.showError(value, null)
            }
            else -> {
                owner.sendEffect(RefreshEffect(false))
                owner.store.addListener { it.copy(status = AddressesError) }
            }
        }
    }

    private fun onList(value: List<*>) {
        // filterIsInstance drops nulls and other element types, so a list holding only such values
        // still ends in AddressesEmpty.
        val addresses = value.filterIsInstance<MyAddressUiModel>()
        owner.sendEffect(RefreshEffect(false))
        // No addresses shows the empty stub; otherwise the list with the add button under it.
        owner.store.addListener {
            it.copy(status = if (addresses.isEmpty()) AddressesEmpty else AddressListData(addresses, AddAddressUiModel))
        }
    }

    private fun onAddressPair(value: Pair<*, *>) {
        when(caseIndex) {
            1 -> {
                val userAddress = value.first as UserAddress
                val userPhone = (value.second as UserProfile).phoneNumber

                // Index 1 creates a new address; the nested callback with index 7 turns the
                // refresh indicator on when the save is subscribed.
                val disposable = owner.createAddressUseCase
                    .create(userAddress, userPhone)
                    .doOnSubscribe(AddressCallbacks(owner = this.owner, caseIndex = 7))
                owner.reloadAddressesAfter(disposable)
            }
            else -> {
                val userAddress = value.first as UserAddress
                val userPhone = (value.second as UserProfile).phoneNumber

                // Index 2 updates an existing address, with index 5 marking the subscribe.
                val disposable = owner.updateAddressUseCase
                    .execute(userAddress, userPhone)
                    .doOnSubscribe(AddressCallbacks(owner = this.owner, caseIndex = 5))
                owner.reloadAddressesAfter(disposable)
            }
        }
    }
}
