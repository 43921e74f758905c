/*
 * Maps loyalty levels to level card UI models, formats validity periods and loads timeslots, all
 * through two untyped dependency slots. Each constructor fills the slots with a different pair,
 * and each method casts them back to the types it needs. So a method only works on an instance
 * built with the matching constructor: toUiModel needs the Context and q_2 one,
 * formatValidityPeriod the Context and SimpleDateFormat one, and loadTimeslots the repository and
 * feature toggle one. Calling a method on an instance built another way throws ClassCastException.
 */
package profile4

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.emoji2.text.q_2
import app.addressmap.ui.MapItemMapper
import colors.ContextColors
import app.deeplink.ModelMappersKt
import featuretoggle.IsFeatureToggleEnabledUseCase
import images.ImageLoader2
import levelcard.CounterDataUiModel
import levelcard.LevelCardUiModel
import levelcard.LevelStatus
import app.loyalty.level.LoyaltyLevel
import app.loyalty.level.LoyaltyStatus
import mapping.ResultMapper
import parsing.JsonParserBuilder
import pickup.PickupDispatcher
import profile.ProfileRepository
import reactive.operators.CompletableChain
import app.ui.text.StyledTextBuilder
import mapper.style.StyledTextMapper
import app.ui.args.TagViewUiModel
import toggles.FeatureToggle
import app.content.Validity
import java.text.DateFormat
import java.text.SimpleDateFormat
import ru.av.vkusomania.R

class ResourceMapper {

    /**
     * Set by every constructor; its type depends on which constructor ran.
     */
    val primaryDependency: Any?
    var secondaryDependency: Any? = null

    constructor(context: Context, tagMapper: q_2) {
        this.primaryDependency = context
        this.secondaryDependency = tagMapper
    }

    /**
     * Stores the meters and kilometers unit strings, resolved once from resources.
     */
    constructor(context: Context) {
        this.primaryDependency = context.getString(R.string.meters_unit)
        this.secondaryDependency = context.getString(R.string.kilometers_unit)
    }

    constructor(tagMapper: StyledTextMapper, buttonMapper: JsonParserBuilder) {
        this.primaryDependency = tagMapper
        this.secondaryDependency = buttonMapper
    }

    constructor(tagMapper: StyledTextMapper, iconMapper: ModelMappersKt) {
        this.primaryDependency = tagMapper
        this.secondaryDependency = iconMapper
    }

    /**
     * Leaves secondaryDependency null.
     */
    constructor(activity: Activity?) {
        this.primaryDependency = activity
    }

    /**
     * Stored in reverse order: the date format goes first and the Context second, as
     * formatValidityPeriod expects.
     */
    constructor(context: Context, dateFormat: SimpleDateFormat) {
        this.primaryDependency = dateFormat
        this.secondaryDependency = context
    }

    constructor(
        categoryToCategoryTabUiModelMapper: MapItemMapper,
        categoryTabUiModeToChipUiModelMapper: ImageLoader2,
    ) {
        this.primaryDependency = categoryToCategoryTabUiModelMapper
        this.secondaryDependency = categoryTabUiModeToChipUiModelMapper
    }

    constructor(buttonMapper: JsonParserBuilder, favoriteProductPartMapper: ResultMapper) {
        this.primaryDependency = buttonMapper
        this.secondaryDependency = favoriteProductPartMapper
    }

    constructor(userProfileRepository: ProfileRepository, isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase) {
        this.primaryDependency = userProfileRepository
        this.secondaryDependency = isFeatureToggleEnabledUseCase
    }

    /**
     * Only CURRENT gets the status text, the level icon and the status text shown; a tag or
     * counter is shown only when the source has one.
     */
    fun toUiModel(source: LoyaltyLevel): LevelCardUiModel {

        val description = source.description
        val header = source.header
        val status = source.status

        // The when has no else branch, so each LoyaltyStatus maps one to one onto the LevelStatus
        // of the same name.
        val mappedStatus = when (status) {
            LoyaltyStatus.CURRENT -> LevelStatus.CURRENT
            LoyaltyStatus.ARCHIVED -> LevelStatus.ARCHIVED
            LoyaltyStatus.UNARCHIVED -> LevelStatus.UNARCHIVED
            LoyaltyStatus.CONFIRMED -> LevelStatus.CONFIRMED
            LoyaltyStatus.COMPLETED -> LevelStatus.COMPLETED
        }

        val statusText = if (status == LoyaltyStatus.CURRENT)
            (primaryDependency as Context).getString(R.string.levelprogressbar_status) else null

        // A null tag text becomes an empty string; the tag view counts as visible only when
        // isVisible is true and the text is not blank.
        val mappedTag = source.tag?.let {
            val tagMapper = secondaryDependency as q_2
            TagViewUiModel(
                it.text ?: "",
                ContextColors.getColor(tagMapper.b, R.color.accent_secondary),
                ContextColors.getColor(tagMapper.b, R.color.moon),
                it.isVisible && !it.text.isNullOrBlank()
            )
        }

        val levelIconVisibility = if (status == LoyaltyStatus.CURRENT) View.VISIBLE else View.GONE
        val statusTextVisibility = if (status == LoyaltyStatus.CURRENT) View.VISIBLE else View.GONE

        // Depends only on whether a tag exists, not on its text or isVisible flag.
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

    /**
     * Returns a from date with an optional end date, only an end date through a resource template,
     * or null when neither date is set.
     */
    fun formatValidityPeriod(source: Validity): String? {
        val fromDate = source.from
        val toDate = source.to
        return when {
            // With both dates, if the format yields "01.02" and "03.04", the result is "01.02 —
            // 03.04"; with only a from date it is just "01.02".
            fromDate != null -> {
                StyledTextBuilder().apply {
                    val dateFormat = primaryDependency as DateFormat
                    append(dateFormat.format(fromDate))
                    if (toDate != null) {
                        append(" — ")
                        append(dateFormat.format(toDate))
                    }
                }.toString()
            }
            // With only an end date, the formatted date is inserted into the validity_to_text
            // string.
            toDate != null -> (secondaryDependency as Context).resources.getString(
                R.string.validity_to_text,
                (primaryDependency as DateFormat).format(toDate)
            )
            else -> null
        }
    }

    /**
     * Checks the TIMESLOTS_OLD_API toggle, then passes the result to a PickupDispatcher holding
     * this mapper and the address id.
     */
    fun loadTimeslots(addressId: String): CompletableChain {
        // Flat-maps the feature toggle result into a completable
        return CompletableChain(
            5,
            (secondaryDependency as IsFeatureToggleEnabledUseCase).invoke(FeatureToggle.TIMESLOTS_OLD_API),
            PickupDispatcher(23, this, addressId),
        )
    }
}
