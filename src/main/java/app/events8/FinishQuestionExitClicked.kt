package app.events8

import app.profile.model2.ProfileQuestionUiModel

// ðŸ Event when the user exits from the finish question
data class FinishQuestionExitClicked(
    val item: ProfileQuestionUiModel // The question's details
) : ProfileQuestionnaireViewEvent() // Yes, it's a questionnaire-related event too!
