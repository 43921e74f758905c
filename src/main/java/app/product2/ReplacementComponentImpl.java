package app.product2;

import app.bridge.ProcessorBridge;
import app.callbacks3.ListenerCallback;
import app.callbacks3.ResultConsumer;
import app.cart5.ProviderFactory;
import app.catalog.events.NavigationEvents;
import app.component.AppComponent;
import app.component.AppComponentProvider;
import app.crash.session.DeviceInfoUtils;
import app.delivery2.FeatureViewModelProvider;
import app.di2.ServiceFactory;
import app.events2.CombinedHandler;
import app.factories.ComponentFactory;
import app.factory2.ViewModelFactory;
import favorites.action.CancelFavoriteActionProcessor;
import favorites.action.FavoriteActionHandler;
import favorites.action.PreOrderLikeActionProcessor;
import favorites.action.ProductCardActionDispatcher;
import favorites.action.ProductScreenActionProcessor;
import app.injection.RootDependencies;
import app.mapper3.WidgetProvider;
import app.mapper5.ObjectFactory;
import app.module.Registrar;
import app.payment3.ServiceProvider;
import app.processing.ProcessorAdapter;
import app.productcollection2.ComponentProvider;
import app.productlist.BaseProductListPresenter;
import app.product6.ProductFetchUseCase;
import app.product6.ProductRepositoryHolder;
import app.screen.args.ProductReplacementArguments2;
import app.searchhistory.SearchHistoryFactory;
import app.settings3.Marker;
import binding.DoubleCheck;
import binding.Downstream;
import cookies.FeatureProvider;
import loyalty.LoyaltyStatusMapper;
import navigation.NavigationHelper;
import provision.Provider2;
import repositories.RepositoryFactories;
import ru.av.feature.cart.screens.replacement.view.ProductReplacementFragment;
import temporal.query.DateTimeQuery;
import utils.DateUtils2;
import utils.ViewUtils2;
import views.ViewGroupUtils;

public final class ReplacementComponentImpl implements ReplacementComponent {
    public final AppComponent dependencies;
    public final ProductReplacementFragment fragment;
    public final ProductReplacementArguments2 router;
    public final DateTimeQuery eventTracker;
    public Provider2 loaderProvider;
    public Provider2 schedulersProvider;
    public Provider2 storeProvider;
    public Provider2 apiProvider;
    public Provider2 httpClientProvider;
    public ProviderFactory productMapperFactory;
    public ProviderFactory priceMapperFactory;
    public SearchHistoryFactory productMapper;
    public ProviderFactory cartItemFactory;
    public ProviderFactory cartItemMapperFactory;
    public Downstream contextProvider;
    public Downstream resourcesProvider;
    public Provider2 repositoryProvider;
    public Provider2 dataSourceProvider;
    public app.auth2.ServiceFactory dispatcherFactory;
    public Provider2 modelProvider;
    public Provider2 settingsProvider;
    public ProviderFactory addressFactory;
    public ProviderFactory pricesFactory;
    public Provider2 checkoutProvider;
    public Provider2 apiClientProvider;
    public Provider2 imageLoaderProvider;
    public ProviderFactory rowFactory;
    public SearchHistoryFactory itemMapper;
    public ProviderFactory stockFactory;
    public ServiceFactory priceFormatter;
    public FeatureProvider stateHolderFactory;
    public Provider2 pricesProvider;
    public SearchHistoryFactory replacementMapper;
    public SearchHistoryFactory voucherMapper;
    public app.providers.ProviderFactory discountFormatter;
    public app.providers.ProviderFactory labelFormatter;
    public ServiceProvider summaryProvider;
    public SearchHistoryFactory dateMapper;
    public FeatureProvider optionsState;
    public SearchHistoryFactory messageMapper;
    public Provider2 screenProvider;

