/*
 * Handles a RadioGroup checked-id change in one of three ways chosen by kind. The untyped first
 * and second are cast to whatever that kind expects, so a mismatched pair fails with
 * ClassCastException. Kind 0 takes a ReplacementActionsViewHolder and its item and sends
 * ReplacementActionChangedAction. Kind 1 forwards to an AdultRadioGroupViewHolder, and any other
 * kind passes a matching RadioSelectionUIModel to a callback.
 */
package additionaloptions

import android.widget.RadioGroup

import app.dispatch3.ReplacementActionChangedAction
import app.ui.model2.ReplacementActionsItemUiModel
import app.profile.adapter.AdultRadioGroupViewHolder
import app.ui.events.AdultChanged
import app.profile.model.ProfileAdultUiModel
import radio.RadioSelectionUIModel

import ru.av.vkusomania.R

/**
 * Общий слушатель выбора в радиогруппе: вид обработки задаётся [kind].
 */
class CheckedChangeListener(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                val holder = first as ReplacementActionsViewHolder
                val item = second as ReplacementActionsItemUiModel
                holder.actionProcessor.handle(ReplacementActionChangedAction(item.featureCode, checkedId))
            }
            // AdultRadioGroupViewHolder.onCheckedChanged: only its first button counts as true.
            1 -> (first as AdultRadioGroupViewHolder).onCheckedChanged(second as ProfileAdultUiModel, checkedId)
            else -> {
                val selections = first as List<RadioSelectionUIModel>
                val onSelectionClick = second as (RadioSelectionUIModel) -> Unit
                // Picks the model whose id equals checkedId; with no match, such as -1 after the
                // group is cleared, the callback is not called.
                selections
                    .firstOrNull { it.id == checkedId }
                    ?.let(onSelectionClick)
            }
        }
    }

}
