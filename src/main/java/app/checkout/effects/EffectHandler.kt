/*
 * Turns each observed effect into a bottom sheet shown through the given fragment manager.
 * onChanged picks a content-fragment factory per effect and passes it to showBottomSheet. That
 * method gets the dialog first, from a config with cancellable set to false, then builds the
 * content from that dialog, attaches it and shows the sheet.
 */
package app.checkout.effects

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.callbacks.SingleCaptureLambda
import app.events2.EventHandler
import app.module.Registrar
import app.sheets.SheetLambdas
import app.module.Effect
import app.widget.NoOp
import app.widget.ShowFragment
import bottomsheet.BottomSheetConfig
import kotlin.NoWhenBranchMatchedException
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

class EffectHandler(
    val effectPublisher: Registrar,
    actionProcessor: EventHandler,
    val fragmentManager: FragmentManager,
) : Observer<Effect> {

    fun showBottomSheet(createFragment: (BaseBottomSheetDialog) -> Fragment) {
        val bottomSheetDialog =
            kotlin.collections.a_2.x(BottomSheetConfig().apply { cancellable = false })
        // The factory receives the dialog itself, so the dialog must exist before its content can
        // be built.
        val contentFragment = createFragment(bottomSheetDialog)
        bottomSheetDialog.setContentFragment(contentFragment)
        // The sheet's tag is the content fragment's simple class name.
        bottomSheetDialog.showSheet(fragmentManager, contentFragment.javaClass.simpleName)
    }

    override fun onChanged(effect: Effect) {
        // Any effect other than ShowFragment or the NoOp object throws
        // NoWhenBranchMatchedException.
        when (effect) {
            is ShowFragment -> showBottomSheet(SingleCaptureLambda(effect, 26))
            NoOp -> showBottomSheet(SheetLambdas.ADDRESS_ERROR)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
