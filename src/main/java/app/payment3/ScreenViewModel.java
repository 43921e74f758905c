/*
 * Builds, in one constructor, a graph of provider and factory objects from a CheckoutComponent, a
 * NetworkModule and two each of DependencyModule and SdkModule, then registers twenty-four of them
 * in a map keyed by view model class. Most objects draw on a few shared inputs: firstProvider and
 * secondProvider, both wrapped by DoubleCheck.provider, plus serviceProvider and the component's
 * own providers such as mapScreenProvider. The map is wrapped in a ProviderMapFactory and exposed
 * through twenty-four sharedProvider fields. Statement order matters, because each factory reads
 * fields assigned earlier.
 */
package app.payment3;

import java.util.LinkedHashMap;

import collection.MapBuilder;
import app.common.SdkModule;
import app.di4.ComponentFactory;
import inject.DoubleCheck;
import inject.InstanceProvider;
import inject.ProviderMapBuilder;
import inject.ProviderMapFactory;
import ei.DependencyModule;
import network.NetworkModule;
import provider.Provider2;
import support.AppUtils;

public final class ScreenViewModel implements BnplHandlerMarker {

    /**
     * The component given to the constructor; its provider fields are read once there and handed
     * to the factories, and only this reference to the component itself is kept.
     */
    public final CheckoutComponent uiState;
    /**
     * The first SdkModule argument; it also feeds ModuleFactory(sdkModule, 2) inside
     * screenProviderFactory, while the second SdkModule feeds only providerT.
     */
    public final SdkModule gateway;
    /**
     * The NetworkModule argument, which is also the first input of the local useCaseFactory.
     */
    public final NetworkModule repository;
    /**
     * Passed to many factories below, so every one of them is handed this same DoubleCheck-wrapped
     * object.
     */
    public Provider2 firstProvider;
    public ModuleFactory factory1;
    public ServiceProvider serviceProvider;
    /**
     * Assigned the same object as the local serviceProviderI, so the two names are interchangeable
     * within the constructor.
     */
    public Provider2 secondProvider;
    public OrderProviderFactory orderProviderH;
    public OrderProviderFactory orderProviderI;
    public ServiceFactory serviceFactoryJ;
    public DependencyFactory dependencyFactoryK;
    public ServiceFactory serviceFactoryL;
    public ComponentFactory componentFactoryM;
    public OrderProviderFactory orderProviderN;
    public DependencyFactory dependencyFactoryO;
    public SdkDependencyProvider sdkDependencyProvider;
    public ServiceFactory serviceFactoryQ;
    public ServiceFactory serviceFactoryR;
    public ServiceProvider serviceProviderS;
    public Provider2 providerT;
    public CheckoutConfigFactory checkoutConfig;
    public DependencyProvider dependencyProviderV;
    public ServiceProvider serviceProviderW;
    public ComponentFactory componentFactoryX;
    public ComponentFactory componentFactoryY;
    public FeedUseCaseFactory feedUseCaseFactoryZ;
    public ServiceProviderFactory serviceProviderFactoryA;
    public DependencyProvider dependencyProviderB;
    public DependencyProvider dependencyProviderC;
    public ServiceProviderFactory serviceProviderFactoryD;
    public DependencyProvider dependencyProviderE;
    public DependencyProvider dependencyProviderF;
    public ScreenProviderFactory screenProviderFactory;
    public ComponentFactory componentFactoryH;
    public ComponentFactory componentFactoryI;
    public DependencyProvider dependencyProviderJ;
    public FeedUseCaseFactory feedUseCaseFactoryK;
    public ComponentFactory componentFactoryL;
    public FeedUseCaseFactory feedUseCaseFactoryM;
    public FeedUseCaseFactory feedUseCaseFactoryN;
    public FeedUseCaseFactory feedUseCaseFactoryO;
    public ServiceProvider serviceProviderP;
    public ServiceProvider serviceProviderQ;
    public ServiceProvider serviceProviderR;
    /**
     * Built last, from the map of twenty-four view model classes to their factories.
     */
    public ProviderMapFactory linkedProviders;
    /**
     * All twenty-four sharedProvider fields wrap the same linkedProviders object, each through its
     * own AppUtils.asProvider call.
     */
    public Provider2 sharedProvider1;
    public Provider2 sharedProvider2;
    public Provider2 sharedProvider3;
    public Provider2 sharedProvider4;
    public Provider2 sharedProvider5;
    public Provider2 sharedProvider6;
    public Provider2 sharedProvider7;
    public Provider2 sharedProvider8;
    public Provider2 sharedProvider9;
    public Provider2 sharedProvider10;
    public Provider2 sharedProvider11;
    public Provider2 sharedProvider12;
    public Provider2 sharedProvider13;
    public Provider2 sharedProvider14;
    public Provider2 sharedProvider15;
    public Provider2 sharedProvider16;
    public Provider2 sharedProvider17;
    public Provider2 sharedProvider18;
    public Provider2 sharedProvider19;
    public Provider2 sharedProvider20;
    public Provider2 sharedProvider21;
    public Provider2 sharedProvider22;
    public Provider2 sharedProvider23;
    public Provider2 sharedProvider24;

