package fragments

import androidx.lifecycle.Observer
import app.checkout.valvato.ValvaToData
import app.checkout.valvato.ValvaToState
import ru.av.feature.checkout.screens.valvato.view.ValvaToFragment
import ru.av.vkusomania.R

/**
 * Draws a screen's state on its fragment, [kind] telling which (the merged state observer's branches). Kind 11: the
 * checkout's bonus offer, whose button names the bonuses to spend.
 */
class FragmentObserver(private val fragment: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            11 -> {
                val valvaToState = value as ValvaToState
                val frg = fragment as ValvaToFragment
                frg.binding.valvaToButton.text = if (valvaToState is ValvaToData) {
                    // Any state other than ValvaToData clears the button text.
                    frg.getString(R.string.bonus_offer_title, valvaToState.bonuses)
                } else {
                    null
                }
            }
            else -> throw IllegalArgumentException("no observer of kind $kind in the build")
        }
    }
}
