package app.carousel2

import app.error3.Logger2
import io.reactivex.rxjava3.functions.Consumer

// Every kind reports the error the same way.
class ErrorReportConsumer(val kind: Int) : Consumer<Any> {
    fun reportError(error: Throwable) {
        Logger2.error(error)
    }

    override fun accept(o: Any) {
        // The value must be a Throwable, because any other value fails the cast with a
        // ClassCastException.
        reportError(o as Throwable)
    }
}
