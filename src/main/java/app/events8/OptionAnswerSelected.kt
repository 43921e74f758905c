package app.events8

import app.profile.model2.ProfileAnswerWithOptionsUiModel

// ðŸŽ¯ Event when user selects an option as an answer (like a multiple choice)
data class OptionAnswerSelected(
    val selectedValue: String, // What value was selected
    val answerWithOptionsUiModel: ProfileAnswerWithOptionsUiModel // Full model for options
) : ProfileQuestionnaireViewEvent() // Yes, questionnaire event
