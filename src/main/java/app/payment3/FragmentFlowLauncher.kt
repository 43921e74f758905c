/*
 * Builds a CardsCollectLambda from the data flow, payment state, navigator and context. It then
 * hands that lambda to ViewGroupUtils.repeatOnLifecycle together with the fragment and the
 * lifecycle owner.
 */
package app.payment3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.ui.Navigator
import flow.DataFlow
import ui.ViewGroupUtils

class FragmentFlowLauncher(
    val fragment: Fragment,
    val lifecycleOwner: q_2,
    val flow: DataFlow,
    val repository: PayPartsState,
    val navigator: Navigator,
    val context: Context
) {
    suspend fun launch() {
        // The second argument is passed as null on purpose; only the other arguments come from
        // this launcher's properties.
        val cardsCollect2 = CardsCollectLambda(flow, null, repository, navigator, context)
        ViewGroupUtils.repeatOnLifecycle(fragment, lifecycleOwner, cardsCollect2)
    }
}
