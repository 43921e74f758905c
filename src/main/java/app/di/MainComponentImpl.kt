package app.di

import analytics6.AnalyticsEventSender
import app.cart.usecase.CartRepositoryHolder
import app.config2.ChatCenterDependencies
import app.di.providers.CartWorkerFactory
import app.di.providers.RecalculateCartUseCaseHolder
import edna.chatcenter.core.config.transport.ChatNetworkConfig
import edna.chatcenter.core.config.transport.ChatTransportConfig
import edna.chatcenter.core.config.transport.HTTPConfig
import edna.chatcenter.core.config.transport.WSConfig
import edna.chatcenter.core.logger.ChatLoggerConfig
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.core.ChatCenterUI
import product.replacement.CartRepository
import ru.av.feature.cart.worker.RecalculateCartWorker
import support.chat.ChatContextHolder
import support.chat.SupportChatUiListener
import thememapping.ThemeMapper
import analytics6.DebugAnalyticsSource
import android.app.Application
import android.content.Context
import auth.AuthTokenStorage
import api.AnalyticsApi
import api.TokenRequestApi
import app.analytics3.AnalyticsRepository
import app.config2.ApiConfig
import app.debug.DebugEventHolder
import app.sap.mapper.SapEventMapper
import com.google.gson.Gson
import dagger.internal.DoubleCheck
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Provider
import network2.RxCallAdapterFactory
import network3.NetworkOfferMapper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's dependency graph (MainComponent.component()): each provider builds its dependency once,
 * when first asked for. ServiceProvider's selectors read it; the repositories of the parts join it
 * as they come into the build.
 */
class MainComponentImpl(val application: Application) {

    /** The app's Gson: the cart's order features and promo blocks read by their "type" (the tree's ServiceProvider kind 2 registers them so). */
    val gsonProvider: Provider<Gson> = DoubleCheck.provider(Provider {
        com.google.gson.GsonBuilder().registerTypeAdapterFactory(ru.av.data.source.network.source.cart.typeadapters.OrderFeatureTypeAdapterFactory())
            .registerTypeAdapterFactory(ru.av.data.source.network.models.settings.promo.CartPromoTypeAdapterFactory()).create()
    })

    /** The session's cookies, kept in preferences (and dropped with the session). */
    val cookieJarProvider: Provider<cookies.PersistentCookieJar> = DoubleCheck.provider(Provider {
        cookies.PersistentCookieJar(authTokenStorageProvider.get(), app.cookies.SharedPreferencesCookieStore(application.getSharedPreferences("cookies",
            Context.MODE_PRIVATE), serialization.GsonHolder(gsonProvider.get())), cookies.store.CookieStore(), android.webkit.CookieManager.getInstance())
    })

    /** The clients' common pieces; the app's SSL settings (security.SslSecurityConfig) are not in the tree: OkHttp's defaults. */
    private val securityConfig = object : security.SecurityConfig { override fun configure(builder: OkHttpClient.Builder) {} }
    // ApiConfig's help addresses, as app.config2.ConfigDependencies gives them (out of the build).
    private val userAgentInterceptor by lazy { network2.UserAgentInterceptor(network2.UserAgentProvider({ application }, ApiConfig().let { c -> object : config.AppConfigProvider {
        override val helpUrl = c.helpUrl; override val helpSendLetterUrl = c.helpSendLetterUrl; override val recommendationsUrl = c.recommendationsUrl } })) }

    /** The services' client without the session (the token's renewal), at the base URL that ApiConfig reads (the setting ru.av.api.url). */
    val baseRetrofitProvider: Provider<Retrofit> = DoubleCheck.provider(Provider {
        val gson = gsonProvider.get()
        Retrofit.Builder()
            .addCallAdapterFactory(RxCallAdapterFactory(gson, NetworkOfferMapper))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(app.http.BaseHttpClient(application, cookieJarProvider.get(), securityConfig, userAgentInterceptor).buildClient())
            .baseUrl(ApiConfig().servicesApiUrl)
            .build()
    })

    /** The signed-in user's tokens, as sign-in stores them (authTokenStorageProvider). */
    val tokenRepositoryProvider: Provider<tokenstorage.TokenRepositoryImpl> = DoubleCheck.provider(Provider {
        tokenstorage.TokenRepositoryImpl(authTokenStorageProvider.get(), baseRetrofitProvider.get().create(api.BearerTokenApi::class.java), cookieJarProvider.get())
    })

    /** The services' client (AuthHttpClient): the user's token on each call, renewed on a 401, the settings reloaded on a 412. */
    val retrofitProvider: Provider<Retrofit> = DoubleCheck.provider(Provider {
        val tokens = tokenRepositoryProvider.get()
        baseRetrofitProvider.get().newBuilder().client(app.http.AuthHttpClient(application, cookieJarProvider.get(), securityConfig, userAgentInterceptor,
            network2.BearerTokenInterceptor(tokens), network2.TokenRefreshInterceptor { splashRepositoryProvider.get() },
            network2.TokenAuthenticator(tokens, pelvovex.EventProcessorAdapter(authEvents))).buildClient()).build()
    })

