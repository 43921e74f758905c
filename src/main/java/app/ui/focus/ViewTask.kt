/*
 * Deferred UI action whose branch is picked by kind and driven by flag. Kind 0 sets a player's
 * flag and notifies its listeners, kind 1 shows the soft keyboard for a view, and any other kind
 * makes a tab's title INVISIBLE (keeping its space) when flag is true and VISIBLE when it is
 * false. Each branch casts target to the type it needs, so the target must match the kind.
 */
package app.ui.focus

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.playback.ComponentListener
import app.playback.FlagEvent
import app.ui.tabs.AnimatedTab
import app.view.util.ViewInsets
import v4.EventDispatcher

class ViewTask(private val target: Any, private val flag: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        when(kind){
            0 -> {
                val player = ((target as EventDispatcher).listener as ComponentListener).player
                // notify listeners only when the flag actually changes
                if (player.flagEnabled != flag) {
                    player.flagEnabled = flag
                    player.listeners.sendEvent(23, FlagEvent(flag, 1))
                }
            }
            1 -> {
                val v = target as View
                if (flag) {
                    val controller = ViewInsets.getInsetsController(v)
                    if (controller != null) {
                        // With flag true and an insets controller found, showing goes through the
                        // controller and the InputMethodManager call below is skipped.
                        controller.impl.show(8)
                        return
                    }
                }
                val imm: InputMethodManager? = ContextCompat.getSystemService(v.context, InputMethodManager::class.java)
                // The !! throws NullPointerException if no InputMethodManager service is returned.
                imm!!.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> (target as AnimatedTab).textTitle.apply { visibility = if (flag) View.INVISIBLE else View.VISIBLE }
        }
    }
}
