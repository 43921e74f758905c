/*
 * Supplies one dependency per instance, chosen by the index fixed at construction. Each get() call
 * switches on that index, pulls what it needs from the parent component's AppComponent (for index
 * 13, from its ScreenProviderHolder instead) and either returns that object or wraps it in a new
 * one. Cases 0 to 15 are explicit, and every other index, such as 16, falls through to the
 * default. Nothing is cached here, so the wrapping cases build a fresh object on each call unless
 * a caller memoizes the provider.
 */
package app.injection;

import android.app.Application;

import app.addresses.usecases.CacheSettings;

import analytics6.AnalyticsEventSender;

import auth.AuthRepository;

import app.barcode.BarcodeViewModel;

import bonus.BonusRepository;
import bonus.BonusTransactionsHistoryRepository;
import bonus.CardRepository;
import bonus.FeatureSource;

import product.replacement.CartRepository;

import chatconfig.SupportChatConfig;

import app.cart.usecase.CheckoutDependencies;

import checks.Preconditions;

import component.ComponentHolder;
import component.ParentComponent;

import app.contract.AppComponent;

import delivery.DeliveryTypeRepository;

import main.handler.Provider2;

import featuretoggle.FeatureToggleStore;

import feed.LoyaltyFeedRepository;

import io.FeatureToggleRepository;

import app.logout.LogoutUseCase;

import loyalty.LoyaltyLevelRepository;

import navigation.ScreenRouter;

import orders.UnpaidOrderRepository;

import processor.ProcessorWrapper;

import product.ProductRepository;

import profile.ProfileRepository;

import profile4.AuthSettingsUseCase;
import profile4.SettingsStore;

import roulette.RouletteRepository;

import scoping.DoubleCheck;

import app.screen.provider.ScreenProvider;

import screenholder.ScreenProviderHolder;

import auth2.SessionProvider;

import sessionsetup.AnalyticsSender;
import sessionsetup.AuthTokenRepositories;

import settings.SettingsRepository;

import supportchat.SupportChatAuthorizer;
import supportchat.SupportChatSession;

import token.NotificationTokenRepository;
import token.TokenRepository;

import usersettings.SettingsSource;

public final class ServiceProvider implements Provider2 {
    public final ParentComponent component;
    /**
     * Selects the branch in get(). Values outside 0 to 15, negative ones included, all land in the
     * default branch.
     */
    public final int index;

    public ServiceProvider(ParentComponent rootcomponent, int i) {
        index = i;
        component = rootcomponent;
    }

