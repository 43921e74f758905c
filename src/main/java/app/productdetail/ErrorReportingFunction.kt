package app.productdetail

import app.error3.Logger2

// Forwards a throwable to Logger2.e.
internal class ErrorReportingFunction : Function1<Throwable, Unit> {
    /**
     * Returns Unit, so it fits any (Throwable) -> Unit error handler.
     */
    override fun invoke(throwable: Throwable) {
        Logger2.e(throwable)
    }
}
