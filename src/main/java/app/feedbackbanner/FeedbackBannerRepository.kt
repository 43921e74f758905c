package app.feedbackbanner

import app.buttons2.ButtonTagMappers
import app.settings5.SettingsApiWrapper

/** The feedback banners' source: the settings API (`setting/questionnaire`) and the mapper of its answer. */
class FeedbackBannerRepository(
    val api: SettingsApiWrapper,
    val mapper: ButtonTagMappers,
)
