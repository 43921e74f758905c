package feedback

import app.feedbackbanner.FeedbackBannerRepository

/** Tells the server that a banner was opened (`setting/questionnaire/{id}`), through [repository]. */
class NotifyFeedbackBannerClickedUseCase(val repository: FeedbackBannerRepository)
