package app.payment3

import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.repeatOnLifecycle
import app.ui.FlowHandler

class BottomSheetCollectLambda(
    private val fragment: BottomSheetDialogFragment,
    private val lifecycleOwner: Lifecycle.State,
    private val flow: Flow<*>,
    private val sheetState: FlowHandler,
) {
    /**
     * The block wrapping flow and sheetState runs through repeatOnLifecycle with the fragment and
     * lifecycle owner, which decide when it runs.
     */
    suspend fun invokeSuspend() {
        val block = FlowCollectLambda2(flow, null, sheetState)
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleOwner) { block.invoke(this) }
    }
}
