package app.events8

/**
 * Sent on each manual edit; validity is recomputed against the current question.
 */
data class TextAnswerEdited(
    val newText: String // The updated answer
) : ProfileQuestionnaireViewEvent() // ðŸ›¡ this is still a questionnaire-related event
