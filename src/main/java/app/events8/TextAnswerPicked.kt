package app.events8

// âœ… User picks a text answer
data class TextAnswerPicked(
    val text: String // The text they picked
) : ProfileQuestionnaireViewEvent() // Yup, still related to the questionnaire
