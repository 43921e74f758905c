/*
 * Starts collecting source through a CollectLambda bound to navigator. Collection is tied to
 * lifecycleOwner via the fragment's collectOnLifecycle extension.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.ui.FraudReviewHintFragment
import extensions.collectOnLifecycle
import app.flow.h_2
import kotlinx.coroutines.CoroutineScope

class LaunchLambda(
  val fragment: Fragment,
  val lifecycleOwner: q_2,
  val source: h_2,
  val navigator: FraudReviewHintFragment,
) {
  suspend fun CoroutineScope.invokeSuspend() {
      fragment.collectOnLifecycle(lifecycleOwner, CollectLambda(source, navigator))
  }
}
