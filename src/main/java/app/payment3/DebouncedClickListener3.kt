/*
 * Click listener that drops taps arriving under 400 ms after the last accepted one, and otherwise
 * records the time and passes the banner item to the host's click listener. For example, with a
 * last time of 1000, a tap at 1300 is ignored and a tap at 1400 goes through.
 */
package app.payment3

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener3(
    private val lastClickTime: Ref.LongRef,
    private val host: SPayHelpersAdapter,
    private val item: HelperBannerItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val now = SystemClock.elapsedRealtime()
        // Ignore clicks arriving within 400 ms of the previous accepted one
        if (now - lastClickTime.element < 400L) return
        // The time lives in a shared Ref, so every listener holding the same Ref debounces
        // together.
        lastClickTime.element = SystemClock.elapsedRealtime()
        host.clickListener(item)
    }
}