    /** The session's end (TokenAuthenticator gave up renewing it): the root view model signs the user out on it. */
    val authEvents: com.jakewharton.rxrelay3.Relay<Any> = com.jakewharton.rxrelay3.PublishRelay.create<Any>().toSerialized()

    /** The root screen's transport effects: the product cards' cart snack bars (CartPresenter's), which RootActivity shows. */
    val rootTransportEffects = app.module.EffectObserver(1)

    /** The add held back for want of a delivery, made once one is chosen: started with the root screen, for the app's life. */
    val postponedProductActions: io.reactivex.rxjava3.disposables.Disposable by lazy {
        app.cart.usecase.CheckoutDependencies(cartRepositoryProvider.get(), productRepositoryProvider.get(), deliveryTypeRepositoryProvider.get())
            .applyPostponedProductAction().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe({}, { app.error3.Logger2.e(it) })
    }

    val analyticsEventSenderProvider: Provider<AnalyticsEventSender> = DoubleCheck.provider(Provider {
        AnalyticsEventSender(
            AnalyticsRepository(retrofitProvider.get().create(AnalyticsApi::class.java)),
            SapEventMapper()
        )
    })

    val debugAnalyticsSourceProvider: Provider<DebugAnalyticsSource> = DoubleCheck.provider(Provider {
        DebugAnalyticsSource(DebugEventHolder(ReplaySubject.create()))
    })

    val clipboardManagerProvider: Provider<android.content.ClipboardManager> = Provider {
        application.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    }

    /** The support chat's context (ServiceFactory's kind 22). */
    val chatContextHolderProvider: Provider<ChatContextHolder> = DoubleCheck.provider(Provider {
        ChatContextHolder(application)
    })

    /** The chat's UI (ServiceFactory's kind 25). */
    val chatCenterUIProvider: Provider<ChatCenterUI> = DoubleCheck.provider(Provider {
        val contextHolder: ChatContextHolder = chatContextHolderProvider.get()
        // The logger config and ChatCenterUI take the same context from ChatContextHolder.
        val chatLoggerConfig: ChatLoggerConfig = ChatLoggerConfig(
            contextHolder.context,
            null, 50, 0, null, 26, null
        )
        ChatCenterUI(contextHolder.context, chatLoggerConfig)
    })

    /** The chat's config (ServiceFactory's kind 26). */
    val chatConfigProvider: Provider<ChatConfig> = DoubleCheck.provider(Provider {
        val chatConfig = ChatConfig(
            ChatTransportConfig(
                "https://services-api.shop.example/edna/",
                "wss://services-api.shop.example/edna/socket", "https://services-api.shop.example/edna/api/",
                HashMap()
            ),
            ChatNetworkConfig(HTTPConfig(), WSConfig()),
            false, false, false, true, false, false, true, 4, 0,
            false, null, 7312, null
        )
        // Input is switched on after construction, on top of the flags passed to the
        // constructor.
        chatConfig.setUserInputEnabled(true)
        chatConfig
    })

    /** What App's chat start takes (ServiceProvider's selector 2). */
    val chatCenterDependenciesProvider: Provider<ChatCenterDependencies> = DoubleCheck.provider(Provider {
        ChatCenterDependencies(
            DoubleCheck.lazy(chatConfigProvider),
            DoubleCheck.lazy(chatCenterUIProvider),
            ThemeMapper(),
            SupportChatUiListener(),
        )
    })

    /**
     * The cart's repository (app.cart.CartStore, one for the app): the cart API, the cart in memory and its mappers.
     * The cart's order features are mapped by [orderFeatureMapper].
     */
    /** The cart's order features (the server's network forms) as the app's order options. */
    val orderFeatureMapper = ordermapping.OrderFeatureMapper(app.quamevik.ReplacementMapperHolder(app.quamevik.ReplacementActionMapper()),
        comment.CommentOrderMapper(), comment.CommentForCourierMapper(),
        app.product4.AdditionalOptionsMapperHolder(app.product4.AdditionalOptionsEntryMapper(app.product4.ProductMapper(
            common.mapping.ImageNetworkDataToImageMapper, productmapping.ProductLabelMapper(productmapping.LabelTypeNetworkDataMapper())))),
        passrequired.PassIsRequiredMapper(), communication.CommunicationMethodMapper(), earlydelivery.EarlyDeliveryTimeMapper())

    val cartRepositoryProvider: Provider<CartRepository> = DoubleCheck.provider(Provider {
        val prices = app.pricemapping.OldCompositePriceToPriceMapper()
        app.cart.CartStore(app.charity.repo.CharityRepository(retrofitProvider.get().create(api.CartApi::class.java)), cart.CartMemorySource(),
            app.cart.mapping.CartMappers(app.cart.mapping.CartEntryMapper(productmapping.ProductTypeMapper(), prices), prices,
                app.cart.mapping.OrderingInformationMapper(), app.cart.mapping.TimeSlotMapper(), orderFeatureMapper::mapSource),
            app.cart.mapping.ProductTypeHolder(productmapping.ProductTypeMapper()))
    })

