package app.events8

import updates.MessageFragmentAction

// ðŸ“¨ Event to wrap and pass along messages coming from a fragment
data class MessageFragmentActionWrapper(
    val messageAction: MessageFragmentAction // Contents of the messages
) : ProfileQuestionnaireViewEvent() // Part of the questionnaire-related events
