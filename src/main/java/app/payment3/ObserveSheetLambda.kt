package app.payment3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.ui.Navigator
import coroutine.Scope
import flows.CardFlow
import uiutils.ViewGroupUtils

// Collects the card flow while the fragment is in the given lifecycle state
fun observeSheetLambda(
    fragment: Fragment,
    state: q_2,
    cardFlow: CardFlow,
    prepareBaseViewModelRequestParams: RequestParams,
    application: Navigator,
    context: Context
): suspend (Scope) -> Unit = {
    val flowCollect = FlowCollectSuspendLambda(cardFlow, null, prepareBaseViewModelRequestParams, application, context)
    ViewGroupUtils.repeatOnLifecycle(fragment, state, flowCollect)
}
