/*
 * Clears the progress flag for source.prizeId once a result arrives. With kind 0 the value is a
 * success, and only progress is cleared. With any other kind the value is a Throwable, which is
 * logged and shown before progress is cleared for the same prize.
 */
package app.actions

import app.events2.Action2
import io.reactivex.rxjava3.functions.Consumer
import app.error3.Logger2

class ResultConsumer(
    val owner: AnniversaryViewModel,
    val source: ClickConfirmTakePrizeAction,
    val kind: Int
) :Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {

            0 -> {

                value as Action2
                val prizeId = source.prizeId
                owner.setProgress(prizeId, false)

            }
            else -> {

                val prizeId = source.prizeId
                (value as Throwable).also {
                    Logger2.error(it)
                }.also {

                    owner.errorHandler.showError(it, null)

                }.also {

                    owner.setProgress(prizeId, false)

                }
            }
        }
    }
}
