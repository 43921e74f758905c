/*
 * Saved-state view model factory that holds every dependency built by LoyaltyFeedComponent and
 * passes them, with the SavedStateHandle, into a new LoyaltyViewModel. The fragment is the
 * saved-state owner, so the handle carries that fragment's saved state. ViewModelProvider calls
 * create only when the fragment's store holds no LoyaltyViewModel yet. Apart from the handle,
 * every create call passes the same held instances.
 */
package app.bravovan.di

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.loyalty9.LoyaltyViewModel
import app.loyalty9.LoyaltyCardMapper
import app.screen.provider.ScreenProvider
import app.events2.CombinedHandler
import app.cart.ui2.DeliveryTimeFormatter
import auth2.ProfileProvider
import auth2.SessionProvider
import app.barcode.BarcodeViewModel
import app.bonus.FetchBonusAccountUseCase
import app.delivery.DeliveryTypeInfoProvider
import app.loyalty.usecase.LoyaltyFeedUseCase
import app.loyalty.usecase.ObserveLoyaltyLevelsUseCase
import app.loyalty.usecase.ReloadLoyaltyLevelsUseCase
import app.loyalty.LoyaltyStateSource
import loyalty.levels2.LoyaltyLevelMapper
import app.effects2.ErrorHandler
import app.levelcard.mapping.FamilyMemberItemMapper
import app.deeplink.ModelMappersKt
import app.navigation2.AppRouter
import profile4.ProfileRepositoryHolder
import profile4.ProfileConfigProvider
import points.LoyaltyLevelToLevelCardUiModelMapper
import app.loyalty9.PunchCardUiModelMapper
import mapping.ComponentMapper
import ru.av.feature.bravovan.screens.feed.view.LoyaltyFeedFragment
import widgets.feed.LoyaltyFeedWidgetMapper

/**
 * fragment is not stored: it serves only as the SavedStateRegistryOwner for the superclass, and
 * the default arguments are null, so a first-time handle holds no defaults. The parameter order
 * must match both the component's call and the LoyaltyViewModel call in create.
 */
class LoyaltyFeedViewModelFactory(
    fragment: LoyaltyFeedFragment,
    val context: Context,
    val navController: AppRouter,
    val screenProvider: ScreenProvider,
    val loyaltyFeedUseCase: LoyaltyFeedUseCase,
    val checkAuthStateUseCase: SessionProvider,
    val getLoyaltyDataUseCase: LoyaltyStateSource,
    val observeSelectedDeliveryTypeUseCase: DeliveryTypeInfoProvider,
    val getUserThemeUseCase: LoyaltyLevelMapper,
    val fetchBonusAccountUseCase: FetchBonusAccountUseCase,
    val getUserPointsUseCase: ProfileConfigProvider,
    val fetchUserPointsUseCase: ProfileRepositoryHolder,
    val observeDynamicBarcodeUseCase: BarcodeViewModel,
    val observeLoyaltyLevelsUseCase: ObserveLoyaltyLevelsUseCase,
    val reloadLoyaltyLevelsUseCase: ReloadLoyaltyLevelsUseCase,
    val loyaltyFeedWidgetMapper: LoyaltyFeedWidgetMapper,
    val punchCardUiMapper: PunchCardUiModelMapper,
    val punchComparisonUiMapper: ComponentMapper,
    val bonusAccountToLoyaltyCardMapper: LoyaltyCardMapper,
    val selectedDeliveryToDeliveryMethodViewStateMapper: DeliveryTimeFormatter,
    val errorHandler: ErrorHandler,
    loyaltyCardActionProcessorDelegate: CombinedHandler,
    loyaltyStatusItemClickProcessorDelegate: CombinedHandler,
    val levelCardsMapper: FamilyMemberItemMapper,
    val cardOpenEventMapper: ModelMappersKt,
    val loyaltyLevelToLevelCardUiModelMapper: LoyaltyLevelToLevelCardUiModelMapper,
    val authStateUseCase: ProfileProvider,
) : AbstractSavedStateViewModelFactory(fragment, null) {

    // Both delegates are stored as CombinedHandler, so the view model sees them only through
    // that interface.
    val loyaltyCardActionProcessorDelegate: CombinedHandler = loyaltyCardActionProcessorDelegate

    // The second CombinedHandler slot, filled with the status delegate the component builds
    // directly, not the one inside CardActionHandler.
    val loyaltyStatusItemClickProcessorDelegate: CombinedHandler = loyaltyStatusItemClickProcessorDelegate

    // key is ignored and modelClass is not checked: any request gets a LoyaltyViewModel. Because
    // the cast to T is unchecked, asking for another class fails with ClassCastException where the
    // result is used, not here.
    public override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // Arguments are positional, with context first and the handle second, and every other
        // value passed as held. The two CombinedHandler values, and any other pair of the same
        // type, must stay in the view model's parameter order, because a swap would still compile.
        return LoyaltyViewModel(
            context,
            handle,
            navController,
            screenProvider,
            loyaltyFeedUseCase,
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
            loyaltyFeedWidgetMapper,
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
