package app.payment3

import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

// Runs the screen collector for the fragment's lifecycle.
internal class OrderScreenLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: androidx.lifecycle.Lifecycle.State,
    private val flow: Flow<*>,
    private val viewModel: ScreenViewModel,
    private val context: Context
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends inside repeatOnLifecycle; ScreenCollector gets null as its second argument, and scope
        // is unused.
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleOwner) { ScreenCollector(flow, null, viewModel, context).invoke(this) }
    }
}