    public ReplacementComponentImpl(DateTimeQuery dateTimeQuery, AppComponent componentDependencies, RootDependencies rootDependencies, ProductReplacementFragment productReplacementFragment, ProductReplacementArguments2 replacementArguments) {
        this.dependencies = componentDependencies;
        this.fragment = productReplacementFragment;
        this.router = replacementArguments;
        this.eventTracker = dateTimeQuery;
        this.loaderProvider = DoubleCheck.provider(DeviceInfoUtils.stateFactory);
        this.schedulersProvider = DoubleCheck.provider(NavigationHelper.schedulersFactory);
        Provider2 storeProvider = DoubleCheck.provider(NavigationHelper.storeFactory);
        this.storeProvider = DoubleCheck.provider(FeatureViewModelProvider.create3(this.schedulersProvider, storeProvider));
        this.apiProvider = DoubleCheck.provider(ViewGroupUtils.apiFactory);
        this.httpClientProvider = DoubleCheck.provider(ViewUtils2.httpClientFactory);
        this.productMapperFactory = new ProviderFactory(componentDependencies, 10);
        this.priceMapperFactory = new ProviderFactory(componentDependencies, 14);
        ProviderFactory providerFactory = this.productMapperFactory;
        ProviderFactory providerFactory2 = this.priceMapperFactory;
        this.productMapper = new SearchHistoryFactory(providerFactory, providerFactory2, 4);
        this.cartItemFactory = new ProviderFactory(componentDependencies, 17);
        this.cartItemMapperFactory = new ProviderFactory(componentDependencies, 18);
        this.contextProvider = Downstream.of(productReplacementFragment);
        this.resourcesProvider = Downstream.of(replacementArguments);
        Provider2 api = this.repositoryProvider = DoubleCheck.provider(RepositoryFactories.repository);
        Provider2 cachedDataSource = DoubleCheck.provider(new app.providers.ProviderFactory(api, 25));
        this.dataSourceProvider = cachedDataSource;
        this.dispatcherFactory = new app.auth2.ServiceFactory(this.productMapperFactory, 17);
        this.modelProvider = DoubleCheck.provider(ComponentFactory.of(dateTimeQuery));
        Downstream context = this.contextProvider;
        Downstream resources = this.resourcesProvider;
        Provider2 httpClient = this.httpClientProvider;
        Provider2 dataSource = cachedDataSource;
        app.auth2.ServiceFactory cookie = this.dispatcherFactory;
        Provider2 model = this.modelProvider;
        ServiceProvider schedulerProvider = new ServiceProvider(context, resources, httpClient, dataSource, cookie, model, 14);
        Provider2 storeProvider2 = DoubleCheck.provider(new SearchHistoryFactory(context, schedulerProvider, 26));
        this.addressFactory = new ProviderFactory(componentDependencies, 12);
        this.pricesFactory = new ProviderFactory(componentDependencies, 13);
        DelegatingProvider cookieManagerProvider = new DelegatingProvider(rootDependencies, 0);
        SearchHistoryFactory productRepositoryHolderProvider = this.productMapper;
        ProviderFactory domainProvider = this.cartItemFactory;
        ProviderFactory effectFactory = this.cartItemMapperFactory;
        Provider2 httpClient2 = this.httpClientProvider;
        Downstream resources2 = this.resourcesProvider;
        this.checkoutProvider = DoubleCheck.provider(new WidgetProvider(productRepositoryHolderProvider, domainProvider, effectFactory, httpClient2, storeProvider2, this.addressFactory, this.pricesFactory, resources2, cookieManagerProvider, 4));
        this.apiClientProvider = DoubleCheck.provider(com.bumptech.glide.d_2.X);
        this.imageLoaderProvider = DoubleCheck.provider(com.bumptech.glide.c_2.q);
        this.settingsProvider = DoubleCheck.provider(DateUtils2.settingsFactory);
        this.rowFactory = new ProviderFactory(componentDependencies, 16);
        this.itemMapper = new SearchHistoryFactory(this.productMapperFactory, ObjectFactory.of(this.productMapperFactory, this.rowFactory, this.priceMapperFactory), 5);
        this.stockFactory = new ProviderFactory(componentDependencies, 11);
        ProviderFactory locationProvider = this.addressFactory;
        ServiceFactory formatter = ServiceFactory.create2(locationProvider);
        this.priceFormatter = formatter;
        ServiceFactory syncProvider = formatter;
        ProviderFactory procedureProvider = this.addressFactory;
        ComponentProvider syncProvider2 = ComponentProvider.withSecondary(procedureProvider, syncProvider);
        ServiceFactory deliveryProvider = this.priceFormatter;
        ComponentProvider channelProvider = ComponentProvider.withPrimary(syncProvider2, deliveryProvider);
        this.stateHolderFactory = FeatureProvider.createWithMapper(this.priceFormatter, channelProvider);
        Provider2 favoritesRepository = DoubleCheck.provider(new app.providers.ProviderFactory(this.repositoryProvider, 26));
        this.pricesProvider = favoritesRepository;
        this.replacementMapper = SearchHistoryFactory.createPairTwenty(this.httpClientProvider, this.cartItemMapperFactory);
        this.voucherMapper = SearchHistoryFactory.createPairTwentyOne(this.httpClientProvider, this.cartItemMapperFactory);
        this.discountFormatter = app.providers.ProviderFactory.ofFeature21(new ProviderFactory(componentDependencies, 9));
        ProviderFactory valuesFactoryProvider = this.rowFactory;
        this.labelFormatter = app.providers.ProviderFactory.ofFeature8(valuesFactoryProvider);
        ProviderFactory resourceProvider = this.rowFactory;
        app.providers.ProviderFactory priceFormatterProvider = app.providers.ProviderFactory.ofFeature3(resourceProvider);
        Provider2 profileImageProvider = this.httpClientProvider;
        ProviderFactory nameFormatterProvider = this.cartItemMapperFactory;
        ProviderFactory ageFormatterProvider = this.stockFactory;
        app.providers.ProviderFactory dateFormatterProvider = this.labelFormatter;
        Provider2 genderFormatterProvider = this.apiClientProvider;
        this.summaryProvider = ServiceProvider.createCaseProvider(profileImageProvider, nameFormatterProvider, ageFormatterProvider, dateFormatterProvider, priceFormatterProvider, genderFormatterProvider);
        Provider2 transition = this.imageLoaderProvider;
        this.dateMapper = SearchHistoryFactory.createWithSource(transition);
        Provider2 tabsProvider = this.httpClientProvider;
        ProviderFactory settingsFactoryProvider = this.cartItemMapperFactory;
        ProviderFactory manageFactories = this.addressFactory;
        ProviderFactory languageFactory = this.pricesFactory;
        this.optionsState = FeatureProvider.createWithFourProviders(tabsProvider, settingsFactoryProvider, manageFactories, languageFactory);
        this.messageMapper = SearchHistoryFactory.createPairTwentyTwo(this.httpClientProvider, this.cartItemMapperFactory);
        Provider2 httpClient3 = this.httpClientProvider;
        ProviderFactory productsFactoryProvider = this.cartItemMapperFactory;
        SearchHistoryFactory extraMapper = SearchHistoryFactory.createPairTwentyThree(httpClient3, productsFactoryProvider);
        SearchHistoryFactory mainStoreProvider = this.replacementMapper;
        Provider2 productFormFactoryProvider = this.checkoutProvider;
        SearchHistoryFactory popularProvider = this.voucherMapper;
        app.providers.ProviderFactory productCollectionProvider = this.discountFormatter;
        ServiceProvider cartStoreProvider = this.summaryProvider;
        SearchHistoryFactory actionHandlerProvider = this.dateMapper;
        FeatureProvider cartSessionProvider = this.optionsState;
        SearchHistoryFactory httpClientProvider = this.messageMapper;
        SearchHistoryFactory settingsProvider = extraMapper;
        WidgetProvider catalogStoreProvider = WidgetProvider.create(mainStoreProvider, productFormFactoryProvider, popularProvider, productCollectionProvider, cartStoreProvider, actionHandlerProvider, cartSessionProvider, httpClientProvider, settingsProvider);
        Provider2 mainStoreProvider2 = this.apiProvider;
        ProviderFactory productFormFactoryProvider2 = this.addressFactory;
        SearchHistoryFactory popularProvider2 = this.itemMapper;
        ProviderFactory productCollectionProvider2 = this.stockFactory;
        FeatureProvider cartStoreProvider2 = this.stateHolderFactory;
        Provider2 actionHandlerProvider2 = this.pricesProvider;
        WidgetProvider cartSessionProvider2 = catalogStoreProvider;
        Provider2 httpClientProvider2 = this.modelProvider;
        ProviderFactory settingsProvider2 = new ProviderFactory(componentDependencies, 15);
        this.screenProvider = DoubleCheck.provider(new WidgetProvider(mainStoreProvider2, productFormFactoryProvider2, popularProvider2, productCollectionProvider2, cartStoreProvider2, actionHandlerProvider2, cartSessionProvider2, httpClientProvider2, settingsProvider2, 5));
    }

