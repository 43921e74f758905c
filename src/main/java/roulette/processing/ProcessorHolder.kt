package roulette.processing

import app.game.RouletteDetails
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * Holds one Processor whose reference can't change after construction: the roulettes' details kept
 * in memory, by id.
 */
class ProcessorHolder(val processor: BehaviorProcessor<Map<String, RouletteDetails>>) {

    /** Keeps [itemToModify] in memory under its id, beside the others (a null value throws NullPointerException). */
    fun keep(itemToModify: RouletteDetails) {
        processor.onNext(
            processor.value!!.toMutableMap().apply {
                put(itemToModify.id, itemToModify)
            }
        )
    }
}
