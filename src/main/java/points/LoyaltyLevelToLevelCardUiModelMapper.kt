package points

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.loyalty.level.LoyaltyLevel
import app.loyalty.level.LoyaltyStatus
import app.ui.args.TagViewUiModel
import levelcard.CounterDataUiModel
import levelcard.LevelCardUiModel
import levelcard.LevelStatus
import ru.av.vkusomania.R

/**
 * A loyalty level as the level card shows it (moved out of the merged profile4.ResourceMapper, its (Context, Context)
 * constructor): [context] gives the current level's status text, [tagContext] the tag's colours.
 */
class LoyaltyLevelToLevelCardUiModelMapper(private val context: Context, private val tagContext: Context) {

    fun toUiModel(source: LoyaltyLevel): LevelCardUiModel {

        val description = source.description
        val header = source.header
        val status = source.status

        // The when has no else branch, so a new LoyaltyStatus value stops compilation until it is
        // mapped here.
        val mappedStatus = when (status) {
            LoyaltyStatus.CURRENT -> LevelStatus.CURRENT
            LoyaltyStatus.ARCHIVED -> LevelStatus.ARCHIVED
            LoyaltyStatus.UNARCHIVED -> LevelStatus.UNARCHIVED
            LoyaltyStatus.CONFIRMED -> LevelStatus.CONFIRMED
            LoyaltyStatus.COMPLETED -> LevelStatus.COMPLETED
        }

        val statusText = if (status == LoyaltyStatus.CURRENT)
            context.getString(R.string.levelprogressbar_status) else null

        // A null tag text becomes "". The tag shows as visible only when its own flag is set and
        // the text is not blank.
        val mappedTag = source.tag?.let {
            TagViewUiModel(
                it.text ?: "",
                ContextCompat.getColor(tagContext, R.color.accent_secondary),
                ContextCompat.getColor(tagContext, R.color.moon),
                it.isVisible && !it.text.isNullOrBlank()
            )
        }

        val levelIconVisibility = if (status == LoyaltyStatus.CURRENT) View.VISIBLE else View.GONE
        val statusTextVisibility = if (status == LoyaltyStatus.CURRENT) View.VISIBLE else View.GONE

        // This depends only on whether a tag exists. It ignores the tag's own visibility flag
        // handled above.
        val tagVisibility = if (source.tag != null) View.VISIBLE else View.GONE

        val counter = source.counter?.let {
            CounterDataUiModel(it.amountOfNow, it.amountOfAll)
        }
        val counterVisibility = if (source.counter != null) View.VISIBLE else View.GONE

        return LevelCardUiModel(
            description,
            header,
            mappedStatus,
            statusText,
            counter,
            mappedTag,
            source.backgroundColor,
            levelIconVisibility,
            statusTextVisibility,
            tagVisibility,
            counterVisibility
        )
    }
}