    /**
     * The products that a time slot cannot bring, with their details from the server (`ProductsApi`),
     * as the out-of-stock screen lists them (the tree's SwitchingProvider kind 13).
     */
    val unavailableProductsRepositoryProvider: Provider<app.cart.UnavailableProductsRepository> = DoubleCheck.provider(Provider {
        app.cart.UnavailableProductsRepository(
            app.outofstock2.OutOfStockApiHolder(retrofitProvider.get().create(api.ProductsApi::class.java), gsonProvider.get()),
            app.product5.ProductMapperHolder(app.product5.ProductMappers(productmapping.ProductTypeMapper(),
                common.mapping.CompositePriceToPriceMapper(), common.mapping.ImageNetworkDataToImageMapper,
                productmapping.ProductLabelMapper(productmapping.LabelTypeNetworkDataMapper()))),
        )
    })

    /** The out-of-stock screen's products: a new holder on each call (AppComponentProvider.provideCartSyncWorker). */
    fun outOfStockCartHolder(): app.delivery.OutOfStockCartHolder =
        app.delivery.OutOfStockCartHolder(unavailableProductsRepositoryProvider.get(), cartRepositoryProvider.get())

    /**
     * App's worker factory (ServiceProvider's selector 3; the tree's DI ServiceProvider kinds 0 and
     * 22): it makes RecalculateCartWorker with the cart's recalculation use case.
     */
    val cartWorkerFactoryProvider: Provider<CartWorkerFactory> = DoubleCheck.provider(Provider {
        val recalculateCartUseCaseProvider: Provider<CartRepositoryHolder> =
            Provider { CartRepositoryHolder(cartRepositoryProvider.get()) }
        CartWorkerFactory(
            mapOf(RecalculateCartWorker::class.java to Provider { RecalculateCartUseCaseHolder(recalculateCartUseCaseProvider) })
        )
    })

    /** The catalogue's category tree from the server, kept in memory by condition. */
    val categoryRepositoryProvider: Provider<catalog.mapping.CatalogRepository> = DoubleCheck.provider(Provider {
        catalog.mapping.CatalogRepository(
            catalog.CatalogApiHolder(retrofitProvider.get().create(api.DestinationApi::class.java)),
            app.chat.CategoriesHolder(io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(HashMap())),
            catalog.mapping.CategoryBlocksMapper(catalog.mapping.CategoryMapper, catalog.mapping.PromoCollectionMapper(object : catalog.mapping.Mapper {})),
        )
    })

    /** The user's adult-content setting. */
    val adultSettingsRepositoryProvider: Provider<app.settings9.AdultSettingsRepository> =
        DoubleCheck.provider(Provider { app.settings9.AdultSettingsRepository() })

    /** The sign-in API (a code sent to a phone, tokens for the phone and that code). */
    val tokenRequestApiProvider: Provider<TokenRequestApi> = DoubleCheck.provider(Provider {
        retrofitProvider.get().create(TokenRequestApi::class.java)
    })

    /** Where the session's tokens are kept. */
    val authTokenStorageProvider: Provider<AuthTokenStorage> = DoubleCheck.provider(Provider {
        AuthTokenStorage(application.getSharedPreferences("auth", Context.MODE_PRIVATE))
    })

    /** The session (signed in or not, the SMS codes for the code screen); one for the app. */
    val authRepositoryProvider: Provider<authdata.AuthRepositoryImpl> = DoubleCheck.provider(Provider {
        authdata.AuthRepositoryImpl(authTokenStorageProvider.get(),
            authdata.TokenService(baseRetrofitProvider.get().create(api.BearerTokenApi::class.java)), tokenRepositoryProvider.get())
    })

    /** The app's Room database (the feature toggles' table), as the tree's ServiceProvider kind 1 builds it. */
    val avDatabaseProvider: Provider<ru.av.data.source.database.source.AvDatabase> = DoubleCheck.provider(Provider {
        val builder = androidx.room.Room.databaseBuilder(application, ru.av.data.source.database.source.AvDatabase::class.java, "av_database")
        builder.fallbackToDestructiveMigration()
        builder.fallbackToDestructiveMigrationOnDowngrade()
        builder.build()
    })

    /** The start-up settings (the splash's, and what a 412 reloads), one for the app. */
    val splashRepositoryProvider: Provider<app.theme.mapping.SplashRepository> = DoubleCheck.provider(Provider {
        val retrofit = retrofitProvider.get()
        app.theme.mapping.SplashRepository(application, app.bootstrap.ServiceDependencies(retrofit.create(api.Confirm18PlusApi::class.java),
            settingApiProvider.get(), httpconfig.HttpClientConfig(application, retrofit.callFactory() as OkHttpClient)),
            app.settings8.AppSettingsPreferences(application.getSharedPreferences("settings", Context.MODE_PRIVATE), gsonProvider.get()),
            memory.SplashConfigsMemoryHolder(), app.mapper.ValidityMapperHolder(app.mapper4.PairMapper),
            app.mapper.SplashConfigPreferenceModelToPersistentSplashConfigMapper(), app.mapper.PersistentSplashConfigToSplashConfigPreferenceModelMapper())
    })

    /** The settings API: feature toggles, the push token, the update check. */
    val settingApiProvider: Provider<api.SettingApi> = DoubleCheck.provider(Provider {
        retrofitProvider.get().create(api.SettingApi::class.java)
    })

