package app.common

import app.ui.focus.ToastPresenter

/** A deferred step, [kind] telling which: 8 shows the [target] ToastPresenter's tooltip (the calendar day's). */
class IndexedRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            8 -> (target as ToastPresenter).show()
            else -> throw IllegalArgumentException("no step of kind $kind")
        }
    }
}
