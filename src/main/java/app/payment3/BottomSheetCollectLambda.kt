/*
 * Collects a card flow while tied to a bottom sheet fragment: it wraps the flow and sheetState in
 * FlowCollectLambda2 and hands that, with the fragment and lifecycle owner, to
 * ViewGroupUtils.collectLatestWhenStarted.
 */
package app.payment3

import androidx.lifecycle.q_2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.flow.CardFlow
import n4.ViewGroupUtils
import app.ui.FlowHandler

class BottomSheetCollectLambda(
    private val fragment: BottomSheetDialogFragment,
    private val lifecycleOwner: q_2,
    private val flow: CardFlow,
    private val sheetState: FlowHandler,
) {
    suspend fun invokeSuspend() {
        val block = FlowCollectLambda2(flow, null, sheetState)
        ViewGroupUtils.collectLatestWhenStarted(fragment, lifecycleOwner, block)
    }
}
