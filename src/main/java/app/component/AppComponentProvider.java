/*
 * Supplies app-wide dependencies by reading them from two binding objects held in fields. Most
 * methods cast `component` to ContractBinding and either return one of its repositories directly
 * or wrap it in a newly built helper. The screen provider instead comes from `provider` cast to
 * ScreenProviderBase. Each fetched value goes through Preconditions.checkNotNull first, so a
 * binding that yields null fails at the request rather than inside a constructed object. Methods
 * that build helpers create a new instance on every call.
 */
package app.component;

import android.app.Application;
import android.content.Context;

import app.auth.AuthRepository;
import app.cart.UnavailableProductsRepository;
import app.cart.usecase.AddToCartUseCase;
import app.contract.AppComponent;
import app.contract.AppComponentBase;
import app.contract.ContractBinding;
import app.delivery.OutOfStockCartHolder;
import app.delivery.SpecialTimeslotsFetcher;
import app.deliverytype.DeliveryTypeRepository;
import app.di.Preconditions;
import app.product.ProductRepository;
import app.product6.ProductRepositoryConsumer;
import app.screen.ScreenProviderBase;
import app.screen.ScreenProviderBinding;
import app.screen.ScreenProviderHolder;
import app.screen.provider.ScreenProvider;
import app.slots.SlotsRepositoryContract;
import auth2.ProfileProvider;
import auth2.SessionProvider;
import product.replacement.CartRepository;

public final class AppComponentProvider implements ComponentProvider {

    /**
     * Declared as AppComponentBase, but every method that uses it casts it to ContractBinding. The
     * object passed in must therefore really be a ContractBinding, or each call throws
     * ClassCastException.
     */
    public final AppComponentBase component;
    /**
     * Cast to ScreenProviderBase in provideScreenDispatcher, so the same runtime-type requirement
     * applies here.
     */
    public final ScreenProviderHolder provider;

    public AppComponentProvider(AppComponent component, ScreenProviderBinding provider) {
        this.component = component;
        this.provider = provider;
    }

    @Override
    public final ProductRepository provideProductRepository() {
        ProductRepository productRepository = ((ContractBinding) component).productRepository();
        Preconditions.checkNotNull(productRepository);
        return productRepository;
    }

    @Override
    public final CartRepository provideCartRepository() {
        CartRepository cartRepository = ((ContractBinding) component).cartRepository();
        Preconditions.checkNotNull(cartRepository);
        return cartRepository;
    }

    @Override
    public final Context provideContextImpl() {
        // Read from a field rather than an accessor method, and handed out as the Context, so
        // callers receive the application-scoped context.
        Application application = ((ContractBinding) component).application;
        Preconditions.checkNotNull(application);
        return application;
    }

    @Override
    public final DeliveryTypeRepository provideConfigLoader() {
        DeliveryTypeRepository deliveryTypeRepository = ((ContractBinding) component).deliveryTypeRepository();
        Preconditions.checkNotNull(deliveryTypeRepository);
        return deliveryTypeRepository;
    }

    @Override
    public final OutOfStockCartHolder provideCartSyncWorker() {
        ContractBinding binding = (ContractBinding) component;
        // Unlike the other repositories, this one comes from a provider's get() and is then cast.
        // A provider yielding any other type throws ClassCastException here.
        UnavailableProductsRepository unavailableProductsRepository =
                (UnavailableProductsRepository) binding.unavailableProductsRepositoryProvider.get();
        Preconditions.checkNotNull(unavailableProductsRepository);
        CartRepository cartRepository = binding.cartRepository();
        Preconditions.checkNotNull(cartRepository);
        return new OutOfStockCartHolder(unavailableProductsRepository, cartRepository);
    }

    @Override
    public final SpecialTimeslotsFetcher provideNextDeliveryCache() {
        ContractBinding binding = (ContractBinding) component;
        // Both dependencies are checked before construction, so a null from either accessor throws
        // before any fetcher exists.
        SlotsRepositoryContract slotsRepository = binding.slotsRepository();
        Preconditions.checkNotNull(slotsRepository);
        CartRepository cartRepository = binding.cartRepository();
        Preconditions.checkNotNull(cartRepository);
        return new SpecialTimeslotsFetcher(slotsRepository, cartRepository);
    }

    @Override
    public final ProductRepositoryConsumer provideProductNetworkClient() {
        ProductRepository productRepository = ((ContractBinding) component).productRepository();
        Preconditions.checkNotNull(productRepository);
        return new ProductRepositoryConsumer(productRepository);
    }

    @Override
    public final AddToCartUseCase provideAddToCartUseCase() {
        CartRepository cartRepository = ((ContractBinding) component).cartRepository();
        Preconditions.checkNotNull(cartRepository);
        return new AddToCartUseCase(cartRepository);
    }

    @Override
    public final ScreenProvider provideScreenDispatcher() {
        ScreenProvider screenProvider = ((ScreenProviderBase) provider).screenProvider();
        Preconditions.checkNotNull(screenProvider);
        return screenProvider;
    }

    @Override
    public final ProfileProvider provideStoreProvider() {
        // Each call wraps the auth repository in a new ProfileProvider;
        // provideStoreFactoryProvider does the same with SessionProvider.
        AuthRepository authRepository = ((ContractBinding) component).authRepository();
        Preconditions.checkNotNull(authRepository);
        return new ProfileProvider(authRepository);
    }

    @Override
    public final SessionProvider provideStoreFactoryProvider() {
        AuthRepository authRepository = ((ContractBinding) component).authRepository();
        Preconditions.checkNotNull(authRepository);
        return new SessionProvider(authRepository);
    }
}
