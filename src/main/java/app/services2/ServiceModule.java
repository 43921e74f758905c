/*
 * A ComponentParent that keeps the app component and registry it is given. Its constructor builds
 * two providers and passes each through DoubleCheck.wrap.
 */
package app.services2;

import com.google.crypto.tink.internal.t_2;

import app.contract.AppComponent;
import app.contract.AppComponentBase;

import app.di2.ServiceFactory;

import providers.Provider2;

import registry.ComponentRegistry;
import registry.ComponentRegistryProvider;

import options.AdditionalOptionUiModel;

import scopes.DoubleCheck;

public final class ServiceModule implements ComponentParent {
    public final AppComponentBase component;
    public final ComponentRegistry registry;
    /**
     * These two fields are not final, unlike component and registry, so they can be replaced after
     * construction.
     */
    public Provider2 serviceProvider;
    public Provider2 stateProvider;

    public ServiceModule(final AppComponent component, final ComponentRegistryProvider registry) {
        this.component = component;
        this.registry = registry;
        // The context provider is built from the component with selector 5 and fed into a
        // ServiceFactory with selector 18.
        final AdditionalOptionUiModel contextProvider = new AdditionalOptionUiModel(component, 5);
        this.serviceProvider = DoubleCheck.wrap(new ServiceFactory(contextProvider, 18));
        // Wraps the static t_2.g rather than a factory built here.
        this.stateProvider = DoubleCheck.wrap(t_2.g);
    }
}
