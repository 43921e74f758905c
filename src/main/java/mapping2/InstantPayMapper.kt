/*
 * Builds the loyalty status view model from a barcode result and an optional user option, and
 * passes back navigation to a parent router. Each constructor stores one collaborator in
 * dependency, and each method casts dependency to the type it needs. So mapInstantPayState works
 * only on an instance built with an InstantPayStateMapper, and navigateBack only on one built with
 * an AppRouterImpl; any other instance throws ClassCastException.
 */
package mapping2

import app.loyalty.model.BonusesItemUiModel
import app.loyalty.model.InstantPayItemUiModel
import app.loyalty.model.InstantPayNoSuitableBarcode
import app.loyalty.model.InstantPayNotConfigured
import app.loyalty.model.InstantPayStatusData
import app.loyalty.model.InstantPayStatusDefaults
import app.loyalty.model.InstantPayStatusEmpty
import app.loyalty.model.LoyaltyStatusViewUiModel
import app.loyalty.model.StampsItemUiModel
import app.navigation2.AppRouter
import app.payment.barcode.BarcodeResult
import app.payment.barcode.BarcodeScanned
import app.payment.barcode.DefaultBarcodeResult
import app.payment.barcode.EmptyBarcodeResult
import app.payment.barcode.NoSuitableBarcode
import app.payment.barcode.NotConfigured
import app.screen.provider.ScreenProvider
import app.user.model.Option
import card.RemoveCardOptionMapper
import content.ContentMapper
import family.FamilyMemberItemMapper
import zenreto.InstantPayStateMapper
import java.text.SimpleDateFormat
import product.ProductEntryMapper
import routing.AppRouterImpl
import stamp.card.StampProductCardMapper

/**
 * Holds one injected dependency; which one depends on the constructor used.
 */
class InstantPayMapper {

    /**
     * Set once by whichever constructor runs; its runtime type decides which method can run
     * without a cast failure.
     */
    val dependency: Any

    // The second parameter only tells this constructor apart from the others.
    constructor(featureMapper: FamilyMemberItemMapper, marker: Any?) {
        // Three constructors take a FamilyMemberItemMapper; the second argument's type (Any? here,
        // Int below) or its absence picks which one runs, and all three store the same mapper.
        dependency = featureMapper
    }

    constructor(contentMapper: ContentMapper) {
        dependency = contentMapper
    }

    // The second parameter only tells this constructor apart from the others.
    constructor(onboardingStepToOnboardingStepUiModelMapper: FamilyMemberItemMapper, variant: Int) {
        dependency = onboardingStepToOnboardingStepUiModelMapper
    }

    constructor(partnerContentMapper: SettingsItemMappers) {
        dependency = partnerContentMapper
    }

    constructor(cardToLoyaltyCardUiModelMapper: RemoveCardOptionMapper) {
        dependency = cardToLoyaltyCardUiModelMapper
    }

    constructor(instantPayStateMapper: InstantPayStateMapper) {
        dependency = instantPayStateMapper
    }

    /**
     * For navigateBack to work, the AppRouter passed here must be an AppRouterImpl at runtime.
     */
    constructor(navController: AppRouter) {
        dependency = navController
    }

    constructor(screenProvider: ScreenProvider) {
        dependency = screenProvider
    }

    constructor(stampProductMapper: StampProductCardMapper) {
        dependency = stampProductMapper
    }

    constructor(productEntryMapper: ProductEntryMapper) {
        dependency = productEntryMapper
    }

    constructor(familyMemberItemMapper: FamilyMemberItemMapper) {
        dependency = familyMemberItemMapper
    }

    constructor(birthDateFormat: SimpleDateFormat) {
        dependency = birthDateFormat
    }

    fun mapInstantPayState(instantPayState: BarcodeResult, option: Option?): LoyaltyStatusViewUiModel {

        // Without an option the bonuses item is marked false with a zero balance; with one it is
        // marked true and shows option.bonusBalance.
        val bonuses = if (option != null) {
            BonusesItemUiModel(true, option.bonusBalance)
        } else {
            BonusesItemUiModel(false, 0)
        }
        // Stamps take hasStamps and stampsAmount from the option, or false and 0.0 when there is
        // none.
        val stamps = if (option != null) {
            StampsItemUiModel(option.hasStamps, option.stampsAmount)
        } else {
            StampsItemUiModel(false, 0.0)
        }

        // The cast runs before the result is inspected, so even a DefaultBarcodeResult fails if
        // the instance holds another dependency.
        val instantPayStateMapper = dependency as InstantPayStateMapper
        val instantPayStatusUiModel = when {
            // The two payload-free results are compared by equality, while the three carrying a
            // dialogConfig are matched by type; a null dialogConfig stays null without calling
            // mapDialogConfig.
            instantPayState == DefaultBarcodeResult -> {
                InstantPayStatusDefaults
            }
            instantPayState == EmptyBarcodeResult -> {
                InstantPayStatusEmpty
            }
            instantPayState is NoSuitableBarcode -> {
                InstantPayNoSuitableBarcode(
                    instantPayState.dialogConfig?.let { instantPayStateMapper.mapDialogConfig(it) }
                )
            }
            instantPayState is NotConfigured -> {
                InstantPayNotConfigured(
                    instantPayState.dialogConfig?.let { instantPayStateMapper.mapDialogConfig(it) }
                )
            }
            instantPayState is BarcodeScanned -> {
                InstantPayStatusData(
                    instantPayState.currentBarcode,
                    instantPayState.dialogConfig?.let { instantPayStateMapper.mapDialogConfig(it) }
                )
            }
            else -> {
                // Reached by any BarcodeResult subtype not listed above.
                throw NoWhenBranchMatchedException()
            }
        }

        // The instant pay item is built with true for every status.
        val instantPay = InstantPayItemUiModel(true, instantPayStatusUiModel)

        return LoyaltyStatusViewUiModel(bonuses, stamps, instantPay, 1)
    }

    /**
     * Hands the back navigation to the parent router, if there is one.
     *
     * @return true if a parent router handled it
     */
    fun navigateBack(): Boolean {
        // A null parent returns false, telling the caller that nothing was handled here.
        val parent = (dependency as AppRouterImpl).parentRouter()
        return if (parent != null) {
            (parent as AppRouterImpl).onBack(parent)
            true
        } else {
            false
        }
    }

}
