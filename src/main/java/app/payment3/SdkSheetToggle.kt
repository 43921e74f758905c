/*
 * Callback for RedirectActivity. Type 0 shows or hides the SDK flow bottom sheet according to a
 * Boolean; any other type reacts to an auth step.
 */
package app.payment3

import analytics.b_2
import app.biometric.util.a_2
import app.ui.FlowHandler
import spay.sdk.RedirectActivity

internal class SdkSheetToggle(
  private val activity: RedirectActivity,
  private val type: Int,
) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when (type) {
      0 -> {
        val value = p1 as Boolean
        // Locking on the activity makes toggles run one at a time, and the none check keeps a
        // second FlowHandler from being added.
        synchronized(activity) {
          if (value) {
            if (activity.supportFragmentManager.fragments.none { it is FlowHandler }) {
              with(activity.supportFragmentManager.beginTransaction()) {
                add(0, FlowHandler(), "SdkFlowBottomSheetDialogFragment")
                commit()
              }
            }
          } else {
            // Dismisses only the first FlowHandler found; if none is attached nothing happens.
            activity.supportFragmentManager.fragments.filterIsInstance<FlowHandler>().firstOrNull()?.dismiss()
          }
        }
      }

      else -> {
        // Only a BnplRetryOption leads to the call with ShowRedirectJob; other steps are ignored,
        // and an argument that is not an AuthStepBase throws.
        if ((p1 as AuthStepBase) is BnplRetryOption) {
          b_2.B(a_2.d(activity), null, 0, ShowRedirectJob(activity), 3)
        }
      }
    }
  }
}
