/*
 * Builds an action snackbar on top of its base class. It registers an IndexSequence callback,
 * makes the view background transparent, sends clicks from both the root view and the action text
 * to SnackbarClickListener, and creates a countdown timer.
 */
package app.style

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import databinding.SurveyBinding
import ru.av.widgets.actionsnackbar.ActionSnackbarView
import utils.ResourceUtils

class ActionSnackbarController(
    parent: ViewGroup,
    val snackbarView: ActionSnackbarView,
    var onActionClick: (()->Unit)?,
    val onDismiss: (()->Unit)?
) : sa.i_2<ActionSnackbarController>(parent.context, parent, snackbarView, snackbarView) {

    val timer: ProgressCountdownTimer

    init {
        val binding = SurveyBinding.bind(snackbarView)
        val callback = IndexSequence(this)
        // Creates the inherited list s on first use, so the add below never runs on null.
        if (s == null) {
            s = ArrayList()
        }
        s.add(callback)
        i.setBackgroundColor(ResourceUtils.getColor(android.R.color.transparent, i.context))
        binding.root.setOnClickListener(SnackbarClickListener(this, ZERO))
        (binding.actionTextView as AppCompatTextView).setOnClickListener(SnackbarClickListener(this, 1))

        // The duration is maxProgress seconds in milliseconds; for example, 5 gives 5000.
        timer = ProgressCountdownTimer(this, snackbarView.maxProgress * 1000L)
    }

    companion object {
        const val ZERO = 0
    }
}
