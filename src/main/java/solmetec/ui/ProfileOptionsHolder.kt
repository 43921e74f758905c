/*
 * Shows a questionnaire answer as a group of radio buttons, one per option, with icons loaded from
 * option URLs. A full bind rebuilds every button; an ANSWER_CHANGED payload only moves the check
 * mark. A user's pick is mapped back from the group's checked id to its option and sent as
 * AnswerSelected.
 */
package solmetec.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import android.widget.LinearLayout
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatRadioButton
import app.events2.EventHandler
import images.loadImage
import imagetarget.RadioIconTarget
import app.profile.model2.ProfileAnswerWithOptionsUiModel
import profilemodel.ProfileFillingPayload
import profile2.ProfileQuestionOption
import radio.RadioSelectionUIModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileAnswerOptionsBinding
import ru.av.vkusomania.R

internal class ProfileOptionsHolder(
    viewGroup: ViewGroup,
    private val actionProcessor: EventHandler,
) : ProfileQuestionnaireHolder(viewGroup, R.layout.item_profile_answer_options) {

    private val viewBinding by viewBinding(ItemProfileAnswerOptionsBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ProfileAnswerWithOptionsUiModel
        with(viewBinding) {
            // An option is checked when its value equals the item's current answer, so with no
            // answer none is checked; option ids are turned into Int because they become the
            // buttons' view ids.
            val uiOptions = item.answerOptions.map { option ->
                option as ProfileQuestionOption
                RadioSelectionUIModel(
                    text = option.text,
                    id = option.id.toInt(),
                    iconUrl = option.iconUrl,
                    checked = item.answer == option.value
                )
            }

            // Only the first payload is looked at; null or empty payloads lead to a full rebuild.
            when (payloads?.firstOrNull()) {
                // Partial update: only move the check mark, keep the existing buttons
                ProfileFillingPayload.ANSWER_CHANGED -> {
                    // If no option matches the answer, the group keeps whatever check it already
                    // has.
                    uiOptions.firstOrNull { it.checked }?.apply { radioGroup.check(this.id) }
                }
                else -> {
                    val onSelectionClick: (RadioSelectionUIModel) -> Unit =
                        { selectedValue -> actionProcessor.handle(AnswerSelected(selectedValue)) }
                    // Detaching the listener first keeps the removal and the adding of pre-checked
                    // buttons from sending AnswerSelected for changes the user never made.
                    radioGroup.setOnCheckedChangeListener(null)
                    if (radioGroup.childCount > 0) {
                        radioGroup.removeAllViews()
                    }
                    uiOptions.forEach { selection ->
                        val iconUrl = selection.iconUrl
                        // An icon is requested only when the option has a URL and the group has a
                        // context; it is loaded into a target tied to the group and this option.
                        if (iconUrl != null) {
                            radioGroup.context?.let { context ->
                                loadImage(
                                    context,
                                    null,
                                    iconUrl,
                                    radioGroup.iconSize,
                                    null,
                                    RadioIconTarget(radioGroup, selection)
                                )
                            }
                        }
                        // The style comes in through the themed context, with no default style
                        // attribute.
                        val button = AppCompatRadioButton(
                            ContextThemeWrapper(radioGroup.context, R.style.AvRadioButtonDefault),
                            null,
                            0
                        ).apply {
                            text = selection.text
                            // The button's id is the option id, which the checked-change listener
                            // uses to find the option again.
                            id = selection.id
                            isChecked = selection.checked
                        }
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Each button gets the group's item margin on all four sides.
                        val margin = radioGroup.itemMargin
                        params.setMargins(margin, margin, margin, margin)
                        radioGroup.addView(button, params)
                    }
                    // Set only after every button is added. Example: options with ids 3 and 7, the
                    // user taps 3, checkedId is 3, and AnswerSelected is sent for option 3; an id
                    // with no option sends nothing.
                    radioGroup.setOnCheckedChangeListener { _, checkedId ->
                        uiOptions.firstOrNull { it.id == checkedId }?.let(onSelectionClick)
                    }
                }
            }


        }

    }
}
