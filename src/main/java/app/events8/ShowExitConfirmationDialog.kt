package app.events8

import app.screen.MessageScreenArguments

// ðŸšª UI effect to show a confirmation dialog before exiting
data class ShowExitConfirmationDialog(
    val arguments: MessageScreenArguments // Dialog display details
) : ProfileQuestionnaireViewEffect() // Yes, another effect
