/*
 * Builds the root activity's object graph once, in the constructor, from a parent component and
 * the RootActivity. Seventeen ServiceProvider instances with indices 0 to 16 over the parent feed
 * a ScreenFactory, along with the activity, the animations and an error-factory provider. A
 * FeatureViewModelProvider over that factory then backs both store providers. The only method is
 * getNavigator, which reads the navigator provider.
 */
package app.injection;

import animations.NavigationAnimations;

import com.google.crypto.tink.internal.t_2;

import component.ParentComponent;

import main.handler.Provider2;

import app.module.EffectFlow;

import ru.av.feature.main.screens.root.view.RootActivity;

import app.screen.factory.ScreenFactory;

import scoping.DoubleCheck;
import scoping.Downstream;

import app.util3.AppUtils;

import v4.ViewModelScopeKt;

import app.delivery2.FeatureViewModelProvider;

public final class RootComponent implements RootDependencies {
    public final ParentComponent component;
    public Provider2 dependencyProvider;
    public Provider2 navigatorProvider;
    public FeatureViewModelProvider storeHolder;
    public Provider2 storeFactory;
    public Provider2 storeProvider;

    public RootComponent(ParentComponent rootdependencies, RootActivity rootactivity) {
        component = rootdependencies;
        // The navigator and error-factory sources are wrapped in DoubleCheck.provider.
        // getNavigator casts what the navigator provider yields to EffectFlow, so
        // ViewModelScopeKt.scope must supply an EffectFlow.
        navigatorProvider = DoubleCheck.provider(ViewModelScopeKt.scope);
        dependencyProvider = DoubleCheck.provider(AppUtils.ERROR_FACTORY);
        Downstream activityInstance = Downstream.create(rootactivity);
        // Each index picks a branch in ServiceProvider.get, and the variable names follow those
        // branches: 1 gives the ScreenRouter, 0 the ProcessorWrapper, and 16 falls to the default
        // that builds AuthTokenRepositories. These providers are not wrapped, so the branches that
        // construct objects build a new one on every get().
        Provider2 screenRouterProvider = new ServiceProvider(rootdependencies, 1);
        Provider2 applicationProvider = new ServiceProvider(rootdependencies, 3);
        Provider2 screenProviderProvider = new ServiceProvider(rootdependencies, 13);
        Provider2 logoutUseCaseProvider = new ServiceProvider(rootdependencies, 5);
        Provider2 settingsStoreProvider = new ServiceProvider(rootdependencies, 11);
        Provider2 sessionProviderProvider = new ServiceProvider(rootdependencies, 2);
        Provider2 settingsSourceProvider = new ServiceProvider(rootdependencies, 9);
        Provider2 authSettingsUseCaseProvider = new ServiceProvider(rootdependencies, 12);
        Provider2 checkoutDependenciesProvider = new ServiceProvider(rootdependencies, 10);
        Provider2 barcodeViewModelProvider = new ServiceProvider(rootdependencies, 7);
        Provider2 analyticsSenderProvider = new ServiceProvider(rootdependencies, 6);
        Provider2 processorWrapperProvider = new ServiceProvider(rootdependencies, 0);
        Provider2 cacheSettingsProvider = new ServiceProvider(rootdependencies, 4);
        Provider2 featureToggleStoreProvider = new ServiceProvider(rootdependencies, 8);
        Provider2 supportChatSessionProvider = new ServiceProvider(rootdependencies, 14);
        Provider2 authTokenRepositoriesProvider = new ServiceProvider(rootdependencies, 16);
        Provider2 supportChatAuthorizerProvider = new ServiceProvider(rootdependencies, 15);
        NavigationAnimations animations = t_2.j;
        // The arguments are positional and must follow ScreenFactory's constructor order. The
        // factory receives the DoubleCheck-wrapped dependencyProvider, not AppUtils.ERROR_FACTORY
        // itself.
        ScreenFactory screenFactory = new ScreenFactory(activityInstance, screenRouterProvider, applicationProvider, dependencyProvider, screenProviderProvider, animations, logoutUseCaseProvider, settingsStoreProvider, sessionProviderProvider, settingsSourceProvider, authSettingsUseCaseProvider, checkoutDependenciesProvider, barcodeViewModelProvider, analyticsSenderProvider, processorWrapperProvider, cacheSettingsProvider, featureToggleStoreProvider, supportChatSessionProvider, authTokenRepositoriesProvider, supportChatAuthorizerProvider, 1);
        storeHolder = new FeatureViewModelProvider(activityInstance, screenFactory, 15);
        // storeProvider and storeFactory are two separate DoubleCheck.provider wrappers over the
        // same storeHolder.
        storeProvider = DoubleCheck.provider(storeHolder);
        storeFactory = DoubleCheck.provider(storeHolder);
    }

    public EffectFlow getNavigator() {
        return (EffectFlow)navigatorProvider.get();
    }
}
