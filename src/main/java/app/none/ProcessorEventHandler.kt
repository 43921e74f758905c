package app.none

import com.jakewharton.rxrelay3.Relay
import events.EventHandler
import io.reactivex.rxjava3.functions.Consumer

/**
 * processor is kept typed as a Consumer. handle casts it back to the Relay that was passed in.
 */
class ProcessorEventHandler(processor: Relay<Any>) : EventHandler<Any> {

    val processor: Consumer<Any> = processor

    fun dispatchEvent(event: FarmerInfoUiModel) {
        processor.accept(event)
    }

    override fun handle(event: Any) {
        (processor as Relay<Any>).accept(event)
    }
}
