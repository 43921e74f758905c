/*
 * Builds feature-level objects from an app-level contract binding and a screen provider holder
 * factory. The constructor wires four providers, and the create methods combine those providers
 * with repositories taken from the binding. Each repository passes through
 * Preconditions.checkNotNull before it is used. createHttpConfig builds a new
 * IsFeatureToggleEnabledUseCase on every call, so each created object gets its own instance.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.delivery7.GetSavedAddressesUseCaseImpl;
import app.delivery7.GetSavedDeliveryAddressesUseCase;
import app.delivery7.SavedAddressesProvider;
import auth.AuthRepository;
import product.replacement.CartRepository;
import category.CategoryRepository;
import checks.Preconditions;
import app.contract.AppComponentBase;
import contract.AppComponentImpl;
import app.contract.ContractBinding;
import deliverytype.DeliveryTypeRepository;
import app.address.geocode.RegionsRepository;
import inject.ValueProvider;
import io.FeatureToggleRepository;
import providers.IntProvider;
import scoped.DoubleCheck;
import app.screen.provider.ScreenProvider;
import screenapi.ScreenProviderHolder;
import screenapi.ScreenProviderHolderFactory;
import screenapi.ScreenProviderHolderProvider;
import app.searchhistory.SearchHistoryFactory;
import app.auth2.ServiceFactory;
import slots.SlotsRepositoryContract;
import toggles.IsFeatureToggleEnabledUseCase;
import app.delivery.DeliveryTypeUseCase;
import app.delivery.SpecialTimeslotsFetcher;

public final class AppComponent implements DependencyComponent {
    /**
     * Declared as AppComponentBase, but every method that reads it casts it to AppComponentImpl. A
     * binding of any other class makes those casts throw ClassCastException.
     */
    public final AppComponentBase appComponent;
    /**
     * Read only by getRemoteConfig, which casts it to ScreenProviderHolder.
     */
    public final ScreenProviderHolderProvider provider;
    public ValueProvider categoryRepositoryProvider;
    /**
     * Shared by favoriteRepository and savedDeliveryAddressesProvider, which both use it as their
     * downstream provider.
     */
    public IntProvider feature7Repository;
    public ValueProvider favoriteRepository;
    public ValueProvider savedDeliveryAddressesProvider;

    public AppComponent(ContractBinding contractBinding, ScreenProviderHolderFactory delegate) {
        this.appComponent = contractBinding;
        this.provider = delegate;
        this.categoryRepositoryProvider = DoubleCheck.provider(ServiceFactory.lazy(new IntProvider(contractBinding, 21)));
        // This must be assigned before the two reads below. If it were moved later, both factories
        // would receive null as their downstream.
        this.feature7Repository = new IntProvider(contractBinding, 22);
        ServiceFactory serviceFactory = ServiceFactory.of(new IntProvider(contractBinding, 20));
        IntProvider downstream = this.feature7Repository;
        // Combines the shared feature7Repository with a ServiceFactory built from a separate
        // IntProvider over the same binding.
        this.favoriteRepository = DoubleCheck.provider(new SearchHistoryFactory(downstream, serviceFactory, 3));
        IntProvider downstream2 = this.feature7Repository;
        this.savedDeliveryAddressesProvider = DoubleCheck.provider(new ServiceFactory(downstream2, 13));
    }

    @Override // app.di.DependencyComponent
    public final SavedAddressesProvider createDataSource() {
        // The provider values are cast to concrete types here. A factory that yields another type
        // fails at this point with ClassCastException.
        GetSavedAddressesUseCaseImpl get = (GetSavedAddressesUseCaseImpl) this.favoriteRepository.get();
        GetSavedDeliveryAddressesUseCase addressUseCase = (GetSavedDeliveryAddressesUseCase) this.savedDeliveryAddressesProvider.get();
        AuthRepository authRepository = ((AppComponentImpl) this.appComponent).authRepository();
        Preconditions.checkNotNull(authRepository);
        // Creates a fresh toggle use case for this object rather than sharing one between the
        // create methods.
        IsFeatureToggleEnabledUseCase httpConfig = createHttpConfig();
        return new SavedAddressesProvider(get, addressUseCase, authRepository, httpConfig);
    }

    @Override // app.di.DependencyComponent
    public final DeliveryTypeUseCase createCheckoutComponent() {
        AppComponentImpl appComponent = (AppComponentImpl) this.appComponent;
        SlotsRepositoryContract checkoutRepository = appComponent.slotsRepository();
        Preconditions.checkNotNull(checkoutRepository);
        CartRepository cartRepository = appComponent.cartRepository();
        Preconditions.checkNotNull(cartRepository);
        DeliveryTypeRepository checkoutDataRepository = appComponent.deliveryTypeRepository();
        Preconditions.checkNotNull(checkoutDataRepository);
        RegionsRepository geoDomainRepository = appComponent.regionsRepository();
        Preconditions.checkNotNull(geoDomainRepository);
        // This reads the categoryRepositoryProvider field of AppComponentImpl, not the field of
        // the same name on this class.
        CategoryRepository categoryRepository = (CategoryRepository) appComponent.categoryRepositoryProvider.get();
        Preconditions.checkNotNull(categoryRepository);
        IsFeatureToggleEnabledUseCase httpConfig = createHttpConfig();
        return new DeliveryTypeUseCase(checkoutRepository, cartRepository, checkoutDataRepository, geoDomainRepository, categoryRepository, httpConfig);
    }

    @Override // app.di.DependencyComponent
    public final SpecialTimeslotsFetcher createProfileComponent() {
        AppComponentImpl appComponent = (AppComponentImpl) this.appComponent;
        // Needs the same slots and cart repositories as createCheckoutComponent, but none of the
        // other dependencies.
        SlotsRepositoryContract checkoutRepository = appComponent.slotsRepository();
        Preconditions.checkNotNull(checkoutRepository);
        CartRepository cartRepository = appComponent.cartRepository();
        Preconditions.checkNotNull(cartRepository);
        return new SpecialTimeslotsFetcher(checkoutRepository, cartRepository);
    }

    public final IsFeatureToggleEnabledUseCase createHttpConfig() {
        FeatureToggleRepository featureToggleRepository = ((AppComponentImpl) this.appComponent).featureToggleRepository();
        Preconditions.checkNotNull(featureToggleRepository);
        return new IsFeatureToggleEnabledUseCase(featureToggleRepository);
    }

    @Override // app.di.DependencyComponent
    public final ScreenProvider getRemoteConfig() {
        // The provider passed to the constructor must be a ScreenProviderHolder, or this cast
        // throws.
        ScreenProvider screenProvider = ((ScreenProviderHolder) this.provider).getScreenProvider();
        Preconditions.checkNotNull(screenProvider);
        return screenProvider;
    }

    public final Context getContext() {
        // Reads the application field directly and returns it typed as Context.
        Application context = ((AppComponentImpl) this.appComponent).application;
        Preconditions.checkNotNull(context);
        return context;
    }
}
