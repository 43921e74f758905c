package app.payment3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.ui.Navigator
import coroutine.Scope
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.repeatOnLifecycle

// Collects the card flow while the fragment is in the given lifecycle state
fun observeSheetLambda(
    fragment: Fragment,
    state: Lifecycle.State,
    cardFlow: Flow<Any?>,
    prepareBaseViewModelRequestParams: RequestParams,
    application: Navigator,
    context: Context
): suspend (Scope) -> Unit = {
    val flowCollect = FlowCollectSuspendLambda(cardFlow, null, prepareBaseViewModelRequestParams, application, context)
    fragment.viewLifecycleOwner.repeatOnLifecycle(state) { flowCollect.invoke(this) }
}
