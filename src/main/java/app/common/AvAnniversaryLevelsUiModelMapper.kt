/*
 * Builds the levels screen's model from a subscribed programme's details. Each level becomes a
 * card through mapLevel, and the screen starts at the first level that is active or next. The cast
 * in invoke means it only accepts SubscribedDetails. Colours are parsed from the details'
 * background and from each level's own background string.
 */
package app.common

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import anniversary.AvAnniversaryLevel
import app.anniversary3.AvAnniversaryStatus
import app.common3.Tag
import app.levels.LevelsFragmentUiModel
import app.levels3.LevelCardState
import app.levels3.LevelCardUiModel
import app.levels3.PrizeUiModel
import app.loyalty3.SubscribedDetails
import app.ui.args.TagViewUiModel
import mapper.style.StyledTextMapper
import ru.av.vkusomania.R

/**
 * The levels screen's state from the joined anniversary programme's details (MultiMapper's kind 10, with
 * ResultMapper's mapLevel, moved out).
 */
class AvAnniversaryLevelsUiModelMapper(
    private val context: Context,
    private val styledTextMapper: StyledTextMapper = StyledTextMapper(),
) {

    operator fun invoke(input: Any): LevelsFragmentUiModel {
                // Any input that is not SubscribedDetails throws ClassCastException here.
                val details = input as SubscribedDetails
                val levelItems = details.levels
                val mappedItems = levelItems.map {
                        mapLevel(it)
                }
                // The start position is the first level whose status is NEXT_LEVEL or ACTIVE. For
                // example, statuses COMPLETED, ACTIVE, NEXT_LEVEL give 1. When no level matches,
                // indexOfFirst gives -1, and that -1 is passed on unchanged.
                val activeIndex = levelItems.indexOfFirst {
                    it.status == AvAnniversaryStatus.NEXT_LEVEL || it.status == AvAnniversaryStatus.ACTIVE
                }
                val levelsColor = Color.parseColor(details.backgroundColor)
                val levelsVisible = details.availableSubscribe
                return LevelsFragmentUiModel(
                    startPosition = activeIndex,
                    backgroundColor = levelsColor,
                    levels = mappedItems,
                    isAvailableSubscribe = levelsVisible
                )
    }

    /**
     * Color.parseColor throws on an unparseable background. Only COMPLETED gets a top label.
     */
    fun mapLevel(source: AvAnniversaryLevel): LevelCardUiModel {
        // Each gift becomes a prize made of its icon and header. Each tag becomes styled text
        // through a Tag built from it, with both middle values null and the last one true. The
        // final positional argument is always false.
        return LevelCardUiModel(
            id = source.order,
            imageUrl = source.image,
            title = source.header,
            backgroundColor = Color.parseColor(source.background),
            prizes = source.gifts.map { gift ->
                PrizeUiModel(
                    imageUrl = gift.icon,
                    text = gift.header
                )
            },
            prizeLabels = source.tags.map { styledTextMapper.toStyledText(Tag(it, null, null, true)) },
            state = when (source.status) {
                // The when has no else branch, so it must cover every status the enum has.
                AvAnniversaryStatus.NOT_COMPLETED -> LevelCardState.NOT_COMPLETED
                // Status names do not carry over one to one: COMPLETED is shown as TAKE_PRIZE,
                // ACTIVE as DONE and NEXT_LEVEL as IN_PROGRESS.
                AvAnniversaryStatus.COMPLETED -> LevelCardState.TAKE_PRIZE
                AvAnniversaryStatus.ACTIVE -> LevelCardState.DONE
                AvAnniversaryStatus.NEXT_LEVEL -> LevelCardState.IN_PROGRESS
            },
            completedLabel = when (source.status) {
                // This label is white text on the resources' accent colour. Every other status
                // gets no label.
                AvAnniversaryStatus.COMPLETED -> TagViewUiModel(
                    text = context.getString(R.string.anniversary_level_completed_label_text),
                    textColor = Color.WHITE,
                    backgroundColor = ContextCompat.getColor(context, R.color.accent_primary),
                    isVisible = true
                )

                else -> null
            },
            completedText = source.completedText,
            false
        )
    }
}
