/*
 * Each call builds a StateCollector from the captured flow and fragment, with a null completion,
 * and passes it to D together with the fragment and the lifecycle owner.
 */
package app.payment3

import androidx.fragment.app.Fragment
import app.ui.PartsOrderBnplFragment

internal class FragmentFlowCollector2 constructor(
    val `this$0`: Fragment,
    val `$lifecycleOwner`: androidx.lifecycle.q_2,
    val `$this_subscribeOnShowBnplAmountSelectionCommands`: fi.h_2<*>,
    val `this$1`: PartsOrderBnplFragment,
) {

    suspend operator fun invoke() {
        val btnClickHandler = StateCollector(
            `this$0` = `$this_subscribeOnShowBnplAmountSelectionCommands`,
            `$completion` = null,
            `this$1` = `this$1`,
        )
        n4.i0_2.D(`this$0`, `$lifecycleOwner`, btnClickHandler)
    }
}
