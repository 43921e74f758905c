/*
 * Collects survey appearance settings. The final survey color filter defaults to the
 * ecc_outgoing_message_text color resource, and each like, dislike and option image, selected or
 * unselected, has its own optional image style.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.R

data class SurveyStyle(
    var surveyFinalColorFilterResId: Int = R.color.ecc_outgoing_message_text,
    var binarySurveyLikeUnselected: ImagesChatStyle? = null,
    var binarySurveyLikeSelected: ImagesChatStyle? = null,
    var binarySurveyDislikeUnselected: ImagesChatStyle? = null,
    var binarySurveyDislikeSelected: ImagesChatStyle? = null,
    var optionsSurveyUnselected: ImagesChatStyle? = null,
    var optionsSurveySelected: ImagesChatStyle? = null,
)
