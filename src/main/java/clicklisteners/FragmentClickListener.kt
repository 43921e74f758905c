package clicklisteners

import android.view.View
import app.checkout.state.BackAction
import bonusofferactions.BonusOfferButtonClicked
import ru.av.feature.checkout.screens.checkout.view.CheckoutFragment
import ru.av.feature.checkout.screens.valvato.view.BonusOfferFragment

/** A screen's button listener, [kind] telling which. Kind 1: the bonus offer's accept button; kind 2: the checkout's back button. */
class FragmentClickListener(private val fragment: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (fragment as BonusOfferFragment).actionProcessor.handle(BonusOfferButtonClicked)
            2 -> (fragment as CheckoutFragment).actionProcessor.handle(BackAction)
            else -> throw IllegalArgumentException("no button of kind $kind in the build")
        }
    }
}
