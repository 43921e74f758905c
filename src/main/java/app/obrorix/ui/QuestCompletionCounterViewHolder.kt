/*
 * Shows a quest's prize and mission progress as counters in the form current, divider, max. Each
 * counter is shown only when both of its values are present. Both are formatted by the same
 * helper, which styles the current count with a larger header text appearance and applies an
 * optional text colour. The labels and the root background are then tinted from the model.
 */
package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.text.style.TextAppearanceSpan
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.events2.EventHandler
import app.promo.details.PromoDetailsCompletionCounterUiModel
import app.ui.text.StyledTextBuilder
import numbers.orZero
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPromoDetailsQuestCompletionCounterBinding
import ru.av.vkusomania.R

class QuestCompletionCounterViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : BaseQuestViewHolder<PromoDetailsCompletionCounterUiModel>(
        parent,
        actionProcessor,
        R.layout.item_promo_details_quest_completion_counter,
        1,
    ) {

    private val binding by viewBinding(ItemPromoDetailsQuestCompletionCounterBinding::bind)

    override fun bind(list: List<Any>, item: PromoDetailsCompletionCounterUiModel) {
        binding.apply {
            // A container is hidden unless both of its numbers are non-null. The counters below
            // are filled anyway, with null turned into 0.
            linearPrizeCountContainer.isVisible = item.prizesCount != null && item.prizesMax != null
            linearMissionCountContainer.isVisible = item.missionsMax != null && item.missionsCount != null

            // Example: prizesCount 2 and prizesMax 5 give "2", the divider string, then "5", and
            // only the "2" is styled.
            setPrizeCounts(
                target = textViewPrizesCountValue,
                current = item.prizesCount.orZero(),
                max = item.prizesMax.orZero(),
                textColor = item.textColor,
            )
            setPrizeCounts(
                target = textViewMissionCountValue,
                current = item.missionsCount.orZero(),
                max = item.missionsMax.orZero(),
                textColor = item.textColor,
            )

            // Without a text colour the labels keep their current colours, which may come from an
            // earlier bind.
            item.textColor?.let { color ->
                presentsText.setTextColor(color)
                missionsText.setTextColor(color)
            }

            // backgroundColor goes through toInt() before use, while textColor is used as an Int
            // directly.
            item.backgroundColor?.let { color ->
                root.setBackgroundColor(color.toInt())
            }
        }
    }

    companion object {

        /**
         * Kept in the companion because it uses only its arguments and the target view's context.
         */
        private fun setPrizeCounts(
            target: AppCompatTextView,
            current: Int,
            max: Int,
            textColor: Int?,
        ) {

            // Only the current count gets the header text appearance span; the divider and the max
            // use the view's own style.
            val text = StyledTextBuilder().apply {
                appendStyled(
                    current.toString(),
                    TextAppearanceSpan(target.context, R.style.Text_AzbukaVkusa_Regular_Header_L),
                )
                append(target.context.getString(R.string.quest_presents_count_divider))
                append(max.toString())
            }
            target.text = text
            // Without a colour the view keeps its current text colour.
            if (textColor != null) target.setTextColor(textColor)
        }
    }
}
