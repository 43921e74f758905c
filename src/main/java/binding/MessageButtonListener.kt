/*
 * Handles clicks on both buttons of a message dialog, with kind choosing the branch. Each branch
 * may first dismiss the dialog through the fragment's listener, then runs the fragment's callback,
 * then reports the checkbox state to the presenter. Settings flags decide whether a click
 * dismisses, and for the positive button only, whether it starts a progress state.
 */
package binding

import android.view.View
import app.screen.MessageScreenArguments
import ru.av.widgets.alert.MessageFragment
import screenbinding.FragmentMessageBinding
import updates.CheckedResult
import updates.ClearEvent

/**
 * Click handler of a [MessageFragment] button: [kind] 0 is the positive button,
 * any other value the negative one.
 */
class MessageButtonListener(
    @JvmField val settings: MessageScreenArguments,
    @JvmField val fragment: MessageFragment,
    @JvmField val binding: FragmentMessageBinding,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                if (settings.hideOnPositiveClick) {
                    fragment.listener?.dismiss()
                }
                if (settings.startLoadOnPositive) {
                    binding.positiveButton.startProgress()
                }
                // The callback runs before the presenter is told about the click, and a null
                // callback or presenter is skipped.
                fragment.onPositiveAction?.invoke()
                fragment.presenter?.handle(CheckedResult(binding.checkBox.isChecked))
            }

            else -> {
                if (settings.hideOnNegativeClick) {
                    fragment.listener?.dismiss()
                }
                fragment.onNegativeAction?.invoke()
                // A negative click reports a ClearEvent instead of a CheckedResult, but passes the
                // same checkbox value.
                fragment.presenter?.handle(ClearEvent(binding.checkBox.isChecked))
            }
        }
    }
}