    /** The feature toggles as the app last stored them. */
    val featureToggleRepositoryProvider: Provider<app.featuretoggles.data.FeatureToggleRepository> = DoubleCheck.provider(Provider {
        app.featuretoggles.data.FeatureToggleRepository(app.settings.SettingsApiHolder(settingApiProvider.get()),
            app.toggle.FeatureToggleStore(avDatabaseProvider.get().getDao()), app.menu.mapping.KeyMapperHolder(), app.menu.mapping.DatabaseToDomainMapper())
    })

    /** The home tab's structure and widgets, each widget read into its kind's class. */
    val homeWidgetApiProvider: Provider<api.HomeWidgetApi> = DoubleCheck.provider(Provider {
        val gson = gsonProvider.get().newBuilder()
            .registerTypeAdapterFactory(ru.av.data.source.network.source.feed.home.typeadapters.HomeFeedWidgetTypeAdapterFactory())
            .create()
        retrofitProvider.get().newBuilder().apply { converterFactories().add(0, GsonConverterFactory.create(gson)) }
            .build().create(api.HomeWidgetApi::class.java)
    })

    /** The stories of the home feed's stories blocks, kept in memory by group (the block's id), and the slides seen (preferences). */
    val viewedStorySlideRepositoryProvider: Provider<app.talmetor.ViewedStorySlideRepository> = DoubleCheck.provider(Provider {
        app.talmetor.ViewedStorySlideRepository(app.prefs.SharedPreferencesStore(preferences("stories")),
            app.stories3.StoryGroupSource(io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(emptyMap<String, List<*>>())),
            storymappers.ViewedStorySlideToPreferenceMapper(), storymappers.ViewedStorySlidePreferenceMapper())
    })

    /** The loyalty tab's API: its blocks read into their kinds' classes, each block's loyalty objects and each object's details into theirs. */
    val loyaltyApiProvider: Provider<api.LoyaltyApi> = DoubleCheck.provider(Provider {
        val gson = gsonProvider.get().newBuilder()
            .registerTypeAdapterFactory(ru.av.data.source.network.source.feed.loyalty.typeadapters.LoyaltyWidgetTypeAdapterFactory())
            .registerTypeAdapterFactory(ru.av.data.source.network.source.feed.loyalty.typeadapters.LoyaltyObjectTypeAdapterFactory())
            .registerTypeAdapterFactory(ru.av.data.source.network.source.obrorix.typeadapters.PromoDetailsTypeAdapterFactory())
            .create()
        retrofitProvider.get().newBuilder().apply { converterFactories().add(0, GsonConverterFactory.create(gson)) }
            .build().create(api.LoyaltyApi::class.java)
    })

    /** The bonus and stamp history of a period (the statistics pages), dates as the server writes them. */
    val transactionHistoryApiProvider: Provider<api.TransactionHistoryApi> = DoubleCheck.provider(Provider {
        retrofitProvider.get().newBuilder().apply {
            converterFactories().add(0, GsonConverterFactory.create(gsonProvider.get().newBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()))
        }.build().create(api.TransactionHistoryApi::class.java)
    })

    /** The roulettes' details (the loyalty API's objects) and spins (the game API), the details kept in memory by id. */
    val rouletteRepositoryProvider: Provider<app.promo.mapping.PromoRepository> = DoubleCheck.provider(Provider {
        val buttons = app.mapper4.ButtonMapper(images.OptimizedImageMapper())
        val states = app.factory3.GameStateMapper()
        app.promo.mapping.PromoRepository(
            app.api.ApiHolder(loyaltyApiProvider.get()),
            gamification.api.GamificationDataSource(retrofitProvider.get().create(api.RouletteApi::class.java)),
            roulette.processing.ProcessorHolder(io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(emptyMap())),
            app.factory3.RouletteMappers(
                app.mapper4.PairMapper,
                app.factory3.RouletteInfoMapper(app.mapper4.ColorPairMapper, app.mapper4.TextWithButtonMapper(buttons),
                    app.factory3.FooterMapper(buttons), app.factory3.PrizeMapper(app.mapper4.ColorPairMapper), app.factory3.RouletteOfferMapper()),
                app.factory3.RouletteGameMapper(states, buttons),
                app.factory3.SaleAttemptMapper(),
                app.warning.WarningDialogMapper(),
            ),
            app.factory3.GameStateHolder(states),
        )
    })

    /** The roulette screens' dependency set: this graph and the screen keys, and the streams the screens share. */
    val rouletteDependenciesProvider: Provider<roulettedeps.RouletteDependenciesImpl> = DoubleCheck.provider(Provider {
        roulettedeps.RouletteDependenciesImpl(this, screenproviders.ScreenProviderHolder { rootdeps.RootDependenciesImpl.lazyScreenProvider { application } })
    })

    /** The order history's API: the order kinds (short and detailed) read by their "type", dates as the server writes them. */
    val orderHistoryApiProvider: Provider<api.OrderHistoryApi> = DoubleCheck.provider(Provider {
        val gson = gsonProvider.get().newBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .registerTypeAdapterFactory(ru.av.data.source.network.models.orderhistory.OrderItemShortTypeAdapterFactory())
            .registerTypeAdapterFactory(ru.av.data.source.network.models.orderhistory.details.OrderDetailsTypeAdapterFactory())
            .create()
        retrofitProvider.get().newBuilder().apply { converterFactories().add(0, GsonConverterFactory.create(gson)) }
            .build().create(api.OrderHistoryApi::class.java)
    })

