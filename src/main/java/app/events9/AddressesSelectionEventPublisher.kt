package app.events9

import app.selection2.SelectionAction
import app.user.model.UserAddress
import io.reactivex.rxjava3.core.ObservableSource

/** The choices of address or store, as they are made; [lastValue] is the address chosen last, if any. */
interface AddressesSelectionEventPublisher : ObservableSource<SelectionAction> {
    val lastValue: UserAddress?
}
