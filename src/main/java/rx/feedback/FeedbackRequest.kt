/*
 * Parcelable singleton state used as the feedback reducer store's initial value.
 */
package rx.feedback

import kotlinx.parcelize.Parcelize

@Parcelize
data object FeedbackRequest : FeedbackViewState()
