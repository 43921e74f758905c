// Stand-in for the chat SDK's button survey models (the SDK is not served by any registry): the
// operator's question with one button per answer, as SurveyButtonsHolder reads it.
package edna.chatcenter.core.models.buttonsSurvey

import edna.chatcenter.core.models.ChatItem

data class SurveyButton(val text: String?, val value: Int?)

class SurveyButtonsQuestion(
    val id: Long?,
    val sendingId: Long?,
    val text: String?,
    val buttons: List<SurveyButton>?,
    /** The value of the button the client chose. */
    var rate: Int? = null,
)

class SurveyButtonsContent(val sendingId: Long?, val hideAfter: Long?, val questions: List<SurveyButtonsQuestion>?)

class SurveyButtons(val uuid: String?, override val timeStamp: Long, val content: SurveyButtonsContent?) : ChatItem {
    val isCompleted: Boolean get() = content?.questions?.firstOrNull()?.rate != null
    override fun isTheSameItem(otherItem: ChatItem?): Boolean = otherItem is SurveyButtons && otherItem.uuid == uuid
}
