package app.events8

import app.screen.MessageScreenArguments
import app.profile.model2.ProfileQuestionUiModel

// ðŸš¨ Show a dialog if thereâ€™s a confirmation error
data class ShowConfirmErrorDialog(
    val arguments: MessageScreenArguments, // Dialog details
    val item: ProfileQuestionUiModel // Which question caused the error
) : ProfileQuestionnaireViewEffect() // This is an effect, not just an event
