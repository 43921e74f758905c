/*
 * Builds one screen's dependency object from twelve injected providers, acting as a Supplier whose
 * result depends on the fixed mode. get() builds an SmsVerificationComponent for mode 0 and a
 * ProductListEmptyStatePresenter for mode 2, and hands every other mode to createByMode().
 * createByMode() builds a FeatureViewModelFactory: through create() for mode 1, through
 * createSearchAssistantPresenter() for mode 3, and from the delivery-types-tabs dependencies for
 * any remaining mode. Every build reads each provider exactly once, in declaration order, and
 * casts the result to the type that mode expects. So the same provider field carries different
 * types in different modes.
 */
package app.factory

import android.content.Context
import androidx.lifecycle.h1_2
import app.delivery7.SavedAddressesProvider
import addressevents.AddressesSelectionEventPublisher
import auth2.ProfileProvider
import auth2.SessionProvider
import app.providers.AuthCardProvider
import auth.holder.AuthRepositoryHolder
import auth.holder.AuthRepositoryWrapper
import bonus.FetchBonusAccountUseCase
import app.bridge.ProcessorBridge
import cartactions.EventHandler
import app.cart.ui2.CartEntryUiModelMapper
import app.cart.usecase.ProductCartAdder
import app.delivery.CartHolder
import app.delivery.DeliveryTypeSingleSource
import app.delivery.OutOfStockCartHolder
import app.delivery.SpecialTimeslotsFetcher
import deliveryflow.SinkRouter
import app.factory2.EntryPointMapper
import deliverymappers.OpenDeliveryMapOptionMapper
import deliverymappers.OpenDeliveryScreenOptionMapper
import app.effects2.ErrorHandler
import featuretoggle.IsFeatureToggleEnabledUseCase
import filters.FilterParamPublisher
import inject.Provider2
import app.settings3.Marker
import favorites.action.ProductCardActionDispatcher
import app.productcard2.ProductUiFactory
import app.productcollection.ProductCollectionScreenArguments
import app.productlist.ProductListStateMapper
import app.productlist2.ProductListEmptyStatePresenter
import app.product.wiring.ProductsInteractor
import app.callbacks3.ListenerCallback
import productsearch.ProductListConfigAcceptor
import questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.repository.RepositoryBundle
import ru.av.feature.cart.screens.outofstock.view.OutOfStockFragment
import ru.av.feature.catalog.screens.search.screens.searchassistant.view.SearchAssistantFragment
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment
import app.screen.args.DeliveryTypesTabsScreenArguments
import app.screen.args.OutOfStocksScreenArguments
import screens.ScreenProvider
import searchevents.SearchEventAcceptor
import searchevents.SearchEventPublisher
import searchhistory.AddSearchHistoryRecordUseCase
import searchhistory.ClearSearchHistoryUseCase
import searchhistory.ClearSearchHistoryValueUseCase
import searchhistory.GetSearchAssistantInfoUseCase
import searchhistory.GetSearchHistoryUseCase
import searchstate.FragmentStateMapper
import app.smscode.presentation.SmsCodeActionHandler
import app.flow3.StartSmsRetrieverUseCase
import supplier.Supplier
import app.verification.ResendCodeTimer
import viewmodel.factory.FeatureViewModelFactory
import viewmodel.factory.ViewModelKeys

