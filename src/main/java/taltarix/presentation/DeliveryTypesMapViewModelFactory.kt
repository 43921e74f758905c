/*
 * Gives the delivery-types map screen its view model. The factory is bound to the fragment as its
 * saved-state owner and holds the screen arguments, the context and the use cases, mappers,
 * controllers and event channels that the view model needs. It does no work until create is
 * called, and then it passes everything it holds into a new AddressSelectionViewModel.
 */
package taltarix.presentation

import address.selection2.AddressSelectionViewModel
import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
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
 * The fragment is not kept as a property. It is only handed to the superclass as the owner of the
 * saved state, with null default arguments. The other parameters are read-only properties read at
 * creation time. Several names do not describe their types, for example storesMapper is a
 * DistanceUnitsProvider and deliveryTypesMapper is a DeliveryTypesHolder, so match by type when
 * wiring.
 */
class DeliveryTypesMapViewModelFactory(
    fragment: DeliveryTypesMapFragment,
    val context: Context,
    val arguments: DeliveryTypesMapScreenArguments,
    val deliveryTypesUseCase: DeliveryTypeFeatureGate,
    val defaultAddressUseCase: UserProfileUseCase,
    val storesUseCase: GetStoresUseCase,
    val locationOrDefaultUseCase: LocationRegionsHolder,
    val checkGoogleLocationAccuracyUseCase: CheckGoogleLocationAccuracyUseCase,
    val addressUseCase: AddressUseCase,
    val clearPostponedProductActionUseCase: ClearPostponedProductActionUseCase,
    val lastSelectedDeliveryTypeUseCase: DeliveryTypeProvider,
    val sortStoresByLocationUseCase: SortStoresByLocationUseCase,
    val deliveryTypesMapper: DeliveryTypesHolder,
    val addressToAddressUiModelMapper: AddressToAddressUiModelMapper,
    val userAddressToAddressUiModelMapper: DistanceUnitMapper,
    val storesMapper: DistanceUnitsProvider,
    val applyQueryToStoresUseCase: ApplyQueryToStoresUseCase,
    val navController: AppRouter,
    val screenProvider: ScreenProvider,
    val locationViewModelDelegate: LocationViewModelDelegate,
    val addressMapper: DistanceItemMapper,
    val addressesSelectionEventAcceptor: AddressesSelectionEventAcceptor,
    val deliveryTypeFlowEventPublisher: DeliveryTypeFlowEventPublisher,
    val searchMapKitController: SearchMapKitController,
    val searchAddressUiModelToSearchLocationUiModel: SearchAddressUiModelToSearchLocationUiModel,
    val addressesSelectionEventPublisher: AddressesSelectionEventPublisher,
    val savedAddressesWithAuthorizationUseCase: SavedAddressesProvider,
    val addressUiModelToSearchLocationUiModelMapper: AddressUiModelToSearchLocationUiModelMapper,
    val deliveryInfoUseCase: CartSnapshotSource,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
) : AbstractSavedStateViewModelFactory(fragment, null) {

    // Whatever key or modelClass is requested, the result is a new AddressSelectionViewModel. The
    // cast to T is unchecked because of erasure, which the suppression covers, so a mismatch would
    // surface as a ClassCastException at the caller rather than here. ViewModelProvider calls
    // create only when its store holds no instance for the key, so a retained view model is reused
    // and create does not run again for it.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The arguments are positional, so their order must stay aligned with
        // AddressSelectionViewModel's parameter list. Here they follow the factory's own
        // declaration order.
        return AddressSelectionViewModel(
            context,
            arguments,
            deliveryTypesUseCase,
            defaultAddressUseCase,
            storesUseCase,
            locationOrDefaultUseCase,
            checkGoogleLocationAccuracyUseCase,
            addressUseCase,
            clearPostponedProductActionUseCase,
            lastSelectedDeliveryTypeUseCase,
            sortStoresByLocationUseCase,
            deliveryTypesMapper,
            addressToAddressUiModelMapper,
            userAddressToAddressUiModelMapper,
            storesMapper,
            applyQueryToStoresUseCase,
            navController,
            screenProvider,
            locationViewModelDelegate,
            addressMapper,
            addressesSelectionEventAcceptor,
            deliveryTypeFlowEventPublisher,
            searchMapKitController,
            searchAddressUiModelToSearchLocationUiModel,
            addressesSelectionEventPublisher,
            savedAddressesWithAuthorizationUseCase,
            addressUiModelToSearchLocationUiModelMapper,
            deliveryInfoUseCase,
            isFeatureToggleEnabledUseCase
        ) as T
    }
}
