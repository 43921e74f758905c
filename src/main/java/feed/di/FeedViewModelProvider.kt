/*
 * Wires together, by hand, the object graph behind the feed screen and returns its
 * MainFeedViewModel. The provider fields are created once, when an instance is constructed, and
 * the methods read them through get(). The mappers, use cases and repository wrappers are created
 * again on every call to provideFeedViewModel. Repositories come from the app component reached
 * through appDependencies, the effect flow from configHolder, and the tutorial publisher from
 * tutorialDependencies, and each passes a Preconditions check before use. The finished
 * FeedViewModelFactory is paired with the fragment's view model store to produce the view model.
 * productUiFactory, createLoyaltyProcessorDelegate and createJsonConverterFactory are helpers
 * called during that assembly.
 */
package feed.di

import analytics.FilterValueMapper
import androidx.appcompat.app.e_2
import androidx.fragment.app.Fragment
import app.addresses.usecases.AddressFilterUseCase
import app.addresses.usecases.RepositoryHolder
import auth2.ProfileProvider
import app.barcode.BarcodeViewModel
import app.card.action.CardActionHandler
import app.cart.ui2.DeliveryTimeFormatter
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart.usecase.CartSnapshotSource
import app.cart4.CartPresenter
import app.checkout.CartRepositoryHolder
import app.common.html.HtmlNodeVisitor
import app.common2.TypedHolder
import app.contract.AppComponent
import app.crashreport.ComponentRegistry
import app.db.DefaultValues
import app.deeplink.CardOpenEventMapper
import app.deeplink.Converters
import app.delivery.calendar.DayOfWeekAdjuster
import app.delivery9.DeliverySelectionPresenter
import app.di2.ServiceFactory
import app.effects2.ErrorHandler
import app.factories.ComponentFactory
import app.factory2.ViewModelFactory
import app.graphics.DialogUiModel
import app.graphics.RoundedRectangle
import app.graphics.SimpleTarget
import app.graphics.StepUiModel
import app.home.HomeFeedStructureSource
import app.injection.RootComponent
import app.injection.RootDependencies
import app.location.RegionInfoUseCase
import app.location.RegionsUseCase
import app.location.di.LocationDelegateFactory
import app.loyalty.LoyaltyStateSource
import app.main.actions.MainFeedViewModel
import app.mapping.ResultMapper
import app.mapping2.LoyaltyCardProcessorDelegate
import app.module.Registrar
import app.none.ProcessorEventHandler
import app.payment3.FeedUseCaseFactory
import app.processor.wrapper.ProcessorWrapper
import app.product6.ProductFetchUseCase
import app.product6.ProductRepositoryConsumer
import app.product6.ProductRepositoryHolder
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.productcollection2.ComponentProvider
import app.receipt.mapping.ReceiptMapper
import app.settings3.Marker
import app.story.ProfileCartRepositories
import app.story.StoryDependencies
import app.talmetor.ViewedStorySlideRepository
import app.tutorial2.TutorialVisibilityStore
import checks.Preconditions
import dates.DateFormats
import decoration.BorderDecoration
import delegates.DelegateFactory
import app.delivery.DeliveryTypeInfoProvider
import device.info.ClipboardVibratorUtils
import effects.EffectDependencies
import family.DeclineFamilyInviteUseCase
import family.FamilyInviteRepository
import family.FamilyInviteUseCase
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor
import feed.dependencies.FeedDependencies
import feed.dependencies.FeedDependencyAccessor
import feed.mappers.AnalyticsEventMapper
import feed.mappers.ButtonTextProvider
import feed.mappers.FeedDataMapper
import feed.mappers.SurveyMapper
import feed.mappers.TutorialMapper
import feed.mappers.VersionInfoMapper
import feedcards.FeedMapper
import featuretoggle.IsFeatureToggleEnabledUseCase
import homefeed.HomeFeedSources
import homefeed.OrderHistoryHolder
import homefeed.RepositoryBundle
import view.shape.DeliveryIconMapper
import images.ImageLoader2
import inject.InstanceProvider
import json.JsonParserBuilder
import json.LinkMapper
import loyalty.levels2.LoyaltyLevelMapper
import location.LocationViewModelDelegate
import loyaltystatus.LoyaltyStatusMapper
import members.FamilyMemberItemMapper
import orderdetail.ProductSync
import mapping2.InstantPayMapper
import processors.ProcessorFactory
import profile4.ProfileConfigProvider
import profile4.ResourceMapper
import providers.NavigationHelper
import providers.PriceCalculator
import remoteconfig.SurveyRepository
import ru.av.feature.feed.screens.feed.view.FeedFragment
import ru.av.vkusomania.R
import scoping.DoubleCheck
import scoping.Downstream
import temporal.query.DateTimeQuery
import settings.UpdateRepository
import stamp.card.StampProductCardMapper
import storage.TutorialStore
import mapper.style.StyledTextMapper
import survey.SetSurveyUseCase
import survey.SurveyUseCase
import tutorial.TutorialComponent
import tutorial.TutorialDependencies
import tutorialapi.TutorialApi
import tutorialevents.TutorialBlockedEventPublisher
import ui.connections.ConnectionItemMapper
import uimodel.UiModelMapper
import v4.DateFormatters
import v4.DateProvider
import visibility.Processor

/**
 * Only screenComponent, appDependencies, configHolder, tutorialDependencies, feedParams and
 * fragment are kept as properties. defaultValues is a plain constructor parameter, so it reaches
 * only the field initializers that build locationProvider and regionProvider. The methods cast
 * appDependencies to FeedDependencyAccessor, its appComponent to AppComponent, configHolder to
 * RootComponent and tutorialDependencies to TutorialComponent. A Kotlin `as` cast throws
 * ClassCastException when it fails, so every caller must pass objects that also implement those
 * types.
 */
