package mapper

import app.feed.ui.QuestUiModel
import app.feed.ui.SubscribedUiModel
import app.feed.ui.UnsubscribedDetails

/** The image addresses of a quest row of the loyalty feed, which the feed's list preloads. */
class LoyaltyFeedItemMapper {
    fun extractUrls(quest: Any?): List<String?> = when (val item = quest as? QuestUiModel) {
        is SubscribedUiModel -> listOf(item.backgroundImage, item.image)
        is UnsubscribedDetails -> listOf(item.backgroundImage)
        null -> emptyList()
    }
}
