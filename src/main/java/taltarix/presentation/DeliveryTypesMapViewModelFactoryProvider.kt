/*
 * Builds a DeliveryTypesMapViewModelFactory on demand from javax.inject Providers. get() pulls one
 * value from each provider, casts it to the matching parameter type and passes it by name. Most
 * dependencies arrive through untyped Provider<*> constructor parameters. Six come from providers
 * declared in the class body: two store use cases and four mappers. Calls go constructor first,
 * then get(), and each get() asks every provider again, so a factory holds whatever each provider
 * returns at that moment.
 */
package taltarix.presentation

import android.content.Context
import app.cart.usecase.CartSnapshotSource
import deliveryusecases.ClearPostponedProductActionUseCase
import ru.av.feature.seltafen.presentation.LocationViewModelDelegate
import app.delivery.DeliveryTypeFeatureGate
import app.delivery.DeliveryTypeProvider
import selectionmappers.AddressUiModelToSearchLocationUiModelMapper
import app.delivery.units.DeliveryTypesHolder
import app.delivery.units.DistanceUnitsProvider
import selectionmappers.AddressToAddressUiModelMapper
import app.delivery7.SavedAddressesProvider
import deliveryflow.DeliveryTypeFlowEventPublisher
import app.distance.DistanceItemMapper
import app.distance.DistanceUnitMapper
import app.events9.AddressesSelectionEventAcceptor
import app.events9.AddressesSelectionEventPublisher
import featuretoggle.IsFeatureToggleEnabledUseCase
import locationusecases.CheckGoogleLocationAccuracyUseCase
import location.holders.LocationRegionsHolder
import javax.inject.Provider
import app.location.AddressUseCase
import app.location.UserProfileUseCase
import app.screen.args.DeliveryTypesMapScreenArguments
import app.screen.provider.ScreenProvider
import searchlocation.SearchAddressUiModelToSearchLocationUiModel
import app.navigation2.AppRouter
import storeusecases.ApplyQueryToStoresUseCase
import storeusecases.GetStoresUseCase
import storeusecases.SortStoresByLocationUseCase
import ru.av.feature.address.screens.search.view.SearchMapKitController
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment

/**
 * All constructor providers are typed Provider<*>, so nothing here checks at compile time that a
 * provider yields the type its name suggests. Any mismatch only appears when get() casts the
 * value.
 */
