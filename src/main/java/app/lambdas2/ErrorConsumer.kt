/*
 * Rx error callback that sends every Throwable it receives to Logger2.error.
 */
package app.lambdas2

import app.error3.Logger2
import io.reactivex.rxjava3.functions.Consumer

internal class ErrorConsumer(val kind: Int) : Consumer<Throwable> {
    override fun accept(event: Throwable) = Logger2.error(event)
}
