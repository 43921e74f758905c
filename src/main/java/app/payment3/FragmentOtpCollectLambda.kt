package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.repeatOnLifecycle

class FragmentOtpCollectLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: Lifecycle.State,
    private val flow: Flow<*>,
    private val viewModel: DataSource,
) {
    suspend fun invokeSuspend() {
        val block = StateCollectLambda(
            flow,
            null,
            viewModel
        )
        // The block wrapping flow and viewModel runs through repeatOnLifecycle with the fragment and
        // lifecycle owner, which decide when it runs.
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleOwner) { block.invoke(this) }
    }
}
