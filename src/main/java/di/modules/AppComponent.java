/*
 * Wires a dependency graph from one DiscountView: ProviderFactory instances, each selecting by id
 * which value the module yields, feed composite providers, ending in viewModelProvider, which
 * receives every other field except applicationFactory. Fields are assigned in dependency order,
 * since each constructor takes providers that must already be built.
 */
package di.modules;

import adapters.ProviderHandle;
import app.auth2.ServiceFactory;
import app.delivery2.FeatureViewModelProvider;
import app.mapper3.WidgetProvider;
import app.productcollection2.ComponentProvider;
import deps.DiscountView;
import navigation.NavigationHelper;
import providers.Provider2;

public final class AppComponent implements DiComponent {
    public ComponentProvider repositoryFactory;
    public ProviderFactory apiClientProvider;
    public Provider2 loggerProvider;
    public ProviderFactory preferencesProvider;
    public Provider2 contextProvider;
    public ProviderFactory networkProvider;
    public Provider2 viewModelProvider;
    public ProviderFactory applicationFactory;
    public FeatureViewModelProvider sessionManager;

    public AppComponent(DiscountView discountView) {
        // Id 0 yields the Application; it must exist first because the context provider, session
        // manager and repository factory all take it.
        this.applicationFactory = new ProviderFactory(discountView, 0);
        Provider2 app2 = uf.c_2.b(new ServiceFactory(this.applicationFactory, 12));
        this.contextProvider = app2;
        this.sessionManager = new FeatureViewModelProvider(this.applicationFactory, app2, 16);
        FeatureViewModelProvider featureViewModelProvider = this.sessionManager;
        this.repositoryFactory = new ComponentProvider(this.applicationFactory, featureViewModelProvider, new ProviderFactory(discountView, 2), 6);
        this.apiClientProvider = new ProviderFactory(discountView, 4);
        this.loggerProvider = uf.c_2.b(NavigationHelper.DEFAULT);
        this.preferencesProvider = new ProviderFactory(discountView, 3);
        this.networkProvider = new ProviderFactory(discountView, 5);
        // Id 1 yields the feature-toggle repository; unlike the other factories it is kept only in
        // a local and reaches just the view-model provider.
        ProviderHandle featureToggleProvider = ProviderHandle.of(new ProviderFactory(discountView, 1));
        this.viewModelProvider = uf.c_2.b(new WidgetProvider(this.repositoryFactory, featureViewModelProvider, this.apiClientProvider, this.loggerProvider, com.bumptech.glide.c_2.d, this.preferencesProvider, this.contextProvider, this.networkProvider, featureToggleProvider, 8));
    }
}
