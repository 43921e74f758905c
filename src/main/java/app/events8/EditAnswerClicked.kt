package app.events8

import app.profile.model2.ProfileAnswerUiModel

// âœï¸ Event when user wants to edit an already answered question
data class EditAnswerClicked(
    val answer: ProfileAnswerUiModel // Which answer is being edited
) : ProfileQuestionnaireViewEvent() // Another questionnaire-related event
