/*
 * Builds a new bottom sheet dialog on each create call and hands it the sheet state through its
 * arguments bundle.
 */
package bottomsheet.factory

import bottomsheet.SheetState
import androidx.core.os.bundleOf
import dialog.DialogParams
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

class ParamsBottomSheetFactory(params: SheetState) {
    val params: DialogParams = params

    fun create(): BaseBottomSheetDialog {
        val bottomSheetDialog = BaseBottomSheetDialog()
        // The cast always succeeds because params is only ever set from a SheetState.
        bottomSheetDialog.arguments = bundleOf(
            "ru.av.widgets.bottomsheet.basebottomsheet.PARAMS" to (params as SheetState)
        )
        return bottomSheetDialog
    }
}
