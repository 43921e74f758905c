/*
 * Pairs a message-screen action with a positive-feedback flag for FeedbackViewModel.
 */
package rx.feedback

import updates.MessageFragmentAction

data class MessageScreenActionWrapper(
    val action: MessageFragmentAction,
    val isPositiveFeedback: Boolean
) : FeedbackAction()
