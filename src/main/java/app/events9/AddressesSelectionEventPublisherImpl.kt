package app.events9

import app.selection2.OnAddressSelected
import app.selection2.SelectionAction
import app.user.model.UserAddress
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * One app-wide channel of address and store choices: what one screen accepts, the others observe. It keeps the
 * last choice ([pendingEvent]), which a new observer gets first.
 */
class AddressesSelectionEventPublisherImpl : AddressesSelectionEventPublisher, AddressesSelectionEventAcceptor {

    private val events = BehaviorSubject.create<SelectionAction>()

    val pendingEvent: SelectionAction? get() = events.value

    override val lastValue: UserAddress? get() = (events.value as? OnAddressSelected)?.address

    override fun handleEvent(event: SelectionAction) = events.onNext(event)

    override fun subscribe(observer: Observer<in SelectionAction>) = events.subscribe(observer)
}
