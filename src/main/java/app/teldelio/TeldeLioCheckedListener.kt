package app.teldelio

import android.widget.CompoundButton
import app.teldelio.model.CheckedAction
import app.teldelio.model.CheckedActionModel
import ru.av.feature.auth.screens.teltetia.view.TelteTiaFragment

/** [kind] picks the action sent for the button this listener is attached to. */
class TeldeLioCheckedListener(
    val fragment: TelteTiaFragment,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // Kinds 0 and 1 send an action only when their button becomes checked, so the one
            // being unchecked stays silent. Other kinds report both states.
            0 -> if (isChecked) fragment.actionProcessor.handle(CheckedAction.FIRST)
            1 -> if (isChecked) fragment.actionProcessor.handle(CheckedAction.SECOND)
            else -> fragment.actionProcessor.handle(CheckedActionModel(isChecked))
        }
    }
}
