/*
 * One provider class serves many bindings: the integer kind chosen at construction picks which
 * object get() hands out. Every branch reads from the owning component after casting it to
 * ScreenComponent. Some kinds return a dependency the component already holds, such as the
 * context, screen provider or repositories. Other kinds wrap a repository from the app-level
 * component in a new object (StoreService, the profile config providers, BonusHolderN) on every
 * call. Each fetched repository is passed to ya.d_2.g before it is returned or wrapped. The owner
 * must be a ScreenComponent, and for app-level kinds its appComponent must be an AppComponent, or
 * the casts throw ClassCastException.
 */
package app.cardtypes;

import android.content.Context;

import app.contract.AppComponent;
import app.profile.ProfileRepository;
import app.providers.BonusHolderN;
import app.providers.BonusRepositoryProvider;
import app.providers.ConversionProvider;
import app.repository.BonusRepository;
import app.repository.OrderRepository;
import app.screen.di.Component;
import app.screen.di.ScreenComponent;
import app.screen.provider.ScreenProvider;
import app.store.StoreService;

import profile4.ProfileConfigProvider;
import profile4.ProfileSecondaryConfigProvider;

public final class ServiceFactory implements bi.a_2 {
    // selects which binding get() returns
    public final int kind;
    public final Component owner;

    /**
     * The kind is fixed for the life of the instance. An unlisted value, such as a negative one or
     * one above 12, falls to the default branch of get().
     */
    public ServiceFactory(Component component, int i) {
        this.kind = i;
        this.owner = component;
    }

    /**
     * All three branches do the same thing, so the kind does not change the result. get() reaches
     * this method for kinds 0, 5 and 8.
     */
    public final Context getContext() {
        switch (this.kind) {
            case 0:
                return ((ScreenComponent) this.owner).getContext();
            case 5:
                return ((ScreenComponent) this.owner).getContext();
            default:
                return ((ScreenComponent) this.owner).getContext();
        }
    }

    /**
     * Both branches fetch from conversionProviderFactory, so kinds 2 and 3 get the same binding,
     * and the factory is asked again on each call.
     */
    public final ConversionProvider getRepository() {
        ConversionProvider conversionProvider;
        int i = this.kind;
        Component component = this.owner;
        switch (i) {
            case 2:
                conversionProvider = (ConversionProvider) ((ScreenComponent) component).conversionProviderFactory.get();
                ya.d_2.g(conversionProvider);
                return conversionProvider;
            default:
                conversionProvider = (ConversionProvider) ((ScreenComponent) component).conversionProviderFactory.get();
                ya.d_2.g(conversionProvider);
                return conversionProvider;
        }
    }


    @Override
    public final Object get() {
        int i = this.kind;
        Component component = this.owner;
        switch (i) {
            case 0:
                return getContext();
            case 1:
                BonusRepositoryProvider bonusRepositoryProvider = (BonusRepositoryProvider) ((ScreenComponent) component).bonusRepositoryProviderFactory.get();
                ya.d_2.g(bonusRepositoryProvider);
                return bonusRepositoryProvider;
            case 2:
                return getRepository();
            case 3:
                return getRepository();
            case 4:
                ScreenComponent screenComponent = (ScreenComponent) component;
                ScreenProvider screenProvider = screenComponent.getScreenProvider();
                return screenProvider;
            case 5:
                return getContext();
            case 6:
                OrderRepository orderRepository = ((AppComponent) ((ScreenComponent) component).appComponent).getOrderRepository();
                ya.d_2.g(orderRepository);
                return new StoreService(orderRepository);
            case 7:
                BonusRepository bonusRepository = ((AppComponent) ((ScreenComponent) component).appComponent).getBonusRepository();
                ya.d_2.g(bonusRepository);
                return bonusRepository;
            case 8:
                return getContext();
            // Kinds 9 and 10 read the same profile repository but wrap it in different provider
            // types. Kind 12 returns it unwrapped.
            case 9:
                ProfileRepository configRepository = ((AppComponent) ((ScreenComponent) component).appComponent).getProfileRepository();
                ya.d_2.g(configRepository);
                return new ProfileConfigProvider(configRepository);
            case 10:
                ProfileRepository secondaryRepository = ((AppComponent) ((ScreenComponent) component).appComponent).getProfileRepository();
                ya.d_2.g(secondaryRepository);
                return new ProfileSecondaryConfigProvider(secondaryRepository);
            case 11:
                ScreenComponent secondScreenComponent = (ScreenComponent) component;
                ScreenProvider secondScreenProvider = secondScreenComponent.getScreenProvider();
                return secondScreenProvider;
            case 12:
                ProfileRepository profileRepository = ((AppComponent) ((ScreenComponent) component).appComponent).getProfileRepository();
                ya.d_2.g(profileRepository);
                return profileRepository;
            // Any kind not listed above, including 13, lands here and gets a new BonusHolderN
            // around the bonus repository.
            default:
                BonusRepository holderRepository = ((AppComponent) ((ScreenComponent) component).appComponent).getBonusRepository();
                ya.d_2.g(holderRepository);
                return new BonusHolderN(holderRepository);
        }
    }
}
