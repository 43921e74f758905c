package app.bravovan.di

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.loyalty9.LoyaltyViewModel
import app.screen.provider.ScreenProvider
import delegates.ProcessorDelegate
import delivery.mapping.SelectedDeliveryToDeliveryMethodViewStateMapper
import domain.auth.AuthStateUseCase
import domain.auth.CheckAuthStateUseCase
import domain.barcode.ObserveDynamicBarcodeUseCase
import domain.bonus.FetchBonusAccountUseCase
import domain.delivery.ObserveSelectedDeliveryTypeUseCase
import domain.loyalty.LoyaltyFeedUseCase
import domain.loyalty.ObserveLoyaltyLevelsUseCase
import domain.loyalty.ReloadLoyaltyLevelsUseCase
import domain.loyaltydata.GetLoyaltyDataUseCase
import domain.theme.GetUserThemeUseCase
import app.effects2.ErrorHandler
import levels.LevelCardsMapper
import loyaltycard.action.LoyaltyCardActionProcessorDelegate
import loyaltystatus.LoyaltyStatusItemClickProcessorDelegate
import mappers.CardOpenEventMapper
import mapping.bonus.BonusAccountToLoyaltyCardMapper
import navigation.ScreenNavigator
import points.FetchUserPointsUseCase
import points.GetUserPointsUseCase
import points.LoyaltyLevelToLevelCardUiModelMapper
import punch.card.PunchCardUiMapper
import punch.mapping.PunchComparisonUiMapper
import ru.av.feature.bravovan.screens.feed.view.BravoVanFragment
import widgets.feed.LoyaltyFeedWidgetMapper

/**
 * The fragment is passed as the SavedStateRegistryOwner, and the null default arguments mean a
 * handle starts with no initial values. The handle given to create is restored from the fragment's
 * saved state, and the fragment itself is not kept as a field.
 */
class BravoVanViewModelFactory(
    fragment: BravoVanFragment,
    val context: Context,
    val navController: ScreenNavigator,
    val screenProvider: ScreenProvider,
    val bravoVanUseCase: LoyaltyFeedUseCase,
    val checkAuthStateUseCase: CheckAuthStateUseCase,
    val getLoyaltyDataUseCase: GetLoyaltyDataUseCase,
    val observeSelectedDeliveryTypeUseCase: ObserveSelectedDeliveryTypeUseCase,
    val getUserThemeUseCase: GetUserThemeUseCase,
    val fetchBonusAccountUseCase: FetchBonusAccountUseCase,
    val getUserPointsUseCase: GetUserPointsUseCase,
    val fetchUserPointsUseCase: FetchUserPointsUseCase,
    val observeDynamicBarcodeUseCase: ObserveDynamicBarcodeUseCase,
    val observeLoyaltyLevelsUseCase: ObserveLoyaltyLevelsUseCase,
    val reloadLoyaltyLevelsUseCase: ReloadLoyaltyLevelsUseCase,
    val bravoVanTalnoDex: LoyaltyFeedWidgetMapper,
    val punchCardUiMapper: PunchCardUiMapper,
    val punchComparisonUiMapper: PunchComparisonUiMapper,
    val bonusAccountToLoyaltyCardMapper: BonusAccountToLoyaltyCardMapper,
    val selectedDeliveryToDeliveryMethodViewStateMapper: SelectedDeliveryToDeliveryMethodViewStateMapper,
    val errorHandler: ErrorHandler,
    loyaltyCardActionProcessorDelegate: LoyaltyCardActionProcessorDelegate,
    loyaltyStatusItemClickProcessorDelegate: LoyaltyStatusItemClickProcessorDelegate,
    val levelCardsMapper: LevelCardsMapper,
    val cardOpenEventMapper: CardOpenEventMapper,
    val loyaltyLevelToLevelCardUiModelMapper: LoyaltyLevelToLevelCardUiModelMapper,
    val authStateUseCase: AuthStateUseCase,
) : AbstractSavedStateViewModelFactory(fragment, null) {

    // Both delegates are stored as ProcessorDelegate, so the view model sees them only through
    // that interface.
    val loyaltyCardActionProcessorDelegate: ProcessorDelegate = loyaltyCardActionProcessorDelegate

    val loyaltyStatusItemClickProcessorDelegate: ProcessorDelegate = loyaltyStatusItemClickProcessorDelegate

    // key and modelClass are not read: every request builds a LoyaltyViewModel. Because the cast
    // to T is unchecked, asking for another class fails only where the caller uses the result.
    // Every view model this factory creates shares the same use case, mapper and delegate
    // instances.
    public override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        return LoyaltyViewModel(
            context,
            handle,
            navController,
            screenProvider,
            bravoVanUseCase,
            checkAuthStateUseCase,
            getLoyaltyDataUseCase,
            observeSelectedDeliveryTypeUseCase,
            getUserThemeUseCase,
            fetchBonusAccountUseCase,
            getUserPointsUseCase,
            fetchUserPointsUseCase,
            observeDynamicBarcodeUseCase,
            observeLoyaltyLevelsUseCase,
            reloadLoyaltyLevelsUseCase,
            bravoVanTalnoDex,
            punchCardUiMapper,
            punchComparisonUiMapper,
            bonusAccountToLoyaltyCardMapper,
            selectedDeliveryToDeliveryMethodViewStateMapper,
            errorHandler,
            loyaltyCardActionProcessorDelegate,
            loyaltyStatusItemClickProcessorDelegate,
            levelCardsMapper,
            cardOpenEventMapper,
            loyaltyLevelToLevelCardUiModelMapper,
            authStateUseCase,
        ) as T
    }
}
