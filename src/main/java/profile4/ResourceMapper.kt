package profile4

import android.app.Activity
import android.content.Context
import android.view.View
import app.addressmap.ui.MapItemMapper
import androidx.core.content.ContextCompat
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
import io.reactivex.rxjava3.core.Completable
import app.ui.text.StyledTextBuilder
import mapper.style.StyledTextMapper
import app.ui.args.TagViewUiModel
import features.FeatureToggle
import app.content.Validity
import java.text.DateFormat
import java.text.SimpleDateFormat
import ru.av.vkusomania.R

/**
 * Each constructor puts different types into the two dependency fields, and each method casts them
 * back. A method works only on an instance built by the matching constructor; any other instance
 * fails with ClassCastException.
 */
class ResourceMapper {

    val primaryDependency: Any?
    var secondaryDependency: Any? = null

    constructor(context: Context, tagContext: Context) {
        this.primaryDependency = context
        this.secondaryDependency = tagContext
    }

    constructor(context: Context) {
        // Stores the two unit strings, not the Context, so the casts in the methods below fail on
        // this instance.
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
     * secondaryDependency stays null for this constructor.
     */
    constructor(activity: Activity?) {
        this.primaryDependency = activity
    }

    /**
     * The order is swapped here: dateFormat goes into primaryDependency and context into
     * secondaryDependency. formatValidityPeriod relies on this order.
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

    /** Needs the (Context, Context) constructor's pair. */
    fun toUiModel(source: LoyaltyLevel): LevelCardUiModel =
        points.LoyaltyLevelToLevelCardUiModelMapper(primaryDependency as Context, secondaryDependency as Context).toUiModel(source)

    /** Needs the (Context, SimpleDateFormat) constructor's pair; moved into product.validity.ProductValidityMapper. */
    fun formatValidityPeriod(source: Validity): String? =
        product.validity.ProductValidityMapper(secondaryDependency as Context, primaryDependency as DateFormat).formatValidityPeriod(source)

    /**
     * Works only on an instance built with (ProfileRepository, IsFeatureToggleEnabledUseCase).
     */
    fun loadTimeslots(addressId: String): Completable {
        // Flat-maps the feature toggle result into a completable
        return (secondaryDependency as IsFeatureToggleEnabledUseCase).invoke(FeatureToggle.TIMESLOTS_OLD_API).flatMapCompletable(PickupDispatcher(23, this, addressId))
    }
}
