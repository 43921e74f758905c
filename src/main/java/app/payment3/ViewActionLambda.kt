/*
 * Handles a callback argument by kind: 0 sends HelpersEvent.Handle, 1 sends
 * HelpersEvent.CardSelected, 2 and 3 send a NamedValueEvent wrapping the argument, and any other
 * kind opens the argument as a Uri with ACTION_VIEW. In kinds 0 to 3 the cast fails for null or
 * for an argument of another type.
 */
package app.payment3

import android.content.Intent
import android.net.Uri
import android.view.View
import app.ui.PartsDataSource

class ViewActionLambda(
    private val target: PartsDataSource,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as View
                target.getViewModel().handleEvent2(HelpersEvent.Handle)
            }

            1 -> {
                p1 as CardListItem
                target.getViewModel().handleEvent2(HelpersEvent.CardSelected)
            }

            2 -> {
                p1 as NamedValue
                target.getViewModel().handleEvent2(NamedValueEvent(p1))
            }

            3 -> {
                p1 as NamedValue
                target.getViewModel().handleEvent2(NamedValueEvent(p1))
            }

            else -> {
                // Only this branch accepts a null argument, because the cast is to Uri?.
                val url = p1 as Uri?
                target.requireActivity().startActivity(
                    android.content.Intent(Intent.ACTION_VIEW, url),
                )
            }
        }
    }
}
