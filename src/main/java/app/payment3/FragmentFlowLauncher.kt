package app.payment3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.ui.Navigator
import flow.DataFlow
import androidx.lifecycle.repeatOnLifecycle

class FragmentFlowLauncher(
    val fragment: Fragment,
    val lifecycleOwner: Lifecycle.State,
    val flow: DataFlow,
    val repository: PayPartsState,
    val navigator: Navigator,
    val context: Context
) {
    /**
     * Builds the cards collector with no second argument and hands it, with this fragment's owner,
     * to repeatOnLifecycle.
     */
    suspend fun launch() {
        val cardsCollect2 = CardsCollectLambda(flow, null, repository, navigator, context)
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleOwner) { cardsCollect2.invoke(this) }
    }
}
