package app.more.state

import ru.av.widgets.feedbackbunners.FeedbackBannerUIModel

/**
 * Carries the banner model; equality compares itemFeedback only.
 */
data class BannerLinkClicked(val itemFeedback: FeedbackBannerUIModel) : MarkdownInfoItemUiModel()
