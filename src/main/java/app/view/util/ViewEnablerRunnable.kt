package app.view.util

import android.view.View

/**
 * Enables [view] again once it runs (posted with a delay after a tap, to block repeated taps).
 * [kind] names the caller's use; every kind enables the view.
 */
class ViewEnablerRunnable(private val kind: Int, private val view: View) : Runnable {
    override fun run() {
        view.isEnabled = true
    }
}