    /** The order history's repository (one for the app): its API, the active-order flag and the history's mappers. */
    val orderHistoryRepositoryProvider: Provider<app.orders.OrderHistoryRepositoryImpl> = DoubleCheck.provider(Provider {
        val entries = app.cart.mapping.CartEntryMapper(productmapping.ProductTypeMapper(), app.pricemapping.OldCompositePriceToPriceMapper())
        val positions = app.orders2.OrderPositionMapper()
        val accruals = app.orders2.AccrualMapper()
        val redemptions = app.orders2.RedemptionsMapper()
        val payments = app.orders2.PaymentDetailsMapper()
        val paymentStatus = app.orders2.OrderPaymentStatusMapper()
        app.orders.OrderHistoryRepositoryImpl(
            orderhistory.OrderHistoryApiHolder(orderHistoryApiProvider.get()),
            app.orders3.OrderProcessingState(),
            app.orders2.OrderMapper(app.orders2.OrderStatusMapper(), app.orders2.DeliveryTypeMapper(), entries, paymentStatus),
            app.orders2.OrderMappers(app.orders2.OrderStatusMapper(), app.orders2.DeliveryTypeMapper(), positions, accruals,
                redemptions, entries, payments, paymentStatus),
            app.orders2.OrderDetailsMappers(positions, accruals, redemptions, payments),
        )
    })

    /** Paying for a placed order (its methods, the user's saved cards, the payment) through PaymentApi. */
    val paymentRepositoryProvider: Provider<contracts.PaymentRepositoryContract> = DoubleCheck.provider(Provider {
        val methods = paymentmapper.PaymentMethodMapper(payment.MethodTypeMapper(), payment.PaymentCardTypeMapper(), application)
        app.payment.PaymentRepository(
            app.payment4.PaymentApiHolder(retrofitProvider.get().create(api.PaymentApi::class.java)),
            paymentmapper.PaymentMappers(methods, payment.PaymentCardTypeMapper()),
            methods,
            paymentmapper.PaymentDetailsMapper(),
        )
    })

    /** The customer-in-store signal: order details send it ("I'm in the store"), the order lists reload on it. */
    val customerInStorePublisherProvider: Provider<customer.CustomerInStorePublisher> = DoubleCheck.provider(Provider {
        customer.CustomerInStorePublisher(retrofitProvider.get().newBuilder().apply {
            converterFactories().add(0, GsonConverterFactory.create(gsonProvider.get().newBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()))
        }.build().create(api.OrderApi::class.java))
    })

    /** A placed order's status as the order status screen polls it (OrderApi's status of an order code, dates as the server writes them). */
    val orderTrackingRepositoryProvider: Provider<app.order.tracking.OrderTrackingRepository> = DoubleCheck.provider(Provider {
        app.order.tracking.OrderTrackingRepository(
            order.OrderApiHolder(retrofitProvider.get().newBuilder().apply {
                converterFactories().add(0, GsonConverterFactory.create(gsonProvider.get().newBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()))
            }.build().create(api.OrderApi::class.java)),
            app.mapper2.StockDataMapper(app.mapper2.StockTypeMapper()),
            app.mapper2.LocationMapperHolder(app.mapper2.LocationMapper()),
        )
    })

    /** The family API, as the family screens, the cards' leave action and the home feed's invitation call it. */
    val familyCardApiProvider: Provider<family.card.FamilyCardApiHolder> = DoubleCheck.provider(Provider {
        family.card.FamilyCardApiHolder(retrofitProvider.get().create(api.FamilyInvitationApi::class.java))
    })

    /** Where the in-store notification tells what its user did (closed it, went back): one relay for the app. */
    val customerInStoreEventAcceptorProvider: Provider<app.none.ProcessorEventHandler> = DoubleCheck.provider(Provider {
        app.none.ProcessorEventHandler(com.jakewharton.rxrelay3.PublishRelay.create())
    })

    /**
     * The unpaid order (the home feed's last-order widget), polled until it is paid or its cancel time
     * passes; the main screen's cart tab and More badge hear it.
     */
    val unpaidOrderRepositoryProvider: Provider<app.orders.UnpaidOrderRepositoryImpl> = DoubleCheck.provider(Provider {
        val entries = app.cart.mapping.CartEntryMapper(productmapping.ProductTypeMapper(), app.pricemapping.OldCompositePriceToPriceMapper())
        app.orders.UnpaidOrderRepositoryImpl(
            app.counter.CounterApiHolder(homeWidgetApiProvider.get()),
            app.orders2.OrderMapper(app.orders2.OrderStatusMapper(), app.orders2.DeliveryTypeMapper(), entries, app.orders2.OrderPaymentStatusMapper()),
            app.orders2.OrderItemOnlineToUnpaidOrderMapper(),
        )
    })

