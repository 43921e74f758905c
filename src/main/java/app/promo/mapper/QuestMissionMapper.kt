/*
 * Turns a QuestMissionDetails into the screen model for a promo details page. That model holds a
 * mission header item, an optional warning alert, and page-level fields such as id, button and
 * subscription flag. Color strings are parsed with Color.parseColor, and the button is passed on
 * to ButtonMapper.
 */
package app.promo.mapper

import android.content.Context
import android.graphics.Color
import buttonmapping.ButtonMapper
import androidx.core.graphics.ColorUtils
import androidx.core.content.ContextCompat
import app.loyalty.LoyaltyType
import app.loyalty3.MissionStatus
import app.loyalty3.QuestMissionDetails
import app.promo.details.PromoDetailsAlertUiModel
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.PromoDetailsItemType
import app.promo.details.PromoDetailsMissionUiModel
import ru.av.vkusomania.R
import textutils.toSpannedString

class QuestMissionMapper(
    context: Context,
    private val buttonMapper: ButtonMapper,
) {
    /**
     * Resolved once when the mapper is created, then used as the gradient end color for every
     * mapped header.
     */
    private val whiteColor = ContextCompat.getColor(context, R.color.white_40)

    fun map(source: QuestMissionDetails): PromoDetailsFragmentUiModel {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and a
        // null string gives null. The same parsed color becomes the gradient start with its alpha
        // set to 99, so #112233 becomes 0x63112233.
        val backgroundColor = source.backgroundColor?.let { Color.parseColor(it) }
        // listOfNotNull drops the alert when warning is null, so the list holds one item or two.
        val widgetItems = listOfNotNull(
            PromoDetailsMissionUiModel(
                header = source.header,
                textAboveHeader = source.textAboveHeader?.toSpannedString(),
                description = source.description.toSpannedString(),
                image = source.backgroundImageUrl.orEmpty(),
                backgroundColor = backgroundColor,
                textColor = source.textColor?.let { Color.parseColor(it) },
                showGradient = source.showGradient,
                gradientEndColor = whiteColor,
                gradientStartColor = backgroundColor?.let { ColorUtils.setAlphaComponent(it, 99) },
                itemType = PromoDetailsItemType.QUEST_MISSION_HEADER,
                differentiableId = PromoDetailsItemType.QUEST_MISSION_HEADER,
            ),
            source.warning?.let { warning ->
                PromoDetailsAlertUiModel(
                    text = warning.toSpannedString(),
                    iconResId = when (source.status) {
                        // The when covers every MissionStatus value, so adding a status means
                        // updating both the icon and the tint branches.
                        MissionStatus.AVAILABLE -> R.drawable.ic_smile_message
                        MissionStatus.UNCOMPLETED -> R.drawable.ic_24_info
                        MissionStatus.BLOCKED -> R.drawable.ic_24_cross
                        MissionStatus.COMPLETED -> R.drawable.ic_24_checkmark
                    },
                    iconTintColorResId = when (source.status) {
                        MissionStatus.AVAILABLE,
                        MissionStatus.COMPLETED -> R.color.accent_primary

                        MissionStatus.UNCOMPLETED,
                        MissionStatus.BLOCKED -> R.color.alert_error
                    },
                )
            },
        )

        // subscribed == true turns a null flag into false, and the page name reuses the header
        // text.
        return PromoDetailsFragmentUiModel(
            promoDetailsItems = widgetItems,
            selectedPartsIds = emptySet(),
            id = source.id,
            name = source.header,
            button = source.button?.let { buttonMapper.map(it) },
            isSubscribed = source.subscribed == true,
            loyaltyType = LoyaltyType.QUEST_MISSION,
        )
    }
}
