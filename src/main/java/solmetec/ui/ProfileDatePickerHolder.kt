/*
 * Holds the date-picker answer row of the profile questionnaire; binding only checks the item's
 * type and reads none of its fields.
 */
package solmetec.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.events2.EventHandler
import app.profile.model2.ProfileAnswerDatePickerUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileAnswerDatePickerBinding
import ru.av.vkusomania.R

internal class ProfileDatePickerHolder(
    viewGroup: ViewGroup,
    private val actionProcessor: EventHandler,
) : ProfileQuestionnaireHolder(viewGroup, R.layout.item_profile_answer_date_picker) {

    private val viewBinding by viewBinding(ItemProfileAnswerDatePickerBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Any item that is not a date-picker model throws ClassCastException here.
        item as ProfileAnswerDatePickerUiModel
        viewBinding.imageView.setOnClickListener {  }
    }

}
