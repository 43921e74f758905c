package app.addressmap

import app.user.model.UserAddress
import io.reactivex.rxjava3.processors.PublishProcessor

/** What the address map screen reports back: an address the user placed anew, or one they edited. */
sealed class AddressMapEvent(val address: UserAddress)
class AddressCreated(address: UserAddress) : AddressMapEvent(address)
class AddressEdited(address: UserAddress) : AddressMapEvent(address)

/** The app-wide channel between the address map screen and the address book, which saves what the map reports. */
class AddressMapEventPublisher {
    val events: PublishProcessor<AddressMapEvent> = PublishProcessor.create()

    fun publish(event: AddressMapEvent) = events.onNext(event)
}
