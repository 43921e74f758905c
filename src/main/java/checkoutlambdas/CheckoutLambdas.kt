package checkoutlambdas

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.events2.Action2
import ru.av.widgets.checkout.UserAction
import state.ProceedPaymentAction

/** The checkout screen's shared lambdas, as its fragment reads them. */
class CheckoutLambdas {
    companion object {
        /** The list's rows are edited in place: a change redraws a row without its change animation, so its field keeps the focus. */
        val recyclerViewConfigurator: (RecyclerView) -> Unit = { recyclerView ->
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        /** The checkout bar's pay tap places the order, as the list's pay button does. */
        val panelActionMapper: (Action2) -> Action2 = { action ->
            if (action == UserAction.PayClicked) ProceedPaymentAction else action
        }
    }
}

/** Applies [configurator] to this list. */
fun RecyclerView.configure(configurator: (RecyclerView) -> Unit) = configurator(this)
