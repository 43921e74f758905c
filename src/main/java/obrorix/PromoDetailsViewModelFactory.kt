/*
 * Builds the promo details view model for the ViewModel framework, holding every collaborator the
 * component passes and handing them on, after a SavedStateHandle, to the view model's constructor.
 */
package obrorix

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import auth2.ProfileProvider
import auth2.SessionProvider
import app.carousel2.PromoDetailsViewModel
import app.effects2.ErrorHandler
import loyalty.levels2.LoyaltyLevelMapper
import app.model2.Selectable
import orderdetail.ProductSync
import app.productcard2.ProductUiFactory
import app.promo.mapper.PromoDetailsMapper
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.promo.usecase.GetPromoDetailsUseCase
import promo.SubscribeToPromoUseCase
import roulette5.RouletteHistoryProvider
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.sync.SyncProductsDataUseCase
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment

/**
 * The fragment is not kept; it serves the superclass only as the saved-state registry owner. The
 * null default arguments mean a new handle starts with nothing beyond what that registry restored.
 */
class PromoDetailsViewModelFactory(
    fragment: PromoDetailsFragment,
    @JvmField val navController: Marker,
    @JvmField val arguments: Selectable,
    @JvmField val getPromoDetailsUseCase: GetPromoDetailsUseCase,
    @JvmField val getPrivilegeDetailsUseCase: app.privilege.PrivilegeRepository,
    @JvmField val subscribeToPromoUseCase: SubscribeToPromoUseCase,
    @JvmField val checkAuthStateUseCase: SessionProvider,
    @JvmField val authStateUseCase: ProfileProvider,
    @JvmField val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    @JvmField val getPrizeDetailsByIdUseCase: RouletteHistoryProvider,
    @JvmField val getUserThemeUseCase: LoyaltyLevelMapper,
    @JvmField val getProductByIdsUseCase: ProductSync,
    @JvmField val syncProductsDataUseCase: SyncProductsDataUseCase,
    @JvmField val promoDetailsMapper: PromoDetailsMapper,
    @JvmField val productMapper: ProductUiFactory,
    @JvmField val errorHandler: ErrorHandler,
    @JvmField val screenProvider: ScreenProvider,
    @JvmField val context: Context
) : AbstractSavedStateViewModelFactory(fragment, null) {

    /**
     * key and modelClass are ignored: every request gets a new PromoDetailsViewModel cast to T, so
     * callers must ask only for that class, since the unchecked cast lets any other class through
     * until the result is used. The handle is the one the superclass created for this key.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The handle comes first and the rest is positional.
        return PromoDetailsViewModel(
            handle,
            navController,
            arguments,
            getPromoDetailsUseCase,
            getPrivilegeDetailsUseCase,
            subscribeToPromoUseCase,
            checkAuthStateUseCase,
            authStateUseCase,
            checkProfileQuestionnaireRequiredUseCase,
            getPrizeDetailsByIdUseCase,
            getUserThemeUseCase,
            getProductByIdsUseCase,
            syncProductsDataUseCase,
            promoDetailsMapper,
            productMapper,
            errorHandler,
            screenProvider,
            context
        ) as T
    }
}
