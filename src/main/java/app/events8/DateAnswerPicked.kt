package app.events8

import java.util.Calendar

// ðŸ“† Event for when a user selects a date as their answer
data class DateAnswerPicked(
    val date: Calendar // The picked date
) : ProfileQuestionnaireViewEvent() // It's one type of questionnaire-related event
