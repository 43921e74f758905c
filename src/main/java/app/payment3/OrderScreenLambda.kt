/*
 * Makes one suspend call to n4.i0_2.D with the fragment, its lifecycle owner and a ScreenCollector
 * built from the flow, view model and context. The scope argument is not used.
 */
package app.payment3

import android.content.Context
import androidx.fragment.app.Fragment

// Runs the screen collector for the fragment's lifecycle.
internal class OrderScreenLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: androidx.lifecycle.q_2,
    private val flow: fi.h_2<*>,
    private val viewModel: ScreenViewModel,
    private val context: Context
) {
    suspend operator fun invoke(scope: ci.g0_2) {
        n4.i0_2.D(fragment, lifecycleOwner, ScreenCollector(flow, null, viewModel, context))
    }
}
