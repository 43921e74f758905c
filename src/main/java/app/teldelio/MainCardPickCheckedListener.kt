/*
 * Forwards checked-state changes of the card-pick screen's buttons to the fragment's
 * actionProcessor, with kind choosing the action.
 */
package app.teldelio

import android.widget.CompoundButton
import app.dispatch4.AdditionalOptionUiModel
import app.dispatch4.DiscountView
import ru.av.feature.auth.screens.teltetia.view.MainCardPickFragment

/** [kind] picks the action sent for the button this listener is attached to. */
class MainCardPickCheckedListener(
    val fragment: MainCardPickFragment,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // Kinds 0 and 1 act only when the button becomes checked, and unchecking sends
            // nothing; any other kind sends DiscountView with the new state either way, so
            // unchecking sends DiscountView(false).
            0 -> if (isChecked) fragment.actionProcessor.handle(AdditionalOptionUiModel.PERSONAL_CARD_CLICK)
            1 -> if (isChecked) fragment.actionProcessor.handle(AdditionalOptionUiModel.FAMILY_CARD_CLICK)
            else -> fragment.actionProcessor.handle(DiscountView(isChecked))
        }
    }
}
