package fragments

import androidx.lifecycle.Observer
import app.checkout.valvato.BonusOfferData
import app.checkout.valvato.BonusOfferState
import ru.av.feature.checkout.screens.valvato.view.BonusOfferFragment
import ru.av.vkusomania.R

/**
 * Draws a screen's state on its fragment, [kind] telling which (the merged state observer's branches). Kind 11: the
 * checkout's bonus offer, whose button names the bonuses to spend.
 */
class FragmentObserver(private val fragment: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            11 -> {
                val bonusOfferState = value as BonusOfferState
                val frg = fragment as BonusOfferFragment
                frg.binding.valvaToButton.text = if (bonusOfferState is BonusOfferData) {
                    // Any state other than BonusOfferData clears the button text.
                    frg.getString(R.string.bonus_offer_title, bonusOfferState.bonuses)
                } else {
                    null
                }
            }
            else -> throw IllegalArgumentException("no observer of kind $kind in the build")
        }
    }
}
