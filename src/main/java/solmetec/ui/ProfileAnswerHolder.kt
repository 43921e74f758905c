/*
 * Shows one selectable answer of the profile questionnaire as a line of text; tapping the row's
 * container sends an AnswerSelected event to the shared handler.
 */
package solmetec.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.events2.EventHandler
import app.profile.model2.ProfileAnswerUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileAnswerBinding
import ru.av.vkusomania.R

internal class ProfileAnswerHolder(
    viewGroup: ViewGroup,
    private val actionProcessor: EventHandler
) : ProfileQuestionnaireHolder(viewGroup, R.layout.item_profile_answer) {

    private val viewBinding by viewBinding(ItemProfileAnswerBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Any item that is not a plain answer model throws ClassCastException here.
        item as ProfileAnswerUiModel
        with(viewBinding) {
            text.text = item.answer
            // The event carries the answer's row (its question and answer), not the displayed text.
            container.setOnClickListener{ actionProcessor.handle(AnswerSelected(item)) }
        }
    }

}