    @Override
    public final Object get() {
        // Every branch casts component to ComponentHolder, and most also cast its appComponent to
        // AppComponent. A parent of any other type therefore fails with ClassCastException on the
        // first get(), not in the constructor. Most fetched values pass through
        // Preconditions.checkNotNull before they are returned or passed on.
        switch (index) {
            // Cases 0, 1, 3, 7 and 13 hand back the fetched object itself rather than building
            // one. Cases 0, 1 and 7 read it through a provider field's get() and cast it.
            case 0: {
                ProcessorWrapper processorWrapper = (ProcessorWrapper) ((AppComponent) ((ComponentHolder) component).appComponent).processorWrapper.get();
                Preconditions.checkNotNull(processorWrapper);
                return processorWrapper;
            }
            case 1: {
                ScreenRouter screenRouter = (ScreenRouter) ((AppComponent) ((ComponentHolder) component).appComponent).screenRouter.get();
                Preconditions.checkNotNull(screenRouter);
                return screenRouter;
            }
            // Builds a new SessionProvider over the auth repository on every call.
            case 2: {
                AuthRepository authRepository = ((AppComponent) ((ComponentHolder) component).appComponent).authRepository();
                Preconditions.checkNotNull(authRepository);
                return new SessionProvider(authRepository);
            }
            case 3: {
                Application application = ((AppComponent) ((ComponentHolder) component).appComponent).application;
                Preconditions.checkNotNull(application);
                return application;
            }
            // CacheSettings needs both the Application and the settings repository, which are
            // fetched and checked in that order.
            case 4: {
                AppComponent appComponent = (AppComponent) ((ComponentHolder) component).appComponent;
                Application application = appComponent.application;
                Preconditions.checkNotNull(application);
                SettingsRepository settingsRepository = appComponent.settingsRepository();
                Preconditions.checkNotNull(settingsRepository);
                return new CacheSettings(application, settingsRepository);
            }
            // Gathers fifteen repositories plus the support chat session for LogoutUseCase. The
            // arguments are positional, so their order must stay in step with its constructor. The
            // token and loyalty level repositories come from provider fields with casts, and the
            // rest from accessor methods. The session comes from the holder rather than the app
            // component and is not passed to checkNotNull.
            case 5: {
                ComponentHolder holder = (ComponentHolder) component;
                AppComponent appComponent = (AppComponent) holder.appComponent;
                AuthRepository authRepository = appComponent.authRepository();
                Preconditions.checkNotNull(authRepository);
                CartRepository cartRepository = appComponent.cartRepository();
                Preconditions.checkNotNull(cartRepository);
                SettingsRepository settingsrepository = appComponent.settingsRepository();
                Preconditions.checkNotNull(settingsrepository);
                DeliveryTypeRepository deliverytyperepository = appComponent.deliveryTypeRepository();
                Preconditions.checkNotNull(deliverytyperepository);
                FeatureSource featuresource = appComponent.featureSource();
                Preconditions.checkNotNull(featuresource);
                NotificationTokenRepository notificationtokenrepository = appComponent.notificationTokenRepository();
                Preconditions.checkNotNull(notificationtokenrepository);
                BonusRepository bonusrepository = appComponent.bonusRepository();
                Preconditions.checkNotNull(bonusrepository);
                LoyaltyFeedRepository loyaltyfeedrepository = appComponent.loyaltyFeedRepository();
                Preconditions.checkNotNull(loyaltyfeedrepository);
                TokenRepository tokenrepository = (TokenRepository) appComponent.tokenRepository.get();
                Preconditions.checkNotNull(tokenrepository);
                ProfileRepository profilerepository = appComponent.profileRepository();
                Preconditions.checkNotNull(profilerepository);
                LoyaltyLevelRepository loyaltylevelrepository = (LoyaltyLevelRepository) appComponent.loyaltyLevelRepository.get();
                Preconditions.checkNotNull(loyaltylevelrepository);
                RouletteRepository rouletterepository = appComponent.rouletteRepository();
                Preconditions.checkNotNull(rouletterepository);
                BonusTransactionsHistoryRepository bonustransactionshistoryrepository = appComponent.bonusTransactionsHistoryRepository();
                Preconditions.checkNotNull(bonustransactionshistoryrepository);
                CardRepository cardrepository = appComponent.cardRepository();
                Preconditions.checkNotNull(cardrepository);
                UnpaidOrderRepository unpaidorderrepository = appComponent.unpaidOrderRepository();
                Preconditions.checkNotNull(unpaidorderrepository);
                SupportChatSession supportChatSession = holder.supportChatSession();
                return new LogoutUseCase(authRepository, cartRepository, settingsrepository, deliverytyperepository, featuresource, notificationtokenrepository, bonusrepository, loyaltyfeedrepository, tokenrepository, profilerepository, loyaltylevelrepository, rouletterepository, bonustransactionshistoryrepository, cardrepository, unpaidorderrepository, supportChatSession);
            }
            // The event sender fetched from the app component is wrapped in a new sessionsetup
            // AnalyticsSender.
            case 6: {
                AnalyticsEventSender analyticseventsender = (AnalyticsEventSender) ((AppComponent) ((ComponentHolder) component).appComponent).analyticsEventSender.get();
                Preconditions.checkNotNull(analyticseventsender);
                return new AnalyticsSender(analyticseventsender);
            }
            case 7: {
                BarcodeViewModel barcodeViewModel = (BarcodeViewModel) ((AppComponent) ((ComponentHolder) component).appComponent).barcodeViewModel.get();
                Preconditions.checkNotNull(barcodeViewModel);
                return barcodeViewModel;
            }
            // Cases 8, 9 and 11 each wrap a single repository in a new object: FeatureToggleStore,
            // SettingsSource and SettingsStore, the last two over the same settings repository.
            case 8: {
                FeatureToggleRepository featureToggleRepository = ((AppComponent) ((ComponentHolder) component).appComponent).featureToggleRepository();
                Preconditions.checkNotNull(featureToggleRepository);
                return new FeatureToggleStore(featureToggleRepository);
            }
            case 9: {
                SettingsRepository settingsRepository = ((AppComponent) ((ComponentHolder) component).appComponent).settingsRepository();
                Preconditions.checkNotNull(settingsRepository);
                return new SettingsSource(settingsRepository);
            }
            // CheckoutDependencies bundles the cart, product and delivery type repositories,
            // checked and passed in that order.
            case 10: {
                AppComponent appComponent = (AppComponent) ((ComponentHolder) component).appComponent;
                CartRepository cartRepository = appComponent.cartRepository();
                Preconditions.checkNotNull(cartRepository);
                ProductRepository productRepository = appComponent.productRepository();
                Preconditions.checkNotNull(productRepository);
                DeliveryTypeRepository deliveryTypeRepository = appComponent.deliveryTypeRepository();
                Preconditions.checkNotNull(deliveryTypeRepository);
                return new CheckoutDependencies(cartRepository, productRepository, deliveryTypeRepository);
            }
            case 11: {
                SettingsRepository settingsRepository = ((AppComponent) ((ComponentHolder) component).appComponent).settingsRepository();
                Preconditions.checkNotNull(settingsRepository);
                return new SettingsStore(settingsRepository);
            }
            // The settings and auth repositories are checked and passed in that order, settings
            // first.
            case 12: {
                AppComponent appComponent = (AppComponent) ((ComponentHolder) component).appComponent;
                SettingsRepository settingsRepository = appComponent.settingsRepository();
                Preconditions.checkNotNull(settingsRepository);
                AuthRepository authRepository = appComponent.authRepository();
                Preconditions.checkNotNull(authRepository);
                return new AuthSettingsUseCase(settingsRepository, authRepository);
            }
            // The only branch that reads the holder's screenProviderHolder, cast to
            // ScreenProviderHolder, instead of the app component.
            case 13: {
                ScreenProvider screenprovider = ((ScreenProviderHolder) ((ComponentHolder) component).screenProviderHolder).screenProvider();
                Preconditions.checkNotNull(screenprovider);
                return screenprovider;
            }
            // The holder's support chat session is returned as it is, without checkNotNull, so a
            // null here reaches the caller.
            case 14:
                return ((ComponentHolder) component).supportChatSession();
            // The chat config comes from DoubleCheck.lazy over the holder's
            // supportChatConfigProvider. It is the one argument here that is not passed to
            // checkNotNull.
            case 15: {
                ComponentHolder componentholder = (ComponentHolder) component;
                AppComponent appComponent = (AppComponent) componentholder.appComponent;
                Application application = appComponent.application;
                Preconditions.checkNotNull(application);
                SupportChatConfig supportChatConfig = DoubleCheck.lazy(componentholder.supportChatConfigProvider);
                NotificationTokenRepository notificationtokenrepository = appComponent.notificationTokenRepository();
                Preconditions.checkNotNull(notificationtokenrepository);
                return new SupportChatAuthorizer(application, supportChatConfig, notificationtokenrepository);
            }
            // Reached by index 16, as RootComponent uses it, and by any other index outside 0 to
            // 15. It pairs the auth and notification token repositories in a new
            // AuthTokenRepositories.
            default: {
                AppComponent appComponent = (AppComponent) ((ComponentHolder) component).appComponent;
                AuthRepository authRepository = appComponent.authRepository();
                Preconditions.checkNotNull(authRepository);
                NotificationTokenRepository notificationTokenRepository = appComponent.notificationTokenRepository();
                Preconditions.checkNotNull(notificationTokenRepository);
                return new AuthTokenRepositories(authRepository, notificationTokenRepository);
            }
        }
    }
}
