/*
 * Assembles the view model wiring for the delivery types tabs screen from the fragment, its screen
 * arguments, a date-time query and three parent components. The constructor turns the fragment and
 * arguments into instance factories and builds date-time, component, map and screen factory
 * providers. These, together with three shared value factories, go into a ViewModelFactory, and
 * the resulting FeatureViewModelProvider is wrapped twice by DoubleCheck.provider. All wiring
 * happens in the constructor, and the class declares no methods.
 */
package delivery.tabs;

import app.di.DependencyComponent;
import common.CommonFactories;
import data.DataComponent;
import dataproviders.ScreenFactoryProvider;
import dates.DateUtils;
import feature.FeatureComponent;
import app.delivery2.FeatureViewModelProvider;
import inject.ValueProvider;
import periods.DatePeriods;
import resolvers.IntentResolver;
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment;
import scoped.DoubleCheck;
import scoped.InstanceFactory;
import app.screen.args.DeliveryTypesTabsScreenArguments;
import tabproviders.ComponentProvider;
import tabproviders.MapFactory;
import temporal.query.DateTimeQuery;
import time.DateTimeProviderFactory;
import values.ValueFactory;
import app.factory2.ViewModelFactory;

public final class DeliveryTypesTabsComponent implements DeliveryTypesTabsInjector {
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor reads it.
     */
    public ValueProvider intentResolverProvider = DoubleCheck.provider(IntentResolver.INSTANCE);
    public InstanceFactory fragmentProvider;
    public InstanceFactory argumentsProvider;
    public FeatureViewModelProvider deliveryTypesTabsModule;
    public ValueProvider viewModelProvider;
    public ValueProvider cachedModuleProvider;

    public DeliveryTypesTabsComponent(DateTimeQuery dateTimeQuery, DependencyComponent dependencyComponent, DataComponent dataComponent, FeatureComponent featureComponent, DeliveryTypesTabsFragment deliveryTypesTabsFragment, DeliveryTypesTabsScreenArguments deliveryTypesTabsScreenArguments) {
        this.fragmentProvider = InstanceFactory.create(deliveryTypesTabsFragment);
        this.argumentsProvider = InstanceFactory.create(deliveryTypesTabsScreenArguments);
        ValueProvider dateTimeProvider = DoubleCheck.provider(DateTimeProviderFactory.create(dateTimeQuery));
        // The three component providers wrap the same dependencyComponent and differ only in the
        // int passed: 4, 5 and 6.
        ComponentProvider componentProvider = new ComponentProvider(dependencyComponent, 4);
        ComponentProvider componentProvider2 = new ComponentProvider(dependencyComponent, 5);
        ComponentProvider componentProvider3 = new ComponentProvider(dependencyComponent, 6);
        MapFactory mapFactory = new MapFactory(featureComponent, 1);
        ScreenFactoryProvider screenFactoryProvider = new ScreenFactoryProvider(dataComponent, 4);
        InstanceFactory fragmentInstance = this.fragmentProvider;
        InstanceFactory argumentsInstance = this.argumentsProvider;
        ValueProvider intentResolver = this.intentResolverProvider;
        ValueFactory dateFactory = DateUtils.FACTORY;
        ValueFactory periodFactory = DatePeriods.FACTORY;
        ValueFactory commonFactory = CommonFactories.FACTORY;
        // Arguments are positional, so reordering them hands the wrong provider to the factory.
        ViewModelFactory viewModelFactory = new ViewModelFactory(fragmentInstance, argumentsInstance, intentResolver, dateTimeProvider, componentProvider, componentProvider2, componentProvider3, mapFactory, screenFactoryProvider, dateFactory, periodFactory, commonFactory, 4);
        // The assignment inside the call stores the module and wraps that same object for
        // viewModelProvider. The next line wraps it again, so two separate DoubleCheck providers
        // share one module.
        this.viewModelProvider = DoubleCheck.provider(this.deliveryTypesTabsModule = new FeatureViewModelProvider(fragmentInstance, viewModelFactory, 5));
        this.cachedModuleProvider = DoubleCheck.provider(this.deliveryTypesTabsModule);
    }
}