    @Override
    public final ListenerCallback getProvider() {
        return (ListenerCallback) this.storeProvider.get();
    }

    @Override
    public final ResultConsumer getFilters() {
        return (ResultConsumer) this.storeProvider.get();
    }

    @Override
    public final BaseProductListPresenter getPriceRange() {
        return (BaseProductListPresenter) this.screenProvider.get();
    }

    @Override
    public final Registrar getMedia() {
        return (Registrar) this.apiClientProvider.get();
    }

    @Override
    public final ProcessorBridge getCart() {
        return (ProcessorBridge) this.apiProvider.get();
    }

    @Override
    public final ProductCardActionDispatcher getStats() {
        Marker actionProcessorConfig = (Marker) this.httpClientProvider.get();
        AppComponentProvider appComponentProvider2 = (AppComponentProvider) this.dependencies;
        ProductScreenActionProcessor productScreenActionProcessor = new ProductScreenActionProcessor(actionProcessorConfig, appComponentProvider2.provideDispatcher(), 0);
        CombinedHandler mediaRegistrar = (CombinedHandler) this.checkoutProvider.get();
        Marker actionProcessorConfig2 = (Marker) this.httpClientProvider.get();
        AppComponentProvider appComponentProvider22 = (AppComponentProvider) this.dependencies;
        ProductScreenActionProcessor productScreenActionProcessor2 = new ProductScreenActionProcessor(actionProcessorConfig2, appComponentProvider22.provideDispatcher(), 1);
        AppComponentProvider appComponentProvider4 = (AppComponentProvider) this.dependencies;
        CancelFavoriteActionProcessor cancelFavoriteActionProcessor = new CancelFavoriteActionProcessor(appComponentProvider4.provideNetworkClient());
        Marker productReplacementFragment = (Marker) this.httpClientProvider.get();
        AppComponentProvider productReplacementArguments = (AppComponentProvider) this.dependencies;
        FavoriteActionHandler favoriteActionHandler = new FavoriteActionHandler(productReplacementFragment, productReplacementArguments.provideDispatcher(), productReplacementArguments.provideStoreFactory(), new ProductFetchUseCase(productReplacementArguments.provideNetwork()), new ProductRepositoryHolder(productReplacementArguments.provideNetwork()), (Registrar) this.apiClientProvider.get());
        Registrar api = (Registrar) this.imageLoaderProvider.get();
        LoyaltyStatusMapper favoritesTracker = new LoyaltyStatusMapper();
        ProductScreenActionProcessor settingsProvider = new ProductScreenActionProcessor(favoritesTracker, api);
        Marker productReplacementFragment2 = (Marker) this.httpClientProvider.get();
        AppComponentProvider productReplacementArguments2 = (AppComponentProvider) this.dependencies;
        PreOrderLikeActionProcessor preOrderLikeActionProcessor = new PreOrderLikeActionProcessor(productReplacementFragment2, productReplacementArguments2.provideDispatcher(), productReplacementArguments2.provideContext(), ViewModelFactory.dayMonthFormat());
        Marker productReplacementArguments3 = (Marker) this.httpClientProvider.get();
        AppComponentProvider productReplacementFragment3 = (AppComponentProvider) this.dependencies;
        return new ProductCardActionDispatcher(productScreenActionProcessor, mediaRegistrar, productScreenActionProcessor2, cancelFavoriteActionProcessor, favoriteActionHandler, settingsProvider, preOrderLikeActionProcessor, new ProductScreenActionProcessor(productReplacementArguments3, productReplacementFragment3.provideDispatcher(), 2), new ProductScreenActionProcessor((Marker) this.httpClientProvider.get(), ((AppComponentProvider) this.dependencies).provideDispatcher(), 3));
    }

    @Override
    public final NavigationEvents getNavigation() {
        return (NavigationEvents) this.settingsProvider.get();
    }

    @Override
    public final ProcessorAdapter getDetails() {
        return (ProcessorAdapter) this.loaderProvider.get();
    }
}
