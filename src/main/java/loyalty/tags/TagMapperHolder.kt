/*
 * Maps feedback banners one by one into their UI models, keeping order, and styles each banner's
 * optional tag with the wrapped mapper.
 */
package loyalty.tags

import android.graphics.Color
import app.feedback.banner.FeedbackBannerUIModel
import feedback.FeedbackBanner
import mapper.style.StyledTextMapper

/**
 * Wraps one StyledTextMapper; maps the More tab's feedback banners to their rows.
 */
public class TagMapperHolder(
    public val tagMapper: StyledTextMapper,
) {
    /**
     * An empty list gives an empty list; one banner that throws fails the whole call.
     */
    public fun map(banners: List<FeedbackBanner>): List<FeedbackBannerUIModel> = banners.map(::toUiModel)

    public fun toUiModel(feedbackBanner: FeedbackBanner): FeedbackBannerUIModel {
        // A null tag skips the mapper and leaves tagUiModel null.
        val tagUiModel = feedbackBanner.tag?.let { tagMapper.toStyledText(it) }
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse;
        // the sixth argument is passed positionally as null.
        return FeedbackBannerUIModel(
            id = feedbackBanner.id,
            imageUrl = feedbackBanner.imageUrl,
            backgroundColor = Color.parseColor(feedbackBanner.backgroundColor),
            title = feedbackBanner.title,
            tagUiModel = tagUiModel,
            null,
            button = feedbackBanner.button
        )
    }
}
