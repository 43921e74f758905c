package feed.items

import android.graphics.Color
import app.blocks.RouletteWidgetUiModel
import mapper.style.StyledTextMapper
import widget.RouletteWidget
import zp0.LoyaltyFeedRouletteWidgetUiModel

/**
 * The loyalty feed's roulette block. The attempts left show only once the user has joined and the server
 * counts them; the title is black when the server's colour is not one.
 */
class SectionMapper(private val tagMapper: StyledTextMapper) {
    fun map(widget: RouletteWidget): RouletteWidgetUiModel = RouletteWidgetUiModel(
        widget.id,
        LoyaltyFeedRouletteWidgetUiModel(
            rouletteUid = widget.rouletteId,
            title = widget.header.orEmpty(),
            titleColor = runCatching { Color.parseColor(widget.textColor) }.getOrDefault(Color.BLACK),
            showAttempts = widget.isSubscribed && widget.attempts != null,
            attemptsCount = widget.attempts,
            tagUiModel = widget.tag?.let(tagMapper::toStyledText),
            imageUrl = widget.optimizedImage?.primary ?: widget.imageUrl,
            imageUrlForLoading = widget.optimizedImage?.secondary,
        ),
    )
}