    /**
     * The first DependencyModule feeds most factories; the second feeds only factory1 and the two
     * SdkServiceFactory objects inside screenProviderFactory.
     */
    public ScreenViewModel(CheckoutComponent checkoutComponent, NetworkModule networkModule,
                           DependencyModule dependencyModule, SdkModule sdkModule,
                           DependencyModule dependencyModule2, SdkModule sdkModule2) {
        this.uiState = checkoutComponent;
        this.gateway = sdkModule;
        this.repository = networkModule;
        // Fields default to null, so a factory built before this assignment that read
        // this.firstProvider would receive null with no compile error; the same holds for every
        // field read further down.
        this.firstProvider = DoubleCheck.provider(new RepositoryProvider(dependencyModule, 0));
        // factory1 comes from the second DependencyModule and is used by orderScreenProvider and
        // componentFactoryH.
        this.factory1 = new ModuleFactory(dependencyModule2, 1);
        // These three component values feed orderScreenProvider here, and instanceProvider is also
        // passed to both SdkServiceFactory objects inside screenProviderFactory.
        InstanceProvider instanceProvider = checkoutComponent.instanceProvider;
        ProfileScreenState profScreenState1 = checkoutComponent.firstProfileState;
        ProfileScreenState profScreenState2 = checkoutComponent.secondProfileState;
        // Kept only as a local; it reaches the rest of the graph through serviceProvider.
        OrderProviderFactory orderScreenProvider = new OrderProviderFactory(dependencyModule, instanceProvider, profScreenState1, profScreenState2, this.factory1, 2);
        Provider2 mapScreenProvider = checkoutComponent.mapScreenProvider;
        Provider2 dtoMapper = checkoutComponent.dtoMapper;
        UtilsProvider utilsProvider = checkoutComponent.utilsProvider;
        UtilsProvider resourceProvider = checkoutComponent.resourceProvider;
        // Passed to orderProviderH through serviceProviderS, the objects built inline for
        // checkoutConfig, serviceMapper, screenProviderFactory, componentFactoryH and
        // componentFactoryI, so it must exist before all of them.
        this.serviceProvider = new ServiceProvider(dependencyModule, orderScreenProvider, mapScreenProvider, dtoMapper, utilsProvider, resourceProvider);
        Provider2 serviceProviderI = DoubleCheck.provider(new ServiceFactory(dependencyModule, this.firstProvider, mapScreenProvider, dtoMapper, 2));
        this.secondProvider = serviceProviderI;
        // Because serviceProviderI and this.secondProvider are the same object, orderProviderH and
        // orderProviderI get identical arguments and differ only in the trailing 0 and 1.
        this.orderProviderH = new OrderProviderFactory(dependencyModule, this.serviceProvider, serviceProviderI, mapScreenProvider, checkoutComponent.modelProvider, 0);
        this.orderProviderI = new OrderProviderFactory(dependencyModule, this.serviceProvider, this.secondProvider, mapScreenProvider, checkoutComponent.modelProvider, 1);
        // A local shared by serviceFactoryJ and componentFactoryM, so both receive the same
        // RepositoryProvider.
        RepositoryProvider repositoryProviderJ = new RepositoryProvider(dependencyModule, 1);
        this.serviceFactoryJ = new ServiceFactory(dependencyModule, this.serviceProvider, this.secondProvider, repositoryProviderJ, 1);
        this.dependencyFactoryK = new DependencyFactory(dependencyModule, this.serviceProvider, this.secondProvider, 0);
        this.serviceFactoryL = new ServiceFactory(dependencyModule, this.serviceProvider, this.secondProvider, checkoutComponent.modelProvider, 0);
        this.componentFactoryM = new ComponentFactory(dependencyModule, this.serviceProvider, this.secondProvider, mapScreenProvider, this.firstProvider, checkoutComponent.modelProvider, repositoryProviderJ);
        // orderProviderN and dependencyFactoryO take the component's stateStore rather than
        // serviceProvider.
        this.orderProviderN = new OrderProviderFactory(dependencyModule, checkoutComponent.stateStore, this.firstProvider, this.secondProvider, checkoutComponent.dtoMapper, 3);
        this.dependencyFactoryO = new DependencyFactory(dependencyModule, checkoutComponent.stateStore, mapScreenProvider, 2);
        this.sdkDependencyProvider = new SdkDependencyProvider(dependencyModule, mapScreenProvider, 5);
        // serviceFactoryQ and serviceFactoryR take the same inputs, differing only in the trailing
        // 4 and 3, and both must exist before serviceProviderS and the FeedUseCaseFactory inside
        // screenProviderFactory, which take them.
        this.serviceFactoryQ = new ServiceFactory(dependencyModule, this.serviceProvider, mapScreenProvider, this.secondProvider, 4);
        this.serviceFactoryR = new ServiceFactory(dependencyModule, this.serviceProvider, mapScreenProvider, this.secondProvider, 3);
        this.serviceProviderS = new ServiceProvider(this.serviceFactoryQ, this.serviceFactoryR, new MapperFactory(this.serviceProvider, mapScreenProvider, 0), mapScreenProvider, this.firstProvider, checkoutComponent.stateProvider, 0);
        // Built from the second SdkModule and secondProvider, then wrapped by
        // DoubleCheck.provider; checkoutConfig and a ServiceProvider inside screenProviderFactory
        // both take this one object.
        this.providerT = DoubleCheck.provider(new SdkDependencyProvider(sdkModule2, this.secondProvider, 4));
        // Reads thirteen fields directly, firstProvider, orderProviderH to dependencyFactoryO,
        // sdkDependencyProvider, serviceProviderS, providerT and secondProvider, so it must stay
        // after all of them; it also builds an OrderProviderFactory with 4, a DependencyFactory
        // with 1 and a NavigationExecutor over serviceProvider inline, none of which is stored in
        // a field here.
        this.checkoutConfig = new CheckoutConfigFactory(this.firstProvider, mapScreenProvider, this.orderProviderH, this.orderProviderI, this.serviceFactoryJ, this.dependencyFactoryK, this.serviceFactoryL, this.componentFactoryM, this.orderProviderN, this.dependencyFactoryO, this.sdkDependencyProvider, this.serviceProviderS, checkoutComponent.modelProvider, this.providerT, this.secondProvider, new OrderProviderFactory(dependencyModule, this.serviceProvider, this.secondProvider, checkoutComponent.workerProvider, checkoutComponent.configProvider, 4), new DependencyFactory(dependencyModule, this.serviceProvider, this.secondProvider, 1), checkoutComponent.workerProvider, new NavigationExecutor(this.serviceProvider, 2), 0);
        // Constructor arguments are positional, so the order of firstProvider and secondProvider
        // matters: dependencyProviderV passes secondProvider before firstProvider, while
        // dependencyProviderE passes them the other way round.
        this.dependencyProviderV = new DependencyProvider(checkoutComponent.navigationExecutor, mapScreenProvider, this.secondProvider, this.firstProvider, 2);
        // profileMapper, built from the component's extraProfileState, is shared by
        // serviceProviderW and componentFactoryX.
        MapperFactory profileMapper = new MapperFactory(checkoutComponent.extraProfileState, mapScreenProvider, 4);
        this.serviceProviderW = new ServiceProvider(checkoutComponent.navigationExecutor, mapScreenProvider, this.firstProvider, this.secondProvider, checkoutComponent.modelProvider, profileMapper, 1);
        this.componentFactoryX = new ComponentFactory(checkoutComponent.navigationExecutor, mapScreenProvider, this.firstProvider, this.secondProvider, checkoutComponent.modelProvider, checkoutComponent.workerProvider, profileMapper, 3);
        this.componentFactoryY = new ComponentFactory(checkoutComponent.navigationExecutor, mapScreenProvider, checkoutComponent.modelProvider, this.firstProvider, this.secondProvider, checkoutComponent.workerProvider, checkoutComponent.stateProvider, 4);
        this.feedUseCaseFactoryZ = new FeedUseCaseFactory(checkoutComponent.navigationExecutor, mapScreenProvider, this.firstProvider, this.secondProvider, checkoutComponent.modelProvider, 1);
        this.serviceProviderFactoryA = new ServiceProviderFactory(checkoutComponent.navigationExecutor, mapScreenProvider, this.secondProvider, 1);
        this.dependencyProviderB = new DependencyProvider(checkoutComponent.dtoMapper, mapScreenProvider, this.firstProvider, this.secondProvider, 1);
        this.dependencyProviderC = new DependencyProvider(checkoutComponent.navigationExecutor, mapScreenProvider, this.secondProvider, this.firstProvider, 6);
        this.serviceProviderFactoryD = new ServiceProviderFactory(checkoutComponent.navigationExecutor, mapScreenProvider, this.secondProvider, 0);
        this.dependencyProviderE = new DependencyProvider(checkoutComponent.navigationExecutor, mapScreenProvider, this.firstProvider, this.secondProvider, 3);
        // dependencyProviderF takes a NavigationExecutor over mapScreenProvider in the slot where
        // dependencyProviderE has firstProvider, and does not take firstProvider at all.
        this.dependencyProviderF = new DependencyProvider(checkoutComponent.navigationExecutor, mapScreenProvider, new NavigationExecutor(mapScreenProvider, 4), this.secondProvider, 5);
        // useCaseFactory, built from the NetworkModule, is shared by screenProviderFactory,
        // feedUseCaseFactoryK, componentFactoryL, feedUseCaseFactoryM to O, serviceProviderP and
        // serviceProviderQ.
        UseCaseFactory useCaseFactory = new UseCaseFactory(networkModule, mapScreenProvider, this.firstProvider, checkoutComponent.modelProvider, checkoutComponent.workerProvider, 0);
        // serviceMapper is passed to both screenProviderFactory and componentFactoryH.
        MapperFactory serviceMapper = new MapperFactory(this.serviceProvider, this.secondProvider, 1);
        // screenProviderFactory reuses dependencyFactoryO, which checkoutConfig also holds, and
        // builds the rest of its inputs inline, including two SdkServiceFactory objects over the
        // second DependencyModule that differ only in 1 and 0.
        this.screenProviderFactory = new ScreenProviderFactory(this.firstProvider, mapScreenProvider, this.secondProvider, checkoutComponent.dtoMapper, useCaseFactory, checkoutComponent.workerProvider, new FeedUseCaseFactory(this.serviceFactoryQ, this.serviceFactoryR, this.secondProvider, mapScreenProvider, new NavigationExecutor(this.serviceProvider, 0), 2), new ServiceProvider(mapScreenProvider, checkoutComponent.navigationExecutor, this.providerT, checkoutComponent.workerProvider, new ModuleFactory(sdkModule, 2), this.secondProvider, 5), new MapperFactory(checkoutComponent.workerProvider, checkoutComponent.dtoMapper, 2), serviceMapper, new SdkServiceFactory(dependencyModule2, instanceProvider, 1), new SdkServiceFactory(dependencyModule2, instanceProvider, 0), this.dependencyFactoryO, checkoutComponent.modelProvider, 0);
        this.componentFactoryH = new ComponentFactory(checkoutComponent.navigationExecutor, mapScreenProvider, this.secondProvider, this.firstProvider, new MapperFactory(this.serviceProvider, this.secondProvider, 3), serviceMapper, this.factory1, 2);
        // componentFactoryI nests a DependencyProvider over serviceProvider and takes the
        // component's configProvider, which elsewhere here feeds only the OrderProviderFactory
        // inside checkoutConfig.
        this.componentFactoryI = new ComponentFactory(checkoutComponent.navigationExecutor, mapScreenProvider, this.secondProvider, this.firstProvider, checkoutComponent.workerProvider, new DependencyProvider(this.serviceProvider, this.firstProvider, this.secondProvider, mapScreenProvider, 4), checkoutComponent.configProvider, 5);
        this.dependencyProviderJ = new DependencyProvider(checkoutComponent.navigationExecutor, mapScreenProvider, this.secondProvider, this.firstProvider, 0);
        // Four FeedUseCaseFactory fields, K, M, N and O, get identical arguments and differ only
        // in the trailing 3, 4, 0 and 5; serviceProviderP and serviceProviderQ likewise differ
        // only in 4 and 2.
        this.feedUseCaseFactoryK = new FeedUseCaseFactory(checkoutComponent.dtoMapper, mapScreenProvider, useCaseFactory, this.secondProvider, this.firstProvider, 3);
        this.componentFactoryL = new ComponentFactory(checkoutComponent.dtoMapper, mapScreenProvider, useCaseFactory, this.secondProvider, this.firstProvider, checkoutComponent.modelProvider, checkoutComponent.workerProvider, 1);
        this.feedUseCaseFactoryM = new FeedUseCaseFactory(checkoutComponent.dtoMapper, mapScreenProvider, useCaseFactory, this.secondProvider, this.firstProvider, 4);
        this.feedUseCaseFactoryN = new FeedUseCaseFactory(checkoutComponent.dtoMapper, mapScreenProvider, useCaseFactory, this.secondProvider, this.firstProvider, 0);
        this.feedUseCaseFactoryO = new FeedUseCaseFactory(checkoutComponent.dtoMapper, mapScreenProvider, useCaseFactory, this.secondProvider, this.firstProvider, 5);
        this.serviceProviderP = new ServiceProvider(checkoutComponent.dtoMapper, mapScreenProvider, useCaseFactory, this.secondProvider, this.firstProvider, checkoutComponent.stateProvider, 4);
        this.serviceProviderQ = new ServiceProvider(checkoutComponent.dtoMapper, mapScreenProvider, useCaseFactory, this.secondProvider, this.firstProvider, checkoutComponent.stateProvider, 2);
        this.serviceProviderR = new ServiceProvider(checkoutComponent.navigationExecutor, mapScreenProvider, this.secondProvider, checkoutComponent.stateProvider, checkoutComponent.modelProvider, this.firstProvider, 3);
        // providers keyed by the view model class they create
        MapBuilder builder = new ProviderMapBuilder(24);
        // Twenty-four put calls, matching the size passed to ProviderMapBuilder; each view model
        // class is a separate key, and dropping a line here leaves that class without a factory in
        // linkedProviders.
        builder.put(CheckoutViewModel.class, this.checkoutConfig);
        builder.put(CardListViewModel.class, this.dependencyProviderV);
        builder.put(PaymentMethodsViewModel.class, this.serviceProviderW);
        builder.put(PaymentConfirmViewModel.class, this.componentFactoryX);
        builder.put(PaymentResultViewModel.class, this.componentFactoryY);
        builder.put(CardDetailsViewModel.class, this.feedUseCaseFactoryZ);
        builder.put(LoadingViewModel.class, this.serviceProviderFactoryA);
        builder.put(AgreementViewModel.class, this.dependencyProviderB);
        builder.put(MerchantViewModel.class, this.dependencyProviderC);
        builder.put(CardBindingViewModel.class, this.serviceProviderFactoryD);
        builder.put(CardSelectViewModel.class, this.dependencyProviderE);
        builder.put(ErrorViewModel.class, this.dependencyProviderF);
        builder.put(PaymentFlowViewModel.class, this.screenProviderFactory);
        builder.put(InstallmentViewModel.class, this.componentFactoryH);
        builder.put(SubscriptionViewModel.class, this.componentFactoryI);
        builder.put(StatusViewModel.class, this.dependencyProviderJ);
        builder.put(BankListViewModel.class, this.feedUseCaseFactoryK);
        builder.put(BankSelectViewModel.class, this.componentFactoryL);
        builder.put(OtpViewModel.class, this.feedUseCaseFactoryM);
        builder.put(AuthViewModel.class, this.feedUseCaseFactoryN);
        builder.put(TransferViewModel.class, this.feedUseCaseFactoryO);
        builder.put(WalletViewModel.class, this.serviceProviderP);
        builder.put(HistoryViewModel.class, this.serviceProviderQ);
        builder.put(SettingsViewModel.class, this.serviceProviderR);
        // The cast requires builder.map to be a LinkedHashMap at runtime, or a ClassCastException
        // is thrown; a LinkedHashMap keeps keys in the order they were put above.
        this.linkedProviders = new ProviderMapFactory((LinkedHashMap) builder.map);
        this.sharedProvider1 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider2 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider3 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider4 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider5 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider6 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider7 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider8 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider9 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider10 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider11 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider12 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider13 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider14 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider15 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider16 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider17 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider18 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider19 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider20 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider21 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider22 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider23 = AppUtils.asProvider(this.linkedProviders);
        this.sharedProvider24 = AppUtils.asProvider(this.linkedProviders);
    }
}
