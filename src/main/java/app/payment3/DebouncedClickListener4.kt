/*
 * Forwards the card action to the hint holder's listener and drops repeat clicks that come too
 * soon.
 */
package app.payment3

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener4(
    val lastClickTime: Ref.LongRef,
    val owner: HintCloseViewHolder,
    val action: CardListItem,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Ignore clicks that come within 400 ms of the previous one
        if (now - lastClickTime.element < 400L) return
        // The time is kept in the ref, so listeners sharing that ref share one window.
        lastClickTime.element = SystemClock.elapsedRealtime()

        owner.hintCloseActionListener(action)
    }
}
