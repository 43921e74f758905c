/*
 * Forwards each SelectionAction to processor.c and keeps the address of the latest
 * OnAddressSelected in lastValue; subscribe hands observers to the processor cast to bh.e_2.
 */
package app.events9

import app.selection2.OnAddressSelected
import app.selection2.SelectionAction
import app.user.model.UserAddress

class EventBridge(
    processor: xh.b_2
) : SelectionEventHandler, SelectionEventSource {

    val processor: ek.a_2 = processor

    var lastValue: UserAddress? = null

    fun handleEvent(event: SelectionAction)
    {
        processor.c(event)
        if (event is OnAddressSelected)
        {
            lastValue = event.address
        }
    }

    override fun subscribe(observer: ek.c_2) {
        (processor as bh.e_2).b(observer)
    }
}
