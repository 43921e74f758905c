/*
 * Supplies CheckoutViewModel to the androidx saved-state view model machinery. The constructor
 * gives the fragment to the superclass as the saved-state owner and keeps every other dependency
 * built by CheckoutViewModelCreator in fields. On create, the SavedStateHandle goes first,
 * followed by those fields in constructor order, into a new CheckoutViewModel.
 */
package checkout3

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import checkoutmapping.CheckoutDataToCheckoutUiModelMapper
import config.AppConfigProvider
import config.CredentialsProvider
import app.navigation2.DeepLinkParser
import app.effects2.ErrorHandler
import mapping.Mapper
import navigation.Navigator
import garrevik.ObserveOrderFeaturesUseCase
import presentation.CheckoutViewModel
import ru.av.feature.checkout.screens.checkout.view.CheckoutFragment
import app.screen.provider.ScreenProvider
import uimapping.UiModelMapper
import usecases.CanApplyBonusesUseCase
import usecases.CheckoutUseCase
import usecases.GetCheckoutInfoUseCase
import app.checkout.PromoCodeApplier
import app.checkout.PromoCodeRemover
import usertheme.GetUserThemeUseCase
import app.checkout.validation.CompositeValidationStrategy

/**
 * fragment is not stored and only reaches the superclass, so the handle comes from that fragment's
 * saved-state registry. With null default arguments, the handle holds only what was saved earlier.
 */
internal class CheckoutViewModelFactory(
    fragment: CheckoutFragment,
    private val contextProvider: CheckoutDependencyProvider,
    private val appConfigProvider: AppConfigProvider,
    private val navigator: Navigator,
    private val deepLinkUrlParser: DeepLinkParser,
    private val getCheckoutInfoUseCase: GetCheckoutInfoUseCase,
    private val checkoutDataMapper: CheckoutDataToCheckoutUiModelMapper,
    private val applyPromoCodeUseCase: PromoCodeApplier,
    private val deletePromoCodeUseCase: PromoCodeRemover,
    private val checkoutUseCase: CheckoutUseCase,
    private val deliveryAddressMapper: Mapper,
    private val checkoutDataValidationStrategy: CompositeValidationStrategy,
    private val screenProvider: ScreenProvider,
    private val errorHandler: ErrorHandler,
    private val canApplyBonusesUseCase: CanApplyBonusesUseCase,
    private val promoCodeUiModelMapper: Mapper,
    private val getUserThemeUseCase: GetUserThemeUseCase,
    private val promoCodeChangedReducer: Mapper,
    private val credentialsProvider: CredentialsProvider,
    private val paymentMethodTypeMapper: UiModelMapper,
    private val observeOrderFeaturesUseCase: ObserveOrderFeaturesUseCase,
    private val orderFeaturesToOrderFeaturesUiModelMapper: UiModelMapper,
) : AbstractSavedStateViewModelFactory(fragment, null) {

    /**
     * Ignores key and modelClass and always builds a CheckoutViewModel. The cast to T is erased at
     * runtime, so requesting another class fails with ClassCastException where the caller uses the
     * result. Between calls only the handle differs, because the same use cases, mappers and
     * providers are passed each time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T = CheckoutViewModel(
        handle,
        contextProvider,
        appConfigProvider,
        navigator,
        deepLinkUrlParser,
        getCheckoutInfoUseCase,
        checkoutDataMapper,
        applyPromoCodeUseCase,
        deletePromoCodeUseCase,
        checkoutUseCase,
        deliveryAddressMapper,
        checkoutDataValidationStrategy,
        screenProvider,
        errorHandler,
        canApplyBonusesUseCase,
        promoCodeUiModelMapper,
        getUserThemeUseCase,
        promoCodeChangedReducer,
        credentialsProvider,
        paymentMethodTypeMapper,
        observeOrderFeaturesUseCase,
        orderFeaturesToOrderFeaturesUiModelMapper,
    ) as T
}