class DeliveryTypesMapViewModelFactoryProvider(
    val fragmentProvider: Provider<*>,
    val argumentsProvider: Provider<*>,
    val deliveryTypesUseCaseProvider: Provider<*>,
    val defaultAddressUseCaseProvider: Provider<*>,
    val storesUseCaseProvider: Provider<*>,
    val addressUseCaseProvider: Provider<*>,
    val locationOrDefaultUseCaseProvider: Provider<*>,
    val checkGoogleLocationAccuracyUseCaseProvider: Provider<*>,
    val lastSelectedDeliveryTypeUseCaseProvider: Provider<*>,
    val deliveryTypesMapperProvider: Provider<*>,
    val storesMapperProvider: Provider<*>,
    val navControllerProvider: Provider<*>,
    val screenProviderProvider: Provider<*>,
    val clearPostponedProductActionUseCaseProvider: Provider<*>,
    val locationViewModelDelegateProvider: Provider<*>,
    val addressesSelectionEventPublisherProvider: Provider<*>,
    val addressesSelectionEventAcceptorProvider: Provider<*>,
    val deliveryTypeFlowEventPublisherProvider: Provider<*>,
    val savedAddressesWithAuthorizationUseCaseProvider: Provider<*>,
    val searchMapKitControllerProvider: Provider<*>,
    val userAddressToAddressUiModelMapperProvider: Provider<*>,
    val contextProvider: Provider<*>,
    val deliveryInfoUseCaseProvider: Provider<*>,
    val isFeatureToggleEnabledUseCaseProvider: Provider<*>
) : Provider<DeliveryTypesMapViewModelFactory> {

    /**
     * Each call returns a new factory, so factories obtained separately do not share state unless
     * the providers themselves hand back shared instances.
     */
    override fun get(): DeliveryTypesMapViewModelFactory {
        // Named arguments make the order here independent of the constructor's order. Each cast
        // throws if its provider yields another type, and it also fails on null because every
        // target type is non-null.
        return DeliveryTypesMapViewModelFactory(
            fragment = fragmentProvider.get() as DeliveryTypesMapFragment,
            arguments = argumentsProvider.get() as DeliveryTypesMapScreenArguments,
            deliveryTypesUseCase = deliveryTypesUseCaseProvider.get() as DeliveryTypeFeatureGate,
            defaultAddressUseCase = defaultAddressUseCaseProvider.get() as UserProfileUseCase,
            storesUseCase = storesUseCaseProvider.get() as GetStoresUseCase,
            addressUseCase = addressUseCaseProvider.get() as AddressUseCase,
            locationOrDefaultUseCase = locationOrDefaultUseCaseProvider.get() as LocationRegionsHolder,
            checkGoogleLocationAccuracyUseCase = checkGoogleLocationAccuracyUseCaseProvider.get() as CheckGoogleLocationAccuracyUseCase,
            lastSelectedDeliveryTypeUseCase = lastSelectedDeliveryTypeUseCaseProvider.get() as DeliveryTypeProvider,
            sortStoresByLocationUseCase = sortStoresByLocationUseCaseProvider.get() as SortStoresByLocationUseCase,
            deliveryTypesMapper = deliveryTypesMapperProvider.get() as DeliveryTypesHolder,
            addressToAddressUiModelMapper = addressToAddressUiModelMapperProvider.get() as AddressToAddressUiModelMapper,
            storesMapper = storesMapperProvider.get() as DistanceUnitsProvider,
            navController = navControllerProvider.get() as AppRouter,
            screenProvider = screenProviderProvider.get() as ScreenProvider,
            clearPostponedProductActionUseCase = clearPostponedProductActionUseCaseProvider.get() as ClearPostponedProductActionUseCase,
            locationViewModelDelegate = locationViewModelDelegateProvider.get() as LocationViewModelDelegate,
            addressesSelectionEventPublisher = addressesSelectionEventPublisherProvider.get() as AddressesSelectionEventPublisher,
            applyQueryToStoresUseCase = applyQueryToStoresUseCaseProvider.get() as ApplyQueryToStoresUseCase,
            addressMapper = addressMapperProvider.get() as DistanceItemMapper,
            addressesSelectionEventAcceptor = addressesSelectionEventAcceptorProvider.get() as AddressesSelectionEventAcceptor,
            deliveryTypeFlowEventPublisher = deliveryTypeFlowEventPublisherProvider.get() as DeliveryTypeFlowEventPublisher,
            savedAddressesWithAuthorizationUseCase = savedAddressesWithAuthorizationUseCaseProvider.get() as SavedAddressesProvider,
            searchMapKitController = searchMapKitControllerProvider.get() as SearchMapKitController,
            userAddressToAddressUiModelMapper = userAddressToAddressUiModelMapperProvider.get() as DistanceUnitMapper,
            context = contextProvider.get() as Context,
            searchAddressUiModelToSearchLocationUiModel = searchAddressUiModelToSearchLocationUiModelProvider.get() as SearchAddressUiModelToSearchLocationUiModel,
            addressUiModelToSearchLocationUiModelMapper = addressUiModelToSearchLocationUiModelMapperProvider.get() as AddressUiModelToSearchLocationUiModelMapper,
            deliveryInfoUseCase = deliveryInfoUseCaseProvider.get() as CartSnapshotSource,
            isFeatureToggleEnabledUseCase = isFeatureToggleEnabledUseCaseProvider.get() as IsFeatureToggleEnabledUseCase
        )
    }

    /**
     * These body-declared providers are initialised during construction, so they are ready before
     * get() can run even though they appear below it. Each call constructs a new instance, so
     * every factory gets its own copy.
     */
    val sortStoresByLocationUseCaseProvider: Provider<*> = Provider { SortStoresByLocationUseCase() }
    val addressToAddressUiModelMapperProvider: Provider<*> = Provider { AddressToAddressUiModelMapper() }
    val searchAddressUiModelToSearchLocationUiModelProvider: Provider<*> = Provider { SearchAddressUiModelToSearchLocationUiModel() }
    val addressUiModelToSearchLocationUiModelMapperProvider: Provider<*> = Provider { AddressUiModelToSearchLocationUiModelMapper() }
    /**
     * DistanceItemMapper is referenced as an object, without a constructor call, so this provider
     * returns the same instance on every call.
     */
    val addressMapperProvider: Provider<*> = Provider { DistanceItemMapper }
    val applyQueryToStoresUseCaseProvider: Provider<*> = Provider { ApplyQueryToStoresUseCase() }
}
