package addresslist

import app.selection2.SelectionEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject

/**
 * The saved addresses list's requests to the screen that opened it (open the map to add an address):
 * what the list accepts, the delivery screen observes ([events]).
 */
class AddressesListEventAcceptor(private val subject: Subject<SelectionEvent>) {

    val events: Observable<SelectionEvent> get() = subject

    fun accept(event: SelectionEvent) = subject.onNext(event)
}
