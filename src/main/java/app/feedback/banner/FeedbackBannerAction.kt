/*
 * Action wrapping a feedback banner model; as a plain class it compares by identity.
 */
package app.feedback.banner

import app.events2.Action2

class FeedbackBannerAction(val itemFeedback: FeedbackBannerUIModel) : Action2
