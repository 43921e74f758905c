/*
 * Starts lifecycle-bound collection for the fragment through ViewGroupUtils. It passes the flow,
 * the SDK state and the context to FlowCollectLambda7, with null as that lambda's second argument.
 */
package app.payment3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleScope
import app.flow.Flow2
import viewutils.ViewGroupUtils

internal class HelpersLoadCoroutine(
    private val fragment: Fragment,
    private val lifecycleOwner: LifecycleScope,
    private val viewModel: Flow2,
    private val view: SdkState,
    private val remoteConfig: Context,
) {
    suspend fun invoke3() {
        ViewGroupUtils.collectInLifecycle(fragment, lifecycleOwner, FlowCollectLambda7(viewModel, null, view, remoteConfig))
    }
}
