package app.buttons2

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import feedback.FeedbackBanner
import feedback2.FeedbackBannerNetworkData

/**
 * Groups the button mapper with the colour pair mapper used for tags.
 */
class ButtonTagMappers(
    val buttonMapper: ButtonMapper,
    val tagMapper: ColorPairMapper,
) {
    /** The feedback banners of `setting/questionnaire`, their tag and button mapped; the colour stays a string. */
    fun map(banners: List<FeedbackBannerNetworkData>): List<FeedbackBanner> = banners.map { banner ->
        FeedbackBanner(
            banner.id,
            banner.title,
            banner.tag?.let(tagMapper::toColorPair),
            banner.button?.let(buttonMapper::toButton),
            banner.imageUrl,
            banner.backgroundColor,
        )
    }
}
