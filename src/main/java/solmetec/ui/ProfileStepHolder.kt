/*
 * Shows the questionnaire progress line, filling the step-progress string with the current step
 * and the step count.
 */
package solmetec.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.profile.model2.QuestionStepUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemStepBinding
import ru.av.vkusomania.R

internal class ProfileStepHolder(viewGroup: ViewGroup) : ProfileQuestionnaireHolder(viewGroup, R.layout.item_step) {

    private val viewBinding by viewBinding(ItemStepBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as QuestionStepUiModel
        with(viewBinding) {
            // Arguments fill the placeholders in order; for example value 2 and stepsCount 5 put 2
            // in the first and 5 in the second.
            stepText.text = root.context.getString(R.string.profile_filling_step_progress).format(item.value, item.stepsCount)
        }
    }
}
