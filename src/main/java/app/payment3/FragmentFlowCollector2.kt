package app.payment3

import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.Fragment
import app.ui.PartsOrderBnplFragment
import kotlinx.coroutines.flow.Flow

internal class FragmentFlowCollector2 constructor(
    val `this$0`: Fragment,
    val `$lifecycleOwner`: androidx.lifecycle.Lifecycle.State,
    val `$this_subscribeOnShowBnplAmountSelectionCommands`: Flow<*>,
    val `this$1`: PartsOrderBnplFragment,
) {

    suspend operator fun invoke() {
        // A new StateCollector is built on every invoke, with a null completion.
        val btnClickHandler = StateCollector(
            `this$0` = `$this_subscribeOnShowBnplAmountSelectionCommands`,
            `$completion` = null,
            `this$1` = `this$1`,
        )
        // The collector runs against this fragment and the lifecycle owner passed in.
        `this$0`.viewLifecycleOwner.repeatOnLifecycle(`$lifecycleOwner`) { btnClickHandler.invoke(this) }
    }
}
