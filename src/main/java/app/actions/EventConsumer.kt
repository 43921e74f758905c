/*
 * With kind 0, each value is dispatched to the owner's store as a PrizeEvent; any other kind casts
 * the value to Throwable, logs it, then shows it through the owner's error handler.
 */
package app.actions

import app.error3.Logger2
import io.reactivex.rxjava3.functions.Consumer

class EventConsumer(
    val owner: AnniversaryViewModel,
    val kind: Int
) :Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {

            0 -> owner.store.dispatchState(value as PrizeEvent)
            else -> {
                (value as Throwable).also {
                    Logger2.error(it)
                }.also {
                    owner.errorHandler.showError(it, null)
                }
            }
        }
    }
}
