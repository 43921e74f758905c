/*
 * Holds the clicked feedback banner model as a MarkdownInfoItemUiModel subtype.
 */
package app.more.state

import app.feedback.banner.FeedbackBannerUIModel

data class BannerLinkClicked(val itemFeedback: FeedbackBannerUIModel) : MarkdownInfoItemUiModel()
