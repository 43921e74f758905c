package feedback

import app.feedbackbanner.FeedbackBannerRepository

/** The More tab's banners; the tab reads them through [repository]. */
class GetFeedbackBannersUseCase(val repository: FeedbackBannerRepository)