class FeedViewModelProvider(
    val screenComponent: DateTimeQuery,
    val feedParams: ButtonTextProvider,
    defaultValues: DefaultValues,
    val appDependencies: FeedDependencies,
    configHolder: RootDependencies,
    tutorialDependencies: TutorialDependencies,
    val fragment: FeedFragment,
) : FeedViewModelProviding {

    /**
     * This narrows the RootDependencies parameter to the EffectDependencies type. The assignment
     * compiles only because RootDependencies is assignable to it. Inside the methods, configHolder
     * names this property, and the property is cast to RootComponent again to reach effectFlow().
     */
    val configHolder: EffectDependencies = configHolder
    /**
     * Like configHolder, this keeps the parameter under the TutorialApi type. provideFeedViewModel
     * casts it to TutorialComponent to read tutorialBlockedEventPublisherProvider.
     */
    val tutorialDependencies: TutorialApi = tutorialDependencies

    init {
        DoubleCheck.provider(ServiceFactory(DoubleCheck.provider(PriceCalculator.BASE_FACTORY), 27))
    }

    /**
     * This is the single provider used for every navigation Marker in the class. Each method calls
     * get() on it several times and casts the result to Marker, so replacing the field changes
     * navigation for every processor built below.
     */
    var navControllerProvider: InstanceProvider<*> =
        DoubleCheck.provider(PriceCalculator.NAV_CONTROLLER_FACTORY)
    /**
     * FavoriteActionHandler reads this provider through get() and casts the result to Registrar.
     * Any object it yields must therefore be a Registrar.
     */
    var userTokenProvider: InstanceProvider<*> = DoubleCheck.provider(com.bumptech.glide.d_2.X)
    /**
     * ProductScreenActionProcessor, in its two-argument form inside createLoyaltyCardUseCases,
     * reads this provider and casts the result to Registrar.
     */
    var userProfileProvider: InstanceProvider<*> = DoubleCheck.provider(com.bumptech.glide.c_2.q)
    /**
     * This is built over appDependencies with the integer 0. The field is var and is read by
     * provideFeedViewModel as the first argument to resultMapper3, so reassigning it before that
     * call changes what that mapper receives.
     */
    var settingsProvider: FeedDependencyProvider = FeedDependencyProvider(appDependencies, 0)
    /**
     * provideFeedViewModel casts this provider's value to visibility.Processor and passes it to
     * the view model factory as the processor argument.
     */
    var fragmentVisibilityProvider: InstanceProvider<*> =
        DoubleCheck.provider(NavigationHelper.VISIBILITY_PROCESSOR_FACTORY)
    /**
     * This provider is built from screenComponent, which is its only use in the class. Its value
     * is cast to ErrorHandler when the factory is assembled.
     */
    var errorHandlerProvider: InstanceProvider<*> =
        DoubleCheck.provider(ComponentFactory.of(screenComponent))
    /**
     * The run block builds the delivery graph once, at construction. Two DelegateFactory instances
     * share one FeedDependencyProvider made with index 1. A third wraps a provider made with index
     * 3, and a provider made with index 4 is passed directly. navControllerProvider must already
     * be initialised here, which holds because it is declared above and Kotlin runs property
     * initializers in declaration order.
     */
    var deliveryBlockProvider: InstanceProvider<*> = run {
        // This single provider instance backs both DelegateFactory arguments that follow, built
        // with 22 and 23. The two delegates therefore draw from the same source.
        val deliveryDependencyProvider = FeedDependencyProvider(appDependencies, 1)
        DoubleCheck.provider(
            FeedUseCaseFactory(
                DelegateFactory(deliveryDependencyProvider, 22),
                DelegateFactory(deliveryDependencyProvider, 23),
                navControllerProvider,
                FeedDependencyProvider(appDependencies, 4),
                DelegateFactory(
                    FeedDependencyProvider(appDependencies, 3),
                    21,
                ),
                19,
            ),
        )
    }
    /**
     * This is the only place, apart from regionProvider, where the constructor's defaultValues is
     * used. It is combined with a FeedDependencyProvider made with index 2. Its value is later
     * cast to LocationViewModelDelegate.
     */
    var locationProvider: InstanceProvider<*> =
        DoubleCheck.provider(LocationDelegateFactory(defaultValues, FeedDependencyProvider(appDependencies, 2), 1))
    /**
     * deliveryBlockProvider is passed twice, so both slots share one provider. The fragment enters
     * this graph through Downstream.of. Declaration order matters, because deliveryBlockProvider
     * must be assigned before this initializer runs.
     */
    var mainFeedProvider: InstanceProvider<*> =
        DoubleCheck.provider(
            ComponentProvider(
                deliveryBlockProvider,
                deliveryBlockProvider,
                ServiceFactory(Downstream.of(fragment), 8),
                1,
            ),
        )
    /**
     * This is built on locationProvider rather than on a FeedDependencyProvider, and it uses the
     * selector 0 where locationProvider used 1. It must stay declared after locationProvider, or
     * it would read an unassigned field.
     */
    var regionProvider: InstanceProvider<*> =
        DoubleCheck.provider(LocationDelegateFactory(defaultValues, locationProvider, 0))

    /**
     * Builds [FeedViewModelFactory] from the feed and app dependencies and obtains
     * [MainFeedViewModel] for the feed fragment from its view model store.
     */
    fun provideFeedViewModel(): MainFeedViewModel {
        val feedFragment = fragment
        // The cast requires appDependencies to implement FeedDependencyAccessor. It is the source
        // for the screen provider, context, cart repository, session provider, feed combiner and
        // app component throughout this method.
        val dependencyAccessor = appDependencies as FeedDependencyAccessor
        val screenProvider = dependencyAccessor.screenProvider()
        // This Marker is passed as the factory's second argument. A separate get() at the
        // CardActionHandler step supplies that handler's own navigation reference.
        val navController = navControllerProvider.get() as Marker
        val appComponent = dependencyAccessor.appComponent
        // Each AppComponent accessor is called afresh at the point of use, even when the same
        // repository was fetched a few lines earlier, and each result is checked with
        // Preconditions. Whether repeated calls return one shared object is decided by
        // AppComponent, not by this method.
        val authRepository = (appComponent as AppComponent).authRepository()
        Preconditions.checkNotNull(authRepository)
        val feedCombiner = dependencyAccessor.feedCombiner()
        // Provider-backed members of the app component are read through get() and cast to the
        // concrete type. A mismatch fails at this cast before the null check runs.
        val viewedStorySlideRepository = (appComponent as AppComponent).viewedStorySlideRepositoryProvider.get() as ViewedStorySlideRepository
        Preconditions.checkNotNull(viewedStorySlideRepository)
        val settingsRepository = (appComponent as AppComponent).settingsRepository()
        Preconditions.checkNotNull(settingsRepository)
        // The story dependencies combine viewed story slides with settings. The resulting object
        // goes into the ComponentRegistry built a few steps later.
        val storyDependencies = StoryDependencies(viewedStorySlideRepository, settingsRepository)
        val profileRepository = (appComponent as AppComponent).profileRepository()
        Preconditions.checkNotNull(profileRepository)
        // The cart repository comes from the feed accessor, not from the app component. It is
        // paired with the profile repository for the registry.
        val profileCartRepositories = ProfileCartRepositories(
            profileRepository,
            dependencyAccessor.cartRepository(),
        )
        val profileRepository2 = (appComponent as AppComponent).profileRepository()
        Preconditions.checkNotNull(profileRepository2)
        val orderHistoryRepository = (appComponent as AppComponent).orderHistoryRepository()
        Preconditions.checkNotNull(orderHistoryRepository)
        // The order history repository is wrapped here so ComponentRegistry receives a holder
        // rather than the repository itself.
        val orderHistoryHolder = OrderHistoryHolder(orderHistoryRepository)
        val homeFeedStructureSource = (appComponent as AppComponent).homeFeedStructureSourceProvider.get() as HomeFeedStructureSource
        Preconditions.checkNotNull(homeFeedStructureSource)
        val featureToggleRepository = (appComponent as AppComponent).featureToggleRepository()
        Preconditions.checkNotNull(featureToggleRepository)
        val homeFeedSources = HomeFeedSources(homeFeedStructureSource, featureToggleRepository)
        // The constructor arguments are positional. Auth, feed combiner, stories, profile with
        // cart, a second profile repository, order history and home feed sources must keep this
        // order. The registry becomes the factory's fifth argument.
        val componentRegistry = ComponentRegistry(authRepository, feedCombiner, storyDependencies, profileCartRepositories, profileRepository2, orderHistoryHolder, homeFeedSources)
        val deliveryTypeRepository = (appComponent as AppComponent).deliveryTypeRepository()
        Preconditions.checkNotNull(deliveryTypeRepository)
        val authRepository2 = (appComponent as AppComponent).authRepository()
        Preconditions.checkNotNull(authRepository2)
        val featureToggleRepository2 = (appComponent as AppComponent).featureToggleRepository()
        Preconditions.checkNotNull(featureToggleRepository2)
        val settingsRepository2 = (appComponent as AppComponent).settingsRepository()
        Preconditions.checkNotNull(settingsRepository2)
        // The bundle groups delivery type, auth, feature toggle and settings repositories, each
        // fetched separately from the app component just above.
        val repositoryBundle = RepositoryBundle(deliveryTypeRepository, authRepository2, featureToggleRepository2, settingsRepository2)
        val deliveryTypeRepository2 = (appComponent as AppComponent).deliveryTypeRepository()
        Preconditions.checkNotNull(deliveryTypeRepository2)
        val deliveryTypeInfoProvider = DeliveryTypeInfoProvider(deliveryTypeRepository2)
        val orderRepository = (appComponent as AppComponent).orderRepository()
        Preconditions.checkNotNull(orderRepository)
        val featureSource = (appComponent as AppComponent).featureSource()
        Preconditions.checkNotNull(featureSource)
        val profileRepository3 = (appComponent as AppComponent).profileRepository()
        Preconditions.checkNotNull(profileRepository3)
        val bonusRepository = (appComponent as AppComponent).bonusRepository()
        Preconditions.checkNotNull(bonusRepository)
        // The family invite repository needs features, profile and bonus data. Only the accept use
        // case receives it, while the decline use case gets an order repository alone.
        val familyInviteRepository = FamilyInviteRepository(featureSource, profileRepository3, bonusRepository)
        val acceptFamilyInviteUseCase = FamilyInviteUseCase(orderRepository, familyInviteRepository)
        val orderRepository2 = (appComponent as AppComponent).orderRepository()
        Preconditions.checkNotNull(orderRepository2)
        val declineFamilyInviteUseCase = DeclineFamilyInviteUseCase(orderRepository2)
        val authRepository3 = (appComponent as AppComponent).authRepository()
        Preconditions.checkNotNull(authRepository3)
        val featureSource2 = (appComponent as AppComponent).featureSource()
        Preconditions.checkNotNull(featureSource2)
        val bonusRepository2 = (appComponent as AppComponent).bonusRepository()
        Preconditions.checkNotNull(bonusRepository2)
        // The loyalty state draws on auth, feature and bonus sources. The factory takes it as its
        // ninth argument.
        val loyaltyStateSource = LoyaltyStateSource(authRepository3, featureSource2, bonusRepository2)
        val featureSource3 = (appComponent as AppComponent).featureSource()
        Preconditions.checkNotNull(featureSource3)
        val loyaltyLevelMapper = LoyaltyLevelMapper(featureSource3)
        val profileRepository4 = (appComponent as AppComponent).profileRepository()
        Preconditions.checkNotNull(profileRepository4)
        val profileConfigProvider = ProfileConfigProvider(profileRepository4)
        val tutorialStore = (appComponent as AppComponent).tutorialStoreProvider.get() as TutorialStore
        Preconditions.checkNotNull(tutorialStore)
        // The tutorial store is wrapped for visibility checks here. A second fetch of the store is
        // paired with auth in BorderDecoration below, and both results go to the factory.
        val tutorialVisibilityStore = TutorialVisibilityStore(tutorialStore)
        val authRepository4 = (appComponent as AppComponent).authRepository()
        Preconditions.checkNotNull(authRepository4)
        val tutorialStore2 = (appComponent as AppComponent).tutorialStoreProvider.get() as TutorialStore
        Preconditions.checkNotNull(tutorialStore2)
        // This BorderDecoration takes auth and tutorial store. The one built later from feedMapper
        // and defaultValues2 is a separate instance that goes into FeedDataMapper instead.
        val borderDecoration = BorderDecoration(authRepository4, tutorialStore2)
        val surveyRepository = (appComponent as AppComponent).surveyRepositoryProvider.get() as SurveyRepository
        Preconditions.checkNotNull(surveyRepository)
        val authRepository5 = (appComponent as AppComponent).authRepository()
        Preconditions.checkNotNull(authRepository5)
        val surveyUseCase = SurveyUseCase(surveyRepository, authRepository5)
        val surveyRepository2 = (appComponent as AppComponent).surveyRepositoryProvider.get() as SurveyRepository
        Preconditions.checkNotNull(surveyRepository2)
        val setSurveyUseCase = SetSurveyUseCase(surveyRepository2)
        val updateRepository = (appComponent as AppComponent).updateRepositoryProvider.get() as UpdateRepository
        Preconditions.checkNotNull(updateRepository)
        val appConfigProvider = (appComponent as AppComponent).appConfigProvider
        Preconditions.checkNotNull(appConfigProvider)
        // The address filter use case combines the update repository with the app config provider.
        // The update repository is fetched again for RepositoryHolder.
        val addressFilterUseCase = AddressFilterUseCase(updateRepository, appConfigProvider)
        val updateRepository2 = (appComponent as AppComponent).updateRepositoryProvider.get() as UpdateRepository
        Preconditions.checkNotNull(updateRepository2)
        val repositoryHolder = RepositoryHolder(updateRepository2)
        val barcodeViewModel = (appComponent as AppComponent).barcodeViewModelProvider.get() as BarcodeViewModel
        Preconditions.checkNotNull(barcodeViewModel)
        // This second feedCombiner() result goes straight to the factory, while the first one is
        // inside ComponentRegistry.
        val feedCombiner2 = dependencyAccessor.feedCombiner()
        val regionsRepository = (appComponent as AppComponent).regionsRepository()
        Preconditions.checkNotNull(regionsRepository)
        val regionInfoUseCase = RegionInfoUseCase(regionsRepository)
        val regionsRepository2 = (appComponent as AppComponent).regionsRepository()
        Preconditions.checkNotNull(regionsRepository2)
        val regionsUseCase = RegionsUseCase(regionsRepository2)
        // The month and time formats come from static ViewModelFactory helpers, and each call site
        // takes fresh values. DeliveryTimeFormatter receives them with the context and the
        // selector 2.
        val format = ViewModelFactory.stringMonthFormat()
        val format1 = ViewModelFactory.timeOnlyFormat()
        val context = dependencyAccessor.context()
        val deliveryTimeFormatter = DeliveryTimeFormatter(format, format1, context, 2)
        // The constructor's defaultValues is not a property, so this method creates its own
        // DefaultValues. It is used only by the HtmlNodeVisitor that the factory receives
        // directly.
        val defaultValues = DefaultValues()
        val converters = Converters()
        val instantPayMapper = InstantPayMapper(converters)
        val htmlNodeVisitor = HtmlNodeVisitor(defaultValues, instantPayMapper)
        // productUiFactory() builds a complete new graph on each call. The three calls in this
        // method, here and for tutorialMapper and feedMapper, yield three independent instances.
        val productUiFactory = this.productUiFactory()
        val deliveryIconMapper = DeliveryIconMapper()
        // A new JsonParserBuilder, each with its own LinkMapper, is created for every mapper that
        // needs one, seven times in this method.
        val jsonParserBuilder = createJsonConverterFactory()
        val surveyMapper = SurveyMapper(jsonParserBuilder, 0)
        val deliveryIconMapper2 = DeliveryIconMapper()
        val typedHolder = TypedHolder(deliveryIconMapper2, 0)
        val productUiFactory2 = this.productUiFactory()
        val jsonParserBuilder2 = createJsonConverterFactory()
        val tutorialMapper = TutorialMapper(productUiFactory2, jsonParserBuilder2)
        val deliveryIconMapper3 = DeliveryIconMapper()
        val processorFactory = ProcessorFactory(deliveryIconMapper3)
        val styledTextMapper = StyledTextMapper()
        val jsonParserBuilder3 = createJsonConverterFactory()
        val resourceMapper = ResourceMapper(styledTextMapper, jsonParserBuilder3)
        val typedHolder2 = TypedHolder(resourceMapper)
        val deliveryIconMapper4 = DeliveryIconMapper()
        val format2 = ViewModelFactory.stringMonthFormat()
        val context2 = dependencyAccessor.context()
        val deliveryIconMapper5 = DeliveryIconMapper()
        val context3 = dependencyAccessor.context()
        val format3 = ViewModelFactory.stringMonthFormat()
        // The result of this call, given DateFormats.ORDER_ITEM_DATE, is the formatter argument of
        // DateFormatters. The other format slots come from the ViewModelFactory helpers.
        val formatter = com.bumptech.glide.c_2.i(DateFormats.ORDER_ITEM_DATE)
        val format4 = ViewModelFactory.timeOnlyFormat()
        val format5 = ViewModelFactory.stringMonthFormat()
        // The arguments are positional: context, month format, order item formatter, time format,
        // then a second month format. DateProvider wraps the result together with its own month
        // format, context and icon mapper.
        val dateFormatters = DateFormatters(
            context3,
            format3,
            formatter,
            format4,
            format5,
        )
        val dateProvider = DateProvider(format2, context2, deliveryIconMapper5, dateFormatters)
        val styledTextMapper2 = StyledTextMapper()
        // The three AnalyticsEventMapper instances differ only in the integer, 0, 1 or 2, each
        // over its own StyledTextMapper. They occupy the ninth, tenth and sixteenth slots of
        // FeedDataMapper.
        val analyticsEventMapper = AnalyticsEventMapper(styledTextMapper2, 0)
        val styledTextMapper3 = StyledTextMapper()
        val analyticsEventMapper2 = AnalyticsEventMapper(styledTextMapper3, 1)
        val styledTextMapper4 = StyledTextMapper()
        val context4 = dependencyAccessor.context()
        val dayOfWeekAdjuster = DayOfWeekAdjuster(context4)
        // This visitor pairs styled text with day-of-week adjustment and goes into FeedDataMapper.
        // It is distinct from htmlNodeVisitor, built earlier from defaultValues and
        // instantPayMapper, which the factory receives.
        val htmlNodeVisitor2 = HtmlNodeVisitor(styledTextMapper4, dayOfWeekAdjuster)
        val imageLoader2 = ImageLoader2()
        val stampProductCardMapper = StampProductCardMapper(imageLoader2)
        val instantPayMapper2 = InstantPayMapper(stampProductCardMapper)
        val processorFactory2 = ProcessorFactory(instantPayMapper2)
        val styledTextMapper5 = StyledTextMapper()
        val linkMapper = LinkMapper()
        val receiptMapper = ReceiptMapper(styledTextMapper5, linkMapper)
        val jsonParserBuilder4 = createJsonConverterFactory()
        val connectionItemMapper = ConnectionItemMapper(jsonParserBuilder4)
        val context5 = dependencyAccessor.context()
        // The family member mapper is built from the context with 11, then wrapped in a
        // ProcessorFactory with 0 to fill FeedDataMapper's fifteenth slot.
        val familyMemberItemMapper = FamilyMemberItemMapper(context5, 11)
        val processorFactory3 = ProcessorFactory(familyMemberItemMapper, 0)
        val styledTextMapper6 = StyledTextMapper()
        val analyticsEventMapper3 = AnalyticsEventMapper(styledTextMapper6, 2)
        val styledTextMapper7 = StyledTextMapper()
        val uiModelMapper = UiModelMapper(styledTextMapper7, 1)
        // The version info mapper wraps a UiModelMapper made with selector 1 over a fresh
        // StyledTextMapper.
        val versionInfoMapper = VersionInfoMapper(uiModelMapper, 0)
        val context6 = dependencyAccessor.context()
        val jsonParserBuilder5 = createJsonConverterFactory()
        val deliveryIconMapper6 = DeliveryIconMapper()
        // ResultMapper is constructed in three shapes here: context with a parser and icon mapper,
        // context with app config and icon mapper, and settingsProvider with two formats. Each
        // goes to a different FeedDataMapper slot.
        val resultMapper = ResultMapper(context6, jsonParserBuilder5, deliveryIconMapper6)
        val deliveryIconMapper7 = DeliveryIconMapper()
        val context7 = dependencyAccessor.context()
        val appConfigProvider2 = (appComponent as AppComponent).appConfigProvider
        Preconditions.checkNotNull(appConfigProvider2)
        val deliveryIconMapper8 = DeliveryIconMapper()
        val resultMapper2 = ResultMapper(context7, appConfigProvider2, deliveryIconMapper8)
        val styledTextMapper8 = StyledTextMapper()
        val jsonParserBuilder6 = createJsonConverterFactory()
        val productUiFactory3 = this.productUiFactory()
        val feedMapper = FeedMapper(styledTextMapper8, jsonParserBuilder6, productUiFactory3)
        val defaultValues2 = DefaultValues()
        // BorderDecoration is built here from feedMapper and a fresh DefaultValues. It is
        // FeedDataMapper's twenty-first argument.
        val borderDecoration2 = BorderDecoration(feedMapper, defaultValues2)
        val settingsProvider = this.settingsProvider
        val format6 = ViewModelFactory.stringMonthFormat()
        val format7 = ViewModelFactory.timeOnlyFormat()
        // This is the only read of the settingsProvider field. It feeds the third ResultMapper,
        // which TypedHolder wraps as FeedDataMapper's last argument.
        val resultMapper3 = ResultMapper(settingsProvider, format6, format7)
        val typedHolder3 = TypedHolder(resultMapper3)
        // FeedDataMapper takes 22 positional arguments, several of the same type: seven
        // DeliveryIconMapper-derived values, three AnalyticsEventMapper, three ProcessorFactory
        // and three ResultMapper. Swapping two of the same type still compiles, so reorder only
        // against the constructor.
        val feedDataMapper = FeedDataMapper(
            deliveryIconMapper,
            surveyMapper,
            typedHolder,
            tutorialMapper,
            processorFactory,
            typedHolder2,
            deliveryIconMapper4,
            dateProvider,
            analyticsEventMapper,
            analyticsEventMapper2,
            htmlNodeVisitor2,
            processorFactory2,
            receiptMapper,
            connectionItemMapper,
            processorFactory3,
            analyticsEventMapper3,
            versionInfoMapper,
            resultMapper,
            deliveryIconMapper7,
            resultMapper2,
            borderDecoration2,
            typedHolder3,
        )
        // The whole feed data mapping graph reaches the view model factory only through this
        // ProcessorFactory, as its twenty-seventh argument.
        val processorFactory4 = ProcessorFactory(feedDataMapper)
        val jsonParserBuilder7 = createJsonConverterFactory()
        // The factory receives this SurveyMapper, built with selector 1. The one made with 0 sits
        // inside FeedDataMapper.
        val surveyMapper2 = SurveyMapper(jsonParserBuilder7, 1)
        val cardOpenEventMapper = CardOpenEventMapper()
        val buttonTextProvider = ButtonTextProvider()
        val filterValueMapper = FilterValueMapper()
        // This requires tutorialDependencies to implement TutorialComponent. The publisher is read
        // through its provider, cast, and checked before it is passed to the factory.
        val tutorialBlockedEventPublisher = (tutorialDependencies as TutorialComponent).tutorialBlockedEventPublisherProvider.get() as TutorialBlockedEventPublisher
        Preconditions.checkNotNull(tutorialBlockedEventPublisher)
        val screenProvider2 = dependencyAccessor.screenProvider()
        val navController2 = navControllerProvider.get() as Marker
        // The clipboard manager and vibrator are each obtained from a fresh context() call.
        // CardActionHandler uses them alongside navigation, the effect flow and its own loyalty
        // delegate.
        val manager = ClipboardVibratorUtils.clipboardManager(dependencyAccessor.context())
        val vibrator = ClipboardVibratorUtils.vibrator(dependencyAccessor.context())
        // The configHolder property must also be a RootComponent. createLoyaltyCardUseCases makes
        // the same cast to get its effect flow.
        val effectFlow = (configHolder as RootComponent).effectFlow()
        Preconditions.checkNotNull(effectFlow)
        // createLoyaltyProcessorDelegate is called twice in this method. This instance belongs to
        // CardActionHandler, and the one at loyaltyCardProcessorDelegate2 is passed to the factory
        // separately.
        val loyaltyCardProcessorDelegate = createLoyaltyProcessorDelegate()
        val cardActionHandler = CardActionHandler(screenProvider2, navController2, manager, vibrator, effectFlow, loyaltyCardProcessorDelegate)
        val productRepository = (appComponent as AppComponent).productRepository()
        Preconditions.checkNotNull(productRepository)
        val productSync = ProductSync(productRepository)
        val processorWrapper = (appComponent as AppComponent).processorWrapperProvider.get() as ProcessorWrapper
        Preconditions.checkNotNull(processorWrapper)
        val featureToggleRepository3 = (appComponent as AppComponent).featureToggleRepository()
        Preconditions.checkNotNull(featureToggleRepository3)
        // This ProcessorFactory wraps the feature toggle repository. It is a different
        // ProcessorFactory shape from the mapper-based ones above, and it becomes the factory's
        // twenty-third argument.
        val processorFactory5 = ProcessorFactory(featureToggleRepository3)
        val authRepository6 = (appComponent as AppComponent).authRepository()
        Preconditions.checkNotNull(authRepository6)
        val profileProvider = ProfileProvider(authRepository6)
        val sessionProvider = dependencyAccessor.sessionProvider()
        val loyaltyCardProcessorDelegate2 = createLoyaltyProcessorDelegate()
        val customerInStoreEventHandler = (appComponent as AppComponent).customerInStoreEventHandlerProvider.get() as ProcessorEventHandler
        Preconditions.checkNotNull(customerInStoreEventHandler)
        // These three values come from the provider fields built at construction rather than from
        // new objects. The casts to Processor, ErrorHandler and DeliverySelectionPresenter throw
        // if the providers yield another type.
        val processor = fragmentVisibilityProvider.get() as Processor
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        val deliverySelectionPresenter = deliveryBlockProvider.get() as DeliverySelectionPresenter
        // There are four tutorial steps. The first highlights bonusesLoyaltyCardView inside
        // recyclerViewContent and passes null for the previous label and 80 for the last dialog
        // value. The catalog, bonuses and more menu items pass a previous label and 48. The fourth
        // step passes tutorial_complete_label instead of tutorial_next_label.
        val feedTutorialSteps = listOf(
            StepUiModel(
                SimpleTarget(R.id.bonusesLoyaltyCardView, R.id.recyclerViewContent),
                RoundedRectangle(),
                DialogUiModel(
                    R.string.tutorial_step_your_card_title,
                    R.string.tutorial_step_your_card_message,
                    1,
                    4,
                    R.string.tutorial_next_label,
                    null,
                    80,
                ),
            ),
            StepUiModel(
                SimpleTarget(R.id.menuItemCatalog, null),
                RoundedRectangle(),
                DialogUiModel(
                    R.string.tutorial_step_catalog_title,
                    R.string.tutorial_step_catalog_message,
                    2,
                    4,
                    R.string.tutorial_next_label,
                    R.string.tutorial_previous_label,
                    48,
                ),
            ),
            StepUiModel(
                SimpleTarget(R.id.menuItemBonuses, null),
                RoundedRectangle(),
                DialogUiModel(
                    R.string.tutorial_step_bonuses_title,
                    R.string.tutorial_step_bonuses_message,
                    3,
                    4,
                    R.string.tutorial_next_label,
                    R.string.tutorial_previous_label,
                    48,
                ),
            ),
            StepUiModel(
                SimpleTarget(R.id.menuItemMore, null),
                RoundedRectangle(),
                DialogUiModel(
                    R.string.tutorial_step_more_title,
                    R.string.tutorial_step_more_message,
                    4,
                    4,
                    R.string.tutorial_complete_label,
                    R.string.tutorial_previous_label,
                    48,
                ),
            ),
        )
        // This is the Preconditions check applied to locally built lists. The same check is
        // applied to the full list and to the resulting view model.
        Preconditions.checkNotNullProvided(feedTutorialSteps)
        // This list is built with the same four steps and arguments as feedTutorialSteps, but it
        // is a separate instance passed as a separate factory argument. Editing one leaves the
        // other unchanged.
        val feedFullTutorialSteps = listOf(
            StepUiModel(
                SimpleTarget(R.id.bonusesLoyaltyCardView, R.id.recyclerViewContent),
                RoundedRectangle(),
                DialogUiModel(
                    R.string.tutorial_step_your_card_title,
                    R.string.tutorial_step_your_card_message,
                    1,
                    4,
                    R.string.tutorial_next_label,
                    null,
                    80,
                ),
            ),
            StepUiModel(
                SimpleTarget(R.id.menuItemCatalog, null),
                RoundedRectangle(),
                DialogUiModel(
                    R.string.tutorial_step_catalog_title,
                    R.string.tutorial_step_catalog_message,
                    2,
                    4,
                    R.string.tutorial_next_label,
                    R.string.tutorial_previous_label,
                    48,
                ),
            ),
            StepUiModel(
                SimpleTarget(R.id.menuItemBonuses, null),
                RoundedRectangle(),
                DialogUiModel(
                    R.string.tutorial_step_bonuses_title,
                    R.string.tutorial_step_bonuses_message,
                    3,
                    4,
                    R.string.tutorial_next_label,
                    R.string.tutorial_previous_label,
                    48,
                ),
            ),
            StepUiModel(
                SimpleTarget(R.id.menuItemMore, null),
                RoundedRectangle(),
                DialogUiModel(
                    R.string.tutorial_step_more_title,
                    R.string.tutorial_step_more_message,
                    4,
                    4,
                    R.string.tutorial_complete_label,
                    R.string.tutorial_previous_label,
                    48,
                ),
            ),
        )
        Preconditions.checkNotNullProvided(feedFullTutorialSteps)
        // The location delegate comes from locationProvider, so it is the value set up at
        // construction from defaultValues and the index 2 dependency provider.
        val locationViewModelDelegate = locationProvider.get() as LocationViewModelDelegate
        // CartRepositoryHolder and CartSnapshotSource each receive the cart repository through
        // their own cartRepository() call on the accessor.
        val cartRepositoryHolder = CartRepositoryHolder(dependencyAccessor.cartRepository(), 1)
        val cartSnapshotSource = CartSnapshotSource(dependencyAccessor.cartRepository())
        val featureTogglesRepository = (appComponent as AppComponent).featureTogglesRepository()
        Preconditions.checkNotNull(featureTogglesRepository)
        val isFeatureToggleEnabledUseCase =
            IsFeatureToggleEnabledUseCase(featureTogglesRepository)
        // FeedViewModelFactory takes 47 positional arguments. Several share a type, such as the
        // two step lists and the ProcessorFactory at positions 23 and 27, so a swap between them
        // compiles but wires the wrong object.
        val viewModelFactory = FeedViewModelFactory(
            feedFragment,
            navController,
            screenProvider,
            loyaltyLevelMapper,
            componentRegistry,
            repositoryBundle,
            acceptFamilyInviteUseCase,
            declineFamilyInviteUseCase,
            loyaltyStateSource,
            profileConfigProvider,
            deliveryTypeInfoProvider,
            tutorialVisibilityStore,
            surveyUseCase,
            setSurveyUseCase,
            addressFilterUseCase,
            repositoryHolder,
            barcodeViewModel,
            borderDecoration,
            productSync,
            sessionProvider,
            feedCombiner2,
            processorWrapper,
            processorFactory5,
            profileProvider,
            regionInfoUseCase,
            regionsUseCase,
            processorFactory4,
            htmlNodeVisitor,
            surveyMapper2,
            cardOpenEventMapper,
            deliveryTimeFormatter,
            productUiFactory,
            buttonTextProvider,
            filterValueMapper,
            customerInStoreEventHandler,
            tutorialBlockedEventPublisher,
            cardActionHandler,
            processor,
            errorHandler,
            loyaltyCardProcessorDelegate2,
            deliverySelectionPresenter,
            feedTutorialSteps,
            feedFullTutorialSteps,
            locationViewModelDelegate,
            cartRepositoryHolder,
            cartSnapshotSource,
            isFeatureToggleEnabledUseCase,
        )
        // The cast assumes FeedFragment is an androidx Fragment. The fragment's view model store
        // is the owner, so the view model is scoped to this fragment.
        val owner = feedFragment as Fragment
        // Fragment.getViewModelStore throws IllegalStateException when the fragment is detached.
        // This method may therefore run only while the fragment is attached.
        val viewModelStore = owner.getViewModelStore()
        val viewModelProvider = e_2(viewModelStore, viewModelFactory, 0)
        val viewModel = viewModelProvider.m(MainFeedViewModel::class.java) as MainFeedViewModel
        // The returned object is checked after the cast to MainFeedViewModel, so a mismatched type
        // fails at the cast and a null fails here.
        Preconditions.checkNotNullProvided(viewModel)
        return viewModel
    }

    /** Creates the loyalty card processor delegate from current dependencies. */
    fun createLoyaltyProcessorDelegate(): LoyaltyCardProcessorDelegate {
        // Each call builds a new delegate from the current session provider, screen provider and a
        // fresh navigation Marker. Callers that need separate instances, as provideFeedViewModel
        // does, simply call it twice.
        val featureDependencyAccessor = appDependencies as FeedDependencyAccessor
        val sessionProvider = featureDependencyAccessor.sessionProvider()
        val screenProvider = featureDependencyAccessor.screenProvider()
        val navController = navControllerProvider.get() as Marker

        val createLoyaltyCardUseCases = LoyaltyCardProcessorDelegate(sessionProvider, screenProvider, navController)
        return createLoyaltyCardUseCases
    }

    /**
     * Creates the product action processors used when feed cards open product or cart actions
     * and combines them in [ProductCardActionDispatcher].
     */
    fun createLoyaltyCardUseCases(): ProductCardActionDispatcher {
        // Every processor below gets its own get() on navControllerProvider and its own
        // screenProvider() call. They are then combined in one dispatcher.
        val navController = navControllerProvider.get() as Marker
        val feedDependencyAccessor = appDependencies as FeedDependencyAccessor
        val screenProvider = feedDependencyAccessor.screenProvider()
        // ProductScreenActionProcessor appears here with the selectors 0, 1, 2 and 3, and once in
        // a two-argument form built from a LoyaltyStatusMapper and a Registrar.
        val productScreenActionProcessor = ProductScreenActionProcessor(navController, screenProvider, 0)
        val cartRepository = feedDependencyAccessor.cartRepository()
        // The delivery type repository is read from the accessor's appComponent, which must be an
        // AppComponent. CartItemFactory pairs it with the cart repository.
        val deliveryTypeRepository = (feedDependencyAccessor.appComponent as AppComponent).deliveryTypeRepository()
        Preconditions.checkNotNull(deliveryTypeRepository)
        val cartItemFactory = CartItemFactory(cartRepository, deliveryTypeRepository)
        val cartRepository2 = feedDependencyAccessor.cartRepository()
        val addToCartUseCase = AddToCartUseCase(cartRepository2)
        val screenProvider2 = feedDependencyAccessor.screenProvider()
        val navController2 = navControllerProvider.get() as Marker
        val context = feedDependencyAccessor.context()
        val dayMonthFormat = ViewModelFactory.dayMonthFormat()
        val effectFlow = (configHolder as RootComponent).effectFlow()
        Preconditions.checkNotNull(effectFlow)
        // CartPresenter combines the cart item factory, the add-to-cart use case, navigation,
        // context, a day-month format and the effect flow. It requires configHolder to be a
        // RootComponent, as provideFeedViewModel does.
        val cartPresenter = CartPresenter(cartItemFactory, addToCartUseCase, screenProvider2, navController2, context, dayMonthFormat, effectFlow)
        val navController3 = navControllerProvider.get() as Marker
        val screenProvider3 = feedDependencyAccessor.screenProvider()
        val productScreenActionProcessor2 = ProductScreenActionProcessor(navController3, screenProvider3, 1)
        val productRepository = (feedDependencyAccessor.appComponent as AppComponent).productRepository()
        Preconditions.checkNotNull(productRepository)
        val productRepositoryConsumer = ProductRepositoryConsumer(productRepository)
        // Favourite cancellation reaches the product repository only through
        // ProductRepositoryConsumer.
        val cancelFavoriteActionProcessor = CancelFavoriteActionProcessor(productRepositoryConsumer)
        val navController4 = navControllerProvider.get() as Marker
        val screenProvider4 = feedDependencyAccessor.screenProvider()
        val sessionProvider2 = feedDependencyAccessor.sessionProvider()
        val appComponent2 = feedDependencyAccessor.appComponent
        val productRepository2 = (appComponent2 as AppComponent).productRepository()
        Preconditions.checkNotNull(productRepository2)
        val productFetchUseCase = ProductFetchUseCase(productRepository2)
        val productRepository3 = (appComponent2 as AppComponent).productRepository()
        Preconditions.checkNotNull(productRepository3)
        val productRepositoryHolder = ProductRepositoryHolder(productRepository3)
        // userTokenProvider supplies the Registrar for favourites, while userProfileProvider
        // supplies the one for the two-argument processor below.
        val registrar = userTokenProvider.get() as Registrar
        val favoriteActionHandler = FavoriteActionHandler(navController4, screenProvider4, sessionProvider2, productFetchUseCase, productRepositoryHolder, registrar)
        val loyaltyStatusMapper = LoyaltyStatusMapper()
        val registrar2 = userProfileProvider.get() as Registrar
        val productScreenActionProcessor3 = ProductScreenActionProcessor(loyaltyStatusMapper, registrar2)
        val navController5 = navControllerProvider.get() as Marker
        val screenProvider5 = feedDependencyAccessor.screenProvider()
        val context2 = feedDependencyAccessor.context()
        val dayMonthFormat2 = ViewModelFactory.dayMonthFormat()
        val preOrderLikeActionProcessor = PreOrderLikeActionProcessor(navController5, screenProvider5, context2, dayMonthFormat2)
        val navController6 = navControllerProvider.get() as Marker
        val screenProvider6 = feedDependencyAccessor.screenProvider()
        val productScreenActionProcessor4 = ProductScreenActionProcessor(navController6, screenProvider6, 2)
        val navController7 = navControllerProvider.get() as Marker
        val screenProvider7 = feedDependencyAccessor.screenProvider()
        val productScreenActionProcessor5 = ProductScreenActionProcessor(navController7, screenProvider7, 3)
        // The dispatcher takes nine processors by position: selector 0, cart presenter, selector
        // 1, cancel favourite, favourite handler, loyalty status processor, pre-order like,
        // selector 2 and selector 3. Several share a type, so reorder only against its
        // constructor.
        val productCardActionDispatcher = ProductCardActionDispatcher(productScreenActionProcessor, cartPresenter, productScreenActionProcessor2, cancelFavoriteActionProcessor, favoriteActionHandler, productScreenActionProcessor3, preOrderLikeActionProcessor, productScreenActionProcessor4, productScreenActionProcessor5)
        return productCardActionDispatcher
    }

    /** Creates the mapper that shapes products for feed cards. */
    fun productUiFactory(): ProductUiFactory {
        // Three QuantityUnitFactory instances are built, each from its own context() call. One
        // goes to ProductUiFactory directly, one to the counter mapper and one to
        // ProductCardUiModelFactory.
        val dependencyAccessor = appDependencies as FeedDependencyAccessor
        val context = dependencyAccessor.context()
        val quantityUnitFactory = QuantityUnitFactory(context)
        val imageMapper = ImageMapper()
        val context2 = dependencyAccessor.context()
        val context3 = dependencyAccessor.context()
        val quantityUnitFactory2 = QuantityUnitFactory(context3)
        val productCounterLimitMapper = ProductCounterLimitMapper()
        // The counter UI mapper combines the context, the counter limit mapper and the second
        // quantity unit factory. It is then nested inside ProductCardUiModelFactory.
        val productToCounterUiModelMapper = ProductToCounterUiModelMapper(context2, productCounterLimitMapper, quantityUnitFactory2)
        val context4 = dependencyAccessor.context()
        val quantityUnitFactory3 = QuantityUnitFactory(context4)
        val productPriceMapper = ProductPriceMapper()
        val productCardUiModelFactory = ProductCardUiModelFactory(productToCounterUiModelMapper, quantityUnitFactory3, productPriceMapper)
        val productPriceMapper2 = ProductPriceMapper()
        // The final factory takes the first quantity unit factory, the image mapper, the card UI
        // model factory and a second ProductPriceMapper. The first ProductPriceMapper stays inside
        // the card factory.
        val productUiFactory = ProductUiFactory(quantityUnitFactory, imageMapper, productCardUiModelFactory, productPriceMapper2)
        return productUiFactory
    }

    companion object {
        /** Builds the parser builder shared by the feed mappers. */
        @JvmStatic
        fun createJsonConverterFactory(): JsonParserBuilder = JsonParserBuilder(LinkMapper())
    }
}
