package common

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

/**
 * Draws a screen's state on its fragment, [kind] telling which screen. Kind 14: the delivery types
 * host, whose state holds nothing to draw (its tabs screen draws the delivery types).
 */
class ScreenObserver(private val fragment: Fragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            14 -> Unit
        }
    }
}
