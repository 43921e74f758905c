package app.promo.mapper

import android.content.Context
import android.graphics.Color
import buttons.JsonParserBuilder
import colors.ColorAlpha
import androidx.core.content.ContextCompat
import app.loyalty.LoyaltyType
import app.loyalty3.MissionStatus
import app.loyalty3.QuestMissionDetails
import app.promo.details.ObroRixAlertUiModel
import app.promo.details.ObroRixFragmentUiModel
import app.promo.details.ObroRixItemType
import app.promo.details.ObroRixMissionUiModel
import ru.av.vkusomania.R
import helpers.NavigationHelper

/**
 * Builds the promo details screen for a quest mission: a header item always comes first, followed
 * by an optional status alert.
 */
class QuestMissionMapper(
    context: Context,
    private val buttonMapper: JsonParserBuilder,
) {
    /**
     * Resolved once when the mapper is constructed, then reused as the gradient end color for
     * every header.
     */
    private val whiteColor = ContextCompat.getColor(context, R.color.white_40)

    fun map(source: QuestMissionDetails): ObroRixFragmentUiModel {
        // Color.parseColor throws IllegalArgumentException on a malformed string. A null color
        // leaves both the background and the gradient start null.
        val backgroundColor = source.backgroundColor?.let { Color.parseColor(it) }
        // listOfNotNull drops the alert when warning is null, so the list holds one or two items.
        val widgetItems = listOfNotNull(
            ObroRixMissionUiModel(
                title = source.header,
                description = source.textAboveHeader?.let { NavigationHelper.toSpanned(it) },
                textFeautures = NavigationHelper.toSpanned(source.description),
                imageUrl = source.backgroundImageUrl.orEmpty(),
                backgroundColor = backgroundColor,
                highlightColor = source.textColor?.let { Color.parseColor(it) },
                needGradient = source.showGradient,
                gradientEndColor = whiteColor,
                gradientStartColor = backgroundColor?.let { ColorAlpha.withAlpha(it, 99) },
                layoutType = ObroRixItemType.QUEST_MISSION_HEADER,
                ObroRixItemType.QUEST_MISSION_HEADER,
            ),
            source.warning?.let { warning ->
                ObroRixAlertUiModel(
                    text = NavigationHelper.toSpanned(warning),
                    iconResId = when (source.status) {
                        // This is a `when` used as an expression with no else branch, so adding a
                        // MissionStatus value breaks compilation until both `when` blocks here
                        // handle it.
                        MissionStatus.ACTIVE -> R.drawable.ic_smile_message
                        MissionStatus.FAILED -> R.drawable.ic_24_info
                        MissionStatus.EXPIRED -> R.drawable.ic_24_cross
                        MissionStatus.DONE -> R.drawable.ic_24_checkmark
                    },
                    iconTintColorResId = when (source.status) {
                        // Positive statuses get the accent tint and negative ones get the error
                        // tint.
                        MissionStatus.ACTIVE,
                        MissionStatus.DONE -> R.color.accent_primary

                        MissionStatus.FAILED,
                        MissionStatus.EXPIRED -> R.color.alert_error
                    },
                )
            },
        )

        // selectedPartsIds is always empty here, and a null subscribed counts as not subscribed.
        return ObroRixFragmentUiModel(
            obroRixItems = widgetItems,
            selectedPartsIds = emptySet(),
            id = source.id,
            name = source.header,
            button = source.button?.let { buttonMapper.map(it) },
            isSubscribed = source.subscribed == true,
            loyaltyType = LoyaltyType.QUEST_MISSION,
        )
    }
}
