/*
 * Binds one questionnaire message: while typing it shows a looping typing animation in place of
 * the question text; otherwise it shows the text and, for the final question, an exit button that
 * sends ExitProfileQuestionnaire.
 */
package solmetec.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.View
import android.view.ViewGroup
import app.events2.EventHandler
import app.profile.model2.ProfileQuestionUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileQuestionBinding
import ru.av.vkusomania.R

internal class ProfileQuestionHolder(
    viewGroup: ViewGroup,
    private val actionProcessor: EventHandler
) : ProfileQuestionnaireHolder(viewGroup, R.layout.item_profile_question) {

    private val viewBinding by viewBinding(ItemProfileQuestionBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ProfileQuestionUiModel
        with(viewBinding) {
            // INVISIBLE rather than GONE keeps the avatar's space, so rows without an avatar still
            // line up; the avatar is shown whenever typing is in progress.
            imageAvatar.visibility =
                if (item.showAvatar || item.isTyping) View.VISIBLE else View.INVISIBLE
            buttonActionExit.apply {
                // The exit button appears only on the final question once typing is over, and its
                // enabled state comes from the model.
                visibility = if (item.isFinal && !item.isTyping) View.VISIBLE else View.GONE
                isEnabled = item.isButtonActionExitEnabled
            }
            textView.apply {
                visibility =
                    if (!item.isTyping) View.VISIBLE else View.GONE
                text = item.questionText
            }
            viewTypingAnimation.apply {
                visibility = if (item.isTyping) View.VISIBLE else View.GONE
                // The animation is set and restarted on each typing bind, and paused otherwise so
                // a recycled row stops playing.
                if (item.isTyping) {
                    setAnimation(R.raw.typing_animation)
                    playAnimation()
                } else {
                    pauseAnimation()
                }
            }
            // The click sends the same exit event every time, with nothing from the item.
            buttonActionExit.setOnClickListener {
                actionProcessor.handle(ExitProfileQuestionnaire)
            }
        }
    }
}
