/*
 * Builds a graph of dependency providers from the injected modules once, during construction, and
 * then hands finished objects out on demand. The init block wires each provider to ones built
 * before it. A context holder and an API holder feed the storage, metric and network providers,
 * and a chain of repository factories feeds the presenter and several service factories. Callers
 * use newSfPresenter and newDynatraceUtil for single objects. initSdk builds a client and an
 * SPayApi for the configured environment and stores the results on an SPaySdkApp.
 */
package app.payment3

import analytics.sap.AppUtils
import android.content.Context
import app.common.SdkModule
import ei.DependencyModule
import imaging.ImageRepository
import networking.NetworkModule
import spay.sdk.SPaySdkApp

/**
 * Several parameters share a type (four DependencyModule, three NetworkModule, three SdkModule),
 * so swapping two arguments of the same type still compiles but rewires the graph.
 */
class CheckoutComponent(
    private val appModule: SdkModule,
    private val networkModule: DependencyModule,
    private val apiModule: DependencyModule,
    private val sdkFactory: SdkFactory,
    private val featuresModule: DependencyModule,
    private val sdkModule: SdkModule,
    private val sdkFeatureFlagsModule: DependencyModule,
    private val provideRoomModule: NetworkModule,
    private val provideDynatraceModule: NetworkModule,
    private val provideMetricModule: SdkModule,
    private val interceptorModule: NetworkModule,
    private val context: Context,
    private val certificatePins: List<@JvmSuppressWildcards Any>
): PaymentEventMarker {

    private val self = this

    private val contextHolder: uf.e_2
    private val sslInteractor: bi.a_2<*>
    private val apiHolder: bi.a_2<*>
    private val secureStorage: bi.a_2<*>
    private val metricUtil: bi.a_2<*>
    private val networkFactory: bi.a_2<*>
    private val networkBridge: bi.a_2<*>

    private val features: bi.a_2<*>
    private val sessionStore: bi.a_2<*>

    private val sessionProvider: ServiceFactory
    private val repositoryHolder: ApiServiceFactory
    private val presenterHolder: bi.a_2<*>
    private val wrapperHolder: ApiServiceFactory
    private val sinkHolder: ApiServiceFactory
    private val dynatraceFactory: ModuleFactory
    private val dynatraceHolder: ModuleFactory
    private val featureFlags: ModuleProvider
    private val metricHolder: bi.a_2<*>
    private val helperHolder: ApiServiceFactory

    /**
     * Each assignment reads only fields assigned above it. For example, networkFactory takes
     * secureStorage and metricUtil, and metricUtil takes apiHolder. A line therefore cannot move
     * above the fields it reads.
     */
    init {
        this.contextHolder = uf.e_2.a(this.context)
        this.sslInteractor = uf.c_2.b(ComboProvider(
            this.networkModule,
            this.contextHolder,
            uf.e_2.a(this.certificatePins),
            0
        ))
        this.apiHolder = uf.c_2.b(ValueProvider(this.apiModule, 0))
        this.secureStorage = uf.c_2.b(SdkDependencyProvider(this.provideRoomModule, this.contextHolder, 3))
        this.metricUtil = uf.c_2.b(SdkDependencyProvider(this.featuresModule, this.apiHolder, 2))
        this.networkFactory = uf.c_2.b(ComboProvider(
            this.interceptorModule,
            this.secureStorage,
            this.metricUtil,
            1
        ))
        this.networkBridge = uf.c_2.b(SdkDependencyProvider(this.interceptorModule, this.networkFactory, 0))
        this.features = uf.c_2.b(ValueProvider(this.appModule, 3))
        this.sessionStore = uf.c_2.b(ScopedProvider(this.appModule, this.features, this.apiHolder, 1))
        this.sessionProvider = ServiceFactory(this.apiHolder, 3)
        // repositoryHolder is not wrapped in uf.c_2.b. It nests a ServiceFactoryProvider that
        // combines sslInteractor, a ServiceProvider2 (built over sdkModule, apiHolder,
        // networkBridge and metricUtil) and a ValueProvider on sdkFactory.
        this.repositoryHolder = ApiServiceFactory(
            sdkFactory,
            ServiceFactoryProvider(
                sdkFactory,
                this.sslInteractor,
                ServiceProvider2(
                    sdkFactory,
                    SdkDependencyProvider(this.sdkModule, this.sessionProvider, 1),
                    this.apiHolder,
                    this.networkBridge,
                    this.metricUtil,
                    1
                ),
                ValueProvider(sdkFactory, 5),
                5
            ),
            3
        )
        // newSfPresenter casts this provider's value to ImageRepository, so any other type throws
        // ClassCastException there.
        this.presenterHolder = uf.c_2.b(ComboProvider(
            this.sdkFeatureFlagsModule,
            this.contextHolder,
            this.repositoryHolder,
            2
        ))
        // Both holders share one underlying factory instance
        val repositoryFactory = ApiServiceFactory(
            this.sdkFactory,
            this.repositoryHolder,
            5
        )
        this.wrapperHolder = ApiServiceFactory(
            this.sdkFactory,
            repositoryFactory,
            1
        )
        this.sinkHolder = ApiServiceFactory(
            this.sdkFactory,
            repositoryFactory,
            2
        )
        this.dynatraceFactory = ModuleFactory(this.sdkModule, 1)
        this.dynatraceHolder = ModuleFactory(this.sdkModule, 0)
        this.featureFlags = ModuleProvider(
            this.provideMetricModule,
            ModuleProvider(
                this.provideMetricModule,
                this.contextHolder,
                this.repositoryHolder,
                0
            ),
            ValueProvider(this.provideMetricModule, 4),
            1
        )
        this.metricHolder = uf.c_2.b(ScopedProvider(this.appModule, this.contextHolder, this.features, 0))
        this.helperHolder = ApiServiceFactory(
            this.sdkFactory,
            ApiServiceFactory(
                this.sdkFactory,
                this.repositoryHolder,
                0
            ),
            4
        )
    }

    /**
     * Each call builds a new ImageLoaderHolder from the stored context and presenterHolder's
     * value.
     */
    fun newSfPresenter(): ImageLoaderHolder {
        return ImageLoaderHolder(
            context = this.context,
            sfRepository = this.presenterHolder.get() as ImageRepository
        )
    }

    /**
     * sslInteractor is stored on the application first, the client is built next, and only then is
     * the environment checked. A missing or unknown environment therefore throws after
     * application.sslInteractor is set, and the later application fields stay unassigned.
     */
    fun initSdk(application: SPaySdkApp) {
        application.sslInteractor = this.sslInteractor.get() as TlsTrustProvider
        // The interactor is made from a fresh DynatraceTracker together with the values of
        // apiHolder, networkBridge and metricUtil. The result of applyCertificatePins is later
        // assigned to retrofitBuilder.c.
        val okHttpClient = this.sdkFactory.applyCertificatePins(
            this.sdkFactory.createHttpClientBuilder(
                interceptor = this.sslInteractor.get() as TlsTrustProvider,
                cookieInterceptor = this.sdkFactory.createInteractor(
                    dynatraceHelper = DynatraceTracker(
                        dynatraceUtil = this.self.newDynatraceUtil()
                    ),
                    userAgentInterceptor = this.apiHolder.get() as PaymentStateSink,
                    qrCodeUtil = this.networkBridge.get() as CookieInterceptor,
                    permissionsHandler = this.metricUtil.get() as MetricUtil
                ),
                baseUrlProvider = ej.c_2(androidx.datastore.preferences.protobuf.h_2(0))
                    .also { it.c = ej.a_2.BODY }
            )
        )
        // 0 means no environment is set
        val environment = AppUtils.environment
        if (environment == 0) {
            throw NullPointerException()
        }
        // The value is shifted down by one before matching. Environment 1 picks the first base
        // URL, 4 and 5 share one URL, and 6 and 7 share another. Anything above 7 or below 0
        // throws NoWhenBranchMatchedException.
        val baseUrl = when (environment - 1) {
            0 -> "https://prod.api.example/"
            1 -> "https://stage1.api.example/"
            2 -> "https://stage2.api.example/"
            3, 4 -> "https://api.mocki.io/v2/MOCK_ID/"
            5, 6 -> "https://stage3.api.example/"
            else -> throw NoWhenBranchMatchedException()
        }
        val retrofitBuilder = ug.c_2(1)
        retrofitBuilder.c(baseUrl)
        retrofitBuilder.c = okHttpClient
        (retrofitBuilder.e as MutableList<Any?>).add(mk.a_2.d(com.google.gson.k_2()))
        val retrofit = retrofitBuilder.d()
        val sPayApi = retrofit.b(SPayApi::class.java)
        ya.d_2.h(sPayApi)
        // metricUtil's provider is read here and again for application.metricUtil below.
        application.initRepository = RemoteConfigRepository(
            repository = sPayApi,
            mapper = ThrowableToErrorEntityMapper(),
            apiResponseErrorMapper = ApiResponseErrorMapper(),
            metricUtil = this.metricUtil.get() as MetricUtil
        )
        application.metricUtil = this.metricUtil.get() as MetricUtil
        application.featuresHandler = this.features.get() as ResponseHolder
        application.secureSharedPreferences = this.secureStorage.get() as EncryptedPrefs
        application.helperManager = this.sessionStore.get() as CardListState
    }

    /**
     * Builds a new DynatraceUtil on each call; initSdk calls this through self when it builds its
     * DynatraceTracker.
     */
    fun newDynatraceUtil(): DynatraceUtil {
        return DynatraceUtil(this.apiHolder.get() as PaymentStateSink)
    }
}
