/*
 * Puts screen data from a flow into the fraud review OTP fragment's title, message and button
 * views, collecting only while the fragment's view lifecycle is at least the given state.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.FraudReviewOtpFragment
import kotlinx.coroutines.flow.Flow

internal class FragmentFlowLauncher2(
    private val OPS: Fragment,
    private val lifecycleOwner: Lifecycle.State,
    private val HEADER: Flow<*>,
    private val state: FraudReviewOtpFragment
) {
    suspend fun run() {
        // Each form shows its texts in the fragment's views.
        OPS.viewLifecycleOwner.repeatOnLifecycle(lifecycleOwner) {
            HEADER.collect { value ->
                val screenData = value as ScreenData
                val fragment = state
                fragment.binding.apply {
                    title.apply { text = screenData.header }
                    message.apply { text = screenData.text }
                    confirm.apply { text = screenData.buttonConfirm }
                    cancel.apply { text = screenData.buttonDecline }
                }
            }
        }
    }
}