    /** The stores (ShopApi's offline channel, or the shops that offer the services asked for), kept once loaded. */
    val storesRepositoryProvider: Provider<app.dispatch2.StoreRepository> = DoubleCheck.provider(Provider {
        val workTime = delivery.mapper.WorkTimeFormatter
        app.dispatch2.StoreRepository(
            stores.StoreCollection(emptyList()),
            app.stores.StoresApiHolder(retrofitProvider.get().create(api.ShopApi::class.java)),
            app.tasks3.FilterProcessorHolder(io.reactivex.rxjava3.processors.BehaviorProcessor.create<Any>()),
            app.dispatch2.StoreFeatureMapper(workTime, app.dispatch2.RegionMapper(), app.dispatch2.StoreTypeMapper(), app.dispatch2.StoreNetworkDataToStoreFeatureMapper()),
            app.dispatch2.StoreMapper(workTime, app.dispatch2.RegionMapper(), app.dispatch2.StoreTypeMapper()),
            app.dispatch2.StoreDetailsMapper(workTime, app.dispatch2.RegionMapper(), app.dispatch2.StoreTypeMapper()),
            app.dispatch2.StoreCartMapper(app.cart.mapping.CartEntryMapper(productmapping.ProductTypeMapper(), app.pricemapping.OldCompositePriceToPriceMapper())),
        )
    })

    /**
     * The delivery type the user chose (none until the delivery screens set one; then the cart's) and the delivery
     * types at a point: app.delivery8.DeliveryTypesRepository, the one repository under both names.
     */
    val deliveryTypeRepositoryProvider: Provider<deliverydata.DeliveryTypeRepositoryImpl> = DoubleCheck.provider(Provider {
        val typeMapper = delivery.mapper.DeliveryTypeMapper(delivery.mapper.AreaDisplayMapper())
        app.delivery8.DeliveryTypesRepository(
            delivery2.DeliveryRepository(retrofitProvider.get().create(api.TimeslotApi::class.java)),
            delivery.mapper.DeliveryTypesMapper(typeMapper), delivery.mapper.RegionMapperHolder(app.dispatch2.RegionMapper()), typeMapper,
            delivery.selection.DeliveryTypeController(io.reactivex.rxjava3.processors.BehaviorProcessor.create<Any>()),
            (cartRepositoryProvider.get() as app.cart.CartStore).memorySource,
        )
    })

    /** The reviews' event bus: the review form posts a sent review, the product details observe it. */
    val reviewEventProvider: Provider<app.processing2.ReviewEventPublisher> =
        DoubleCheck.provider(Provider { app.processing2.ReviewEventPublisher() })

    /** The products' repository (details, lists by code, favourites), as the tree's factory builds it. */
    val productRepositoryProvider: Provider<app.memory.ProductRepository> = DoubleCheck.provider(Provider {
        val image = common.mapping.ImageNetworkDataToImageMapper
        val short = productmapping.ProductShortMapper(productmapping.ProductTypeMapper(), common.mapping.CompositePriceToPriceMapper(),
            app.pricemapping.OldCompositePriceToPriceMapper(), image, productmapping.ProductLabelMapper(productmapping.LabelTypeNetworkDataMapper()),
            productmapping.PreOrderInfoMapper(), productmapping.StampsThresholdsMapper(), productmapping.ShowUnitNetworkDataToShowUnitMapper())
        val filters = productmapping.ProductFilterCategoryMapper(productmapping.ProductFilterValueMapper())
        val queryUrlMapper = productmapping.QueryUrlMapper()
        app.memory.ProductRepository(
            network.ProductsNetworkSourceImpl(retrofitProvider.get().create(api.ProductApi::class.java)),
            app.product.favorites.ProductFavoritesRepository(
                io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(app.product.FavoritesInfo.EMPTY),
                io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(HashMap()),
            ),
            short,
            productmapping.ProductListMappers(short, productmapping.ProductSortsMapper(), catalog.mapping.CategoryMapper, common.mapping.BannerMapper(), filters),
            productmapping.ProductListMappersWithImage(short, productmapping.ProductSortsMapper(), catalog.mapping.SectionMapper(), image, filters),
            queryUrlMapper,
            productmapping.ProductQueryMapper(queryUrlMapper),
            productmapping.ProductDetailMappers(short, productmapping.ReviewNetworkDataToReviewMapper(), productmapping.PageInfoMapper(),
                productmapping.MarkdownInfoMapper(productmapping.CardMapper(image)), app.stock.StockStatusMapper),
            deliveryTypeRepositoryProvider.get(),
        )
    })

