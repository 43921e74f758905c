package app.effects2

import androidx.lifecycle.Observer
import app.module.Effect
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import bottomsheet.BottomSheetConfig
import updates.CheckedResult

/**
 * Shows each [AlertEffect] of the binder's handler as the message sheet; its positive button hands
 * the alert's retry back to the handler.
 */
class ErrorObserver(private val binder: ErrorHandlerBinder) : Observer<Effect> {

    override fun onChanged(value: Effect) {
        val alert = value as? AlertEffect ?: return
        val handler = binder.errorHandlerViewModelDelegate
        val message = MessageFragment.createMessageFragment(alert.messageScreenArguments, {
            handler.handle(MessageFragmentAction(CheckedResult(false), alert.retryAction))
        }, null)
        BaseBottomSheetDialog.newInstance(BottomSheetConfig())
            .apply { setContentFragment(message) }
            .showSheet(binder.fragmentManager, "MessageFragment")
    }
}
