package app.events8

import app.profile.model2.ParcelableIdModel
import app.profile.model2.ProfileQuestionUiModel

/**
 * The questionnaire screen: the conversation's [items], the question that the input row answers
 * ([currentQuestion]), the text typed and whether it is a valid answer, and whether the answers are being sent.
 */
data class ProfileQuestionnaireViewState(
    val items: List<ParcelableIdModel> = emptyList(),
    val currentQuestion: ProfileQuestionUiModel? = null,
    val inputText: String = "",
    val isInputValid: Boolean = false,
    val isLoading: Boolean = false,
    val isTyping: Boolean = false,
)