    private fun preferences(name: String) = application.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** The app's settings (the onboarding's passed flag, the adult answer, the region, the splash images). */
    fun settingsRepository(): app.theme.mapping.SplashRepository = splashRepositoryProvider.get()

    /** The regions the shop serves and the user's current one (sent to the server, then kept in the app's settings). */
    fun regionRepository(): app.address.geocode.RegionsRepository = app.address.geocode.RegionRepository(
        regions.RegionsApiHolder(retrofitProvider.get().create(api.RegionApi::class.java)),
        splashRepositoryProvider.get().preferencesSource, app.address.geocode.RegionsMapper())

    /** The device's location. */
    fun locationRepository(): location.data.LocationRepository = location.data.LocationRepositoryImpl(application)

    /** The cards' repository over the app's client and its kept cards, as each cards screen's graph makes it. */
    fun cardRepository() = app.card3.CardRepositoryImpl(retrofitProvider.get().create(api.CardsApi::class.java), preferences("cards"))

    /** The push token's registration with the settings API, the token kept once it is registered. */
    val notificationTokenRepositoryProvider: Provider<notificationtoken.NotificationTokenSources> = DoubleCheck.provider(Provider {
        notificationtoken.NotificationTokenSources(app.session2.SettingsHolder(settingApiProvider.get()),
            firebase.FirebaseObservableFactory(firebase.FirebaseProvider()), app.preferences2.NotificationTokenStore(preferences("notification_token")))
    })

    val loyaltyLevelRepositoryProvider: Provider<loyaltydata.LoyaltyLevelRepositoryImpl> =
        DoubleCheck.provider(Provider { loyaltydata.LoyaltyLevelRepositoryImpl(preferences("loyalty_levels")) })

    /** The loyalty levels' privileges (`profile/privilege`), a privilege's details read into their kind's class. */
    val privilegeRepositoryProvider: Provider<app.privilege.PrivilegeRepository> = DoubleCheck.provider(Provider {
        val gson = gsonProvider.get().newBuilder().registerTypeAdapterFactory(ru.av.data.source.network.source.obrorix.typeadapters.PromoDetailsTypeAdapterFactory()).create()
        app.privilege.PrivilegeRepository(retrofitProvider.get().newBuilder().apply { converterFactories().add(0, GsonConverterFactory.create(gson)) }
            .build().create(api.ProfileApi::class.java))
    })

    /** The loyalty levels from the server (`v2/profile/level`), kept in the levels' store above and the current one in preferences. */
    val loyaltyRepositoryProvider: Provider<app.feature.FeatureSource> = DoubleCheck.provider(Provider {
        loyalty.LoyaltyRepository(
            app.profile3.ProfileApiHolder(retrofitProvider.get().create(api.ProfileApi::class.java)),
            loyaltyLevelRepositoryProvider.get().loyaltyLevelsStorage,
            app.loyalty8.LoyaltyLevelPreferences(preferences("loyalty_levels")),
            app.loyalty.mapper.LoyaltyLevelV2Mapper(),
        )
    })

    /** The user's theme that the screens colour themselves by: the current loyalty level's colour, or the shop's green while there is none. */
    fun userThemeRepository(): io.reactivex.rxjava3.core.Flowable<bonus.account.UserTheme> =
        loyalty.levels2.LoyaltyLevelMapper(loyaltyRepositoryProvider.get()).observeLevels().map { bonus.account.UserTheme(0, it.themeColor, null) }

    /** The user's bonus account, profile and loyalty feed, one each for the screens that read them and the log out. */
    val bonusRepositoryProvider: Provider<bonusdata.BonusRepositoryImpl> =
        DoubleCheck.provider(Provider {
            app.bonus4.BonusRepository(
                app.card2.BonusNetworkSource(retrofitProvider.get().create(api.CardsApi::class.java)),
                app.switchmap.loyalty.CardOverviewMappers(app.switchmap.loyalty.AdditionalOptionUiModel(),
                    app.wallet.card.CardMapperSet(app.wallet.card.VkusomaniaCardMapper(app.wallet.card.WalletTypeMapper(), app.wallet.card.MemberMapper()),
                        app.wallet.card.FamilyCardMapper(app.wallet.card.WalletTypeMapper(), app.wallet.card.CardOwnerMapper()), app.wallet.card.AeroflotCardMapper()),
                    app.wallet.card.NavigationButtonToDuplicateProductUiModel(), app.switchmap.loyalty.LinkedProductsUiModel()),
                app.switchmap.loyalty.ExchangeDataMapper(), app.switchmap.loyalty.ConversionTypeMapper(),
                app.switchmap.loyalty.CardConversionMappers(app.switchmap.loyalty.ConversionTypeMapper(), app.wallet.card.CardTypeMapper(), signing.RequestSigner()),
                app.memory.BonusAccountReceiver(), app.loyalty7.LoyaltyCardPreferences(preferences("loyalty_card")),
                app.switchmap.loyalty.TransferMapper(app.switchmap.loyalty.DayOfWeek(), app.switchmap.loyalty.BaseQuestViewHolder()),
                app.switchmap.loyalty.TransferResultMapper(), app.switchmap.loyalty.ButtonMapperHolder(app.mapper4.ButtonMapper(images.OptimizedImageMapper())),
                preferences("bonus"),
            )
        })
    /** The SMS code step's news to the screen that opened it (the points transfer waits for its code's acceptance). */
    val enterCodeEventAcceptor = app.entercode.EnterCodeEventAcceptor()
    val profileRepositoryProvider: Provider<profiledata.ProfileRepositoryImpl> =
        DoubleCheck.provider(Provider { profiledata.ProfileRepositoryImpl(preferences("profile")) })
    /** The signed-in user's points, addresses and instant-pay dialogs from the server (the loyalty tab reads them). */
    val userProfileRepositoryProvider: Provider<app.pickup.UserProfileRepository> =
        DoubleCheck.provider(Provider {
            val retrofit = retrofitProvider.get()
            app.pickup.UserProfileRepository(
                app.api.profile.ProfileCustomersApis(retrofit.create(api.ProfileApi::class.java), retrofit.create(api.CustomerAddressApi::class.java)),
                // The points start at a zero balance (no stamps) until the server's arrive.
                app.user.profile.UserDataProcessors(io.reactivex.rxjava3.processors.BehaviorProcessor.create(),
                    io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(app.user.model.Option(0.0, 0, false)),
                    io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(app.rx.operators.ValueBox(null)),
                    io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(app.rx.operators.ValueBox(null))),
                profile5.ProfilePreferences(preferences("user_profile")),
                app.auth2.AuthPreferencesImpl(preferences("auth_settings")),
                app.mapping6.ProfileMapper, app.mapping6.UserProfileToUserProfileNetworkMapper, app.mapping6.UpdateUserEmailMapper,
                app.mapping6.UserAddressNetworkMapper, app.mapping6.UserAddressDeliveryNetworkMapper, app.mapping6.UserAddressMapper,
                app.mapping6.SourceMapper, app.mapping6.ButtonModelMapper(app.mapper4.ButtonMapper(images.OptimizedImageMapper())),
            )
        })
    /** The loyalty card's barcode to pay with, renewed while the tab shows it. */
    val observeDynamicBarcodeUseCaseProvider: Provider<app.barcode.BarcodeViewModel> = Provider {
        app.barcode.BarcodeViewModel(cardRepository(),
            authRepositoryProvider.get(), userProfileRepositoryProvider.get())
    }
    val loyaltyFeedRepositoryProvider: Provider<loyaltyfeeddata.LoyaltyFeedRepositoryImpl> =
        DoubleCheck.provider(Provider {
            loyaltyfeeddata.LoyaltyFeedRepositoryImpl(app.data.mapping.LoyaltyFeedSource(loyaltyApiProvider.get()),
                adultSettingsRepositoryProvider.get(), homeWidgetMappersProvider.get())
        })
    /** The loyalty feed's blocks to widgets: a mapper a kind of block (the merged widget provider's case 0). */
    val homeWidgetMappersProvider: Provider<app.mapper3.HomeWidgetMappers> = Provider {
        val imageMapper = images.OptimizedImageMapper()
        val buttons = app.mapper4.ButtonMapper(imageMapper)
        val tags = app.mapper4.ColorPairMapper
        app.mapper3.HomeWidgetMappers(
            app.loyalty.feed2.LoyaltyFeedMapperHolder(app.coupon.ShortOfferMapper(tags, app.mapper4.ColorSchemeMapper, imageMapper, io.offers.mapping.OfferTypeMapper)),
            app.mapper3.NewsMapperHolder(app.coupon.TagsMapper(tags)),
            app.mapper3.PunchCardsMapper(app.coupon.OfferDetailsMapper(imageMapper, tags, app.mapper4.PairMapper), io.offers.mapping.ButtonConfig(buttons)),
            app.mapper3.TagAndImageMapper(tags, imageMapper),
            app.mapper3.CouponsMapperHolder(app.coupon.CouponTypeMapper(app.mapper4.ColorSchemeMapper)),
            app.mapper3.StampsMapperHolder(tags),
            app.mapper3.RouletteMapper(imageMapper, tags, app.mapper4.PairMapper),
            app.mapper3.QuestWidgetMapperHolder(app.coupon.FullOfferMapper(imageMapper, tags, app.mapper4.PairMapper)),
            app.mapper3.ButtonAndBonusSpendMapper(buttons, app.coupon.BonusSpendMapper(app.coupon.ContentMappers(app.media.DescriptionMapper(), imageMapper, buttons))),
        )
    }

    /** Log out: the session's tokens revoked and dropped, and every per-user store of the graph cleared. */
    val logoutUseCaseProvider: Provider<app.logout.LogoutUseCase> = Provider {
        val authRepository = authRepositoryProvider.get()
        app.logout.LogoutUseCase(
            authRepository, cartRepositoryProvider.get(), splashRepositoryProvider.get(), deliveryTypeRepositoryProvider.get(),
            loyaltyLevelRepositoryProvider.get(), notificationTokenRepositoryProvider.get(), bonusRepositoryProvider.get(),
            loyaltyFeedRepositoryProvider.get(), authRepository, profileRepositoryProvider.get(),
            bonushistorydata.BonusTransactionsHistoryRepositoryImpl(preferences("bonus_history")), roulettedata.RouletteRepositoryImpl(preferences("roulette")),
            anniversarydata.AnniversaryRepositoryImpl(preferences("anniversary")),
            cardRepository(),
            unpaidOrderRepositoryProvider.get(), supportchat.SupportChatAuthorizer { chatCenterUIProvider.get() },
        )
    }

    /** The onboarding's steps from the server (`v2/home/onboarding`), in their positions' order. */
    val onboardingRepositoryProvider: Provider<onboarding.OnboardingRepositoryImpl> = DoubleCheck.provider(Provider {
        onboarding.OnboardingRepositoryImpl(onboarding.network.OnboardingNetworkSource(retrofitProvider.get().create(api.OnboardingApi::class.java)),
            app.cart.mapping.OnboardingMapper())
    })
}