// mode selects which screen's dependencies the twelve providers hold
class ScreenFactory (
    val fragmentProvider: Provider2,
    val argsProvider: Provider2,
    val navControllerProvider: Provider2,
    val errorHandlerProvider: Provider2,
    val screenProviderProvider: Provider2,
    val deleteUseCaseProvider: Provider2,
    val deliveryTypeProvider: Provider2,
    val pickupProvider: Provider2,
    val timeslotsProvider: Provider2,
    val authStateProvider: Provider2,
    val optionsProvider: Provider2,
    val handlerProvider: Provider2,
    val mode: Int
): Supplier<Any?> {
    /**
     * Returns Any? so that modes 0 and 2 can return types unrelated to FeatureViewModelFactory. A
     * provider holding the wrong type for the mode throws ClassCastException at its cast, before
     * any later provider is read.
     */
    override fun get(): Any? {
        // Modes 1 and 3 are listed only to route to createByMode(). A mode outside 0..3 matches no
        // branch and reaches the same call below, so mode 7, for example, ends up building the
        // delivery-types-tabs factory.
        when (mode) {
            0 -> {
                // In mode 0 the provider names do not describe their contents:
                // navControllerProvider supplies the ResendCodeTimer and authStateProvider the
                // StartSmsRetrieverUseCase, for example.
                val nav = fragmentProvider.get() as Marker
                val repo = argsProvider.get() as RepositoryBundle
                val timer = navControllerProvider.get() as ResendCodeTimer
                val smsHandler = errorHandlerProvider.get() as SmsCodeActionHandler
                val screen = screenProviderProvider.get() as ScreenProvider
                val fetchBonus = deleteUseCaseProvider.get() as FetchBonusAccountUseCase
                val push = deliveryTypeProvider.get() as AuthCardProvider
                val check = pickupProvider.get() as CheckProfileQuestionnaireRequiredUseCase
                val wrapper = timeslotsProvider.get() as AuthRepositoryWrapper
                val token = authStateProvider.get() as StartSmsRetrieverUseCase
                val holder = optionsProvider.get() as AuthRepositoryHolder
                val toggle = handlerProvider.get() as IsFeatureToggleEnabledUseCase

                // The arguments are positional, so the order of the twelve locals must follow the
                // SmsVerificationComponent constructor parameter by parameter.
                return SmsVerificationComponent(
                    nav,
                    repo,
                    timer,
                    smsHandler,
                    screen,
                    fetchBonus,
                    push,
                    check,
                    wrapper,
                    token,
                    holder,
                    toggle
                )
            }
            1 -> {
            return createByMode()

        }
            // Mode 2 reads an Android Context from navControllerProvider and takes its Marker from
            // deliveryTypeProvider, a different slot than the one other modes use for their
            // Marker.
            2->{
                val session = fragmentProvider.get() as SessionProvider
                val settings = argsProvider.get() as ProcessorBridge
                val context = navControllerProvider.get() as Context
                val args = errorHandlerProvider.get() as ProductCollectionScreenArguments
                val action = screenProviderProvider.get() as ProductCardActionDispatcher
                val interactor = deleteUseCaseProvider.get() as ProductsInteractor
                val filter = deliveryTypeProvider.get() as Marker
                val strings = pickupProvider.get() as ScreenProvider
                val factory = timeslotsProvider.get() as ProductUiFactory
                val screen = authStateProvider.get() as ListenerCallback
                val feed = optionsProvider.get() as FilterParamPublisher
                val updates = handlerProvider.get() as ProductListStateMapper
                // As in mode 0, the result is returned directly rather than through
                // createByMode(), whose declared return type is h1_2.
                return ProductListEmptyStatePresenter(session,settings,context,args,action,interactor,filter,strings, factory,screen,feed,updates)
            }
            3 ->{
                return createByMode()
            }

        }
        // Reached for modes 1 and 3 and for every mode the branches above do not handle, including
        // negative values.
        return createByMode()
    }

    /**
     * Declared as h1_2, yet every branch returns a FeatureViewModelFactory, so that class must be
     * assignable to h1_2. Callers of get() see the result only as Any?.
     */
    fun createByMode(): h1_2 {
        when (mode) {
            // Mode 1 casts each provider in the out-of-stock screen's parameter order and leaves
            // create() to rearrange them for the constructor.
            1 -> return create(
                fragmentProvider.get() as OutOfStockFragment,
                argsProvider.get() as OutOfStocksScreenArguments,
                navControllerProvider.get() as CartEntryUiModelMapper,
                errorHandlerProvider.get() as Marker,
                screenProviderProvider.get() as ScreenProvider,
                deleteUseCaseProvider.get() as ProductCartAdder,
                deliveryTypeProvider.get() as CartHolder,
                pickupProvider.get() as OutOfStockCartHolder,
                timeslotsProvider.get() as SpecialTimeslotsFetcher,
                authStateProvider.get() as ProfileProvider,
                optionsProvider.get() as EventHandler,
                handlerProvider.get() as ErrorHandler
            )
            // Mode 3 reads the Marker from fragmentProvider and the SearchAssistantFragment from
            // argsProvider. This matches createSearchAssistantPresenter, whose parameter list puts
            // navController before fragment.
            3 -> return createSearchAssistantPresenter(
                fragmentProvider.get() as Marker,
                argsProvider.get() as SearchAssistantFragment,
                navControllerProvider.get() as SearchEventPublisher,
                errorHandlerProvider.get() as SearchEventAcceptor,
                screenProviderProvider.get() as AddSearchHistoryRecordUseCase,
                deleteUseCaseProvider.get() as ClearSearchHistoryUseCase,
                deliveryTypeProvider.get() as GetSearchAssistantInfoUseCase,
                pickupProvider.get() as GetSearchHistoryUseCase,
                timeslotsProvider.get() as ClearSearchHistoryValueUseCase,
                authStateProvider.get() as ProductListConfigAcceptor,
                optionsProvider.get() as FragmentStateMapper,
                handlerProvider.get() as ListenerCallback
            )
        }
        // Any mode other than 1 or 3 lands here. Through get() that means modes outside 0..3, but
        // a direct call to this public method with mode 0 or 2 also builds this factory.
        val fragment = fragmentProvider.get() as DeliveryTypesTabsFragment
        val args = argsProvider.get() as DeliveryTypesTabsScreenArguments
        val navController = navControllerProvider.get() as Marker
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        val getSavedAddressesUseCase =
            screenProviderProvider.get() as SavedAddressesProvider
        val getSelectedDeliveryTypeUseCase =
            deleteUseCaseProvider.get() as DeliveryTypeSingleSource
        val screenProvider =
            deliveryTypeProvider.get() as ScreenProvider
        val deliveryTypeFlowEventAcceptor =
            pickupProvider.get() as SinkRouter
        val addressesSelectionEventPublisher =
            timeslotsProvider.get() as AddressesSelectionEventPublisher
        val deliveryScreenEntryPointMapper =
            authStateProvider.get() as EntryPointMapper
        val openDeliveryMapOptionMapper =
            optionsProvider.get() as OpenDeliveryMapOptionMapper
        val openDeliveryScreenOptionMapper =
            handlerProvider.get() as OpenDeliveryScreenOptionMapper

        // Named arguments tie each dependency to its constructor parameter, so unlike the
        // positional calls in the companion, this call does not depend on argument order.
        return FeatureViewModelFactory(
            fragment = fragment,
            errorHandlerViewModelDelegate = errorHandler,
            args = args,
            navController = navController,
            screenProvider = screenProvider,
            getSavedAddressesUseCase = getSavedAddressesUseCase,
            getSelectedDeliveryTypeUseCase = getSelectedDeliveryTypeUseCase,
            deliveryTypeFlowEventAcceptor = deliveryTypeFlowEventAcceptor,
            addressesSelectionEventPublisher = addressesSelectionEventPublisher,
            deliveryScreenEntryPointMapper = deliveryScreenEntryPointMapper,
            openDeliveryMapOptionMapper = openDeliveryMapOptionMapper,
            openDeliveryScreenOptionMapper = openDeliveryScreenOptionMapper
        )

    }
    /**
     * Holds the two builders that createByMode() uses for modes 1 and 3. They take typed
     * parameters and read no provider, so they can be called without an instance.
     */
    companion object {

               fun create(
            fragment: OutOfStockFragment,
            args: OutOfStocksScreenArguments,
            cartEntryToCartEntryUiModelMapper: CartEntryUiModelMapper,
            navController: Marker,
            screenProvider: ScreenProvider,
            deleteFromCartUseCase: ProductCartAdder,
            getOutOfStockProductsForPickupUseCase: CartHolder,
            getOutOfStockProductsForDeliveryUseCase: OutOfStockCartHolder,
            getSpecialTimeslotsUseCase: SpecialTimeslotsFetcher,
            observeAuthStateUseCase: ProfileProvider,
            cartEntryOptionsActionProcessor: EventHandler,
            errorHandlerViewModelDelegate: ErrorHandler
        ): FeatureViewModelFactory {
            val eventBusKeys = ViewModelKeys.eventBusKeys
            // The positional order differs from create()'s own parameter list: the timeslots
            // fetcher comes before the two cart holders, and the error handler comes before the
            // auth-state provider. Editing either list means checking the FeatureViewModelFactory
            // constructor slot by slot.
            return FeatureViewModelFactory(
                fragment, args, cartEntryToCartEntryUiModelMapper, navController,
                screenProvider, deleteFromCartUseCase, getSpecialTimeslotsUseCase,
                getOutOfStockProductsForPickupUseCase, getOutOfStockProductsForDeliveryUseCase,
                errorHandlerViewModelDelegate, observeAuthStateUseCase,
                cartEntryOptionsActionProcessor,
                )
        }

        fun createSearchAssistantPresenter(
            navController: Marker,
            fragment: SearchAssistantFragment,
            searchEventPublisher: SearchEventPublisher,
            searchEventAcceptor: SearchEventAcceptor,
            addSearchHistoryRecordUseCase: AddSearchHistoryRecordUseCase,
            clearSearchHistoryUseCase: ClearSearchHistoryUseCase,
            getSearchAssistantInfoUseCase: GetSearchAssistantInfoUseCase,
            getSearchHistoryUseCase: GetSearchHistoryUseCase,
            clearSearchHistoryValueUseCase: ClearSearchHistoryValueUseCase,
            productListConfigAcceptor: ProductListConfigAcceptor,
            fragmentStateMapper: FragmentStateMapper,
            searchProductsInStocksPublisher: ListenerCallback
        ): FeatureViewModelFactory {
            // fragment is passed ahead of navController, and getSearchHistoryUseCase comes after
            // clearSearchHistoryValueUseCase. The argument order therefore tracks the constructor
            // rather than this method's parameters.
            return FeatureViewModelFactory(fragment, navController, addSearchHistoryRecordUseCase,
                clearSearchHistoryUseCase,
                getSearchAssistantInfoUseCase,
                clearSearchHistoryValueUseCase,
                getSearchHistoryUseCase,
                searchEventPublisher,
                searchEventAcceptor, productListConfigAcceptor,
                searchProductsInStocksPublisher, fragmentStateMapper,)

        }


    }




}
