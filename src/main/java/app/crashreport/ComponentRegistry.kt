/*
 * Stores seven untyped slots (primary through septenary) and an integer kind, and each constructor
 * fills those slots for one unrelated role: device parameter providers, a dependency-checking view
 * over a component, Crashlytics directories, a tooltip window, checkout UI mapping, entry and
 * identifier builders, or plain value holders. No method checks kind. Each method casts the slots
 * to the types its matching constructor stored, so calling it on an instance built another way
 * throws ClassCastException. The overrides a through h work with the component-and-container
 * constructor, and toOrderModel works with the seven-mapper constructor. closeAll and finalize
 * belong to the provider-building constructor, and the file helpers to the Context-and-kind
 * constructor.
 */
package app.crashreport

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Rect
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import auth.AuthRepository
import app.product.ProductLabel
import c2.e0_2
import checkout.Checkout
import checkoutmappers.PaymentMethodsWithCardsMapper
import checkoutui.ApplyButtonUiModel
import app.checkout.model.BonusesForOrderUiModel
import checkoutui.CheckoutErrorType
import checkoutui.CheckoutErrorUiModel
import checkoutui.CheckoutUiModel
import checkoutui.ContactInformationUiModel
import checkoutui.DeliveryKind
import checkoutui.DeliveryUiModel
import checkoutui.FieldUiModel
import checkoutui.NoticeUiModel
import checkoutui.PayButtonUiModel
import checkoutui.PaymentMethodsUiModel
import checkoutui.PromoCodeState
import app.checkout.model.PromoCodeUiModel
import app.checkout.model.SummaryUiModel
import colors.ColorParser
import com.google.firebase.components.DependencyException
import app.payment3.CachedListParams
import app.cart.ui2.DeliveryTimeFormatter
import device.ActiveProvider
import device.ApplicationParameterProvider
import device.BuildParameterProvider
import device.CellInfoProvider
import device.CheckedProvider
import device.CompositeParameterProvider
import device.ConfiguredParameterProvider
import device.ConfiguredPermissionProvider
import device.ConstantParameterProvider
import device.ContextParameterProvider
import device.ContextSource
import device.DefaultParameterProvider
import device.DefaultProviderSettings
import device.DeviceHelpers
import device.EmptyParameterProvider
import device.LastLocationProvider
import device.LocaleParameterProvider
import device.LocationParameterProvider
import device.LocationSourceProvider
import device.LocationStatusProvider
import device.NetworkParameterProvider
import device.PackageParameterProvider
import device.ParameterProvider
import device.PermissionCheckers
import device.PermissionParameterProvider
import device.PermissionedContextProvider
import device.PermissionedParameterProvider
import device.PhoneParameterProvider
import device.ProtectedParameterProvider
import device.ProviderOptions
import device.ProviderSettings
import device.RadioParameterProvider
import device.ReleasableProvider
import device.ResourceParameterProvider
import device.RestrictedParameterProvider
import device.ScreenParameterProvider
import device.SettingsParameterProvider
import device.SimParameterProvider
import device.SimStateProvider
import device.SourceBackedProvider
import device.SourceParameterProvider
import device.StorageParameterProvider
import device.SystemParameterProvider
import device.TelephonyParameterProvider
import device.ValueCache
import device.ValueStore
import device.WrappingParameterProvider
import device.d1_2
import errors.ProviderCheckException
import app.runner.q_2
import java.io.File
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import app.cart6.MultiLambda
import mappers.SharedUiMapper
import oc.l0_2
import orders.GetHomeWidgetsUseCase
import orders.UpdateActiveOrderUseCase
import parameters.ParameterType
import parameters.ParameterTypeComparator
import parameters.TimePeriod
import payment.PaymentMethods
import payment.PaymentType
import pipeline.PipelineSettings
import pipeline.PipelineStage
import app.price.ui.PriceUiModel
import profile.UserProfileRepository
import ru.av.vkusomania.R
import app.order.DeliveryType
import sources.SourceHandle
import sync.SyncProductsDataUseCase
import sync.SyncStampProductsUseCase
import sync.SyncStoriesUseCase
import tasks.RegistryTask
import uimappers.CheckoutSectionMapper
import validation.InvalidField
import validation.ValidField

class ComponentRegistry : gc.b_2 {
    /**
     * The first of seven generic slots, whose type depends on the constructor that ran. For
     * example it holds a Context for kind 2, the read-only set of declared direct dependencies for
     * kind 5, and a String identifier for the Crashlytics and entry-building roles.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var quaternary: Any? = null
    @JvmField
    var quinary: Any? = null
    @JvmField
    var senary: Any? = null
    @JvmField
    var septenary: Any? = null
    /**
     * Records which constructor shaped the slots, and finalize reads it so that only kind 2
     * releases providers. Most constructors set a fixed value. The Int constructor and the
     * Context-and-kind constructor store whatever kind they are given.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Only kind 9 gets the preset values below: three Long values and the Int 10 in quaternary.
     * Any other kind returns with every slot still null.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 9) {
            return
        }
        primary = 10000000000L
        secondary = 30000000000L
        tertiary = 300000000000L
        quaternary = 10
    }

    constructor(
        title: String,
        body: String,
        uri: Uri?,
        action: String?,
        data: Map<*, *>?,
        channel: String?,
        tag: String?
    ) {
        // Kind 13 keeps the message fields in slot order: title, body, uri, action, data, channel,
        // tag.
        kind = 13
        primary = title
        secondary = body
        tertiary = uri
        quaternary = action
        quinary = data
        senary = channel
        septenary = tag
    }

    /**
     * Copies the seven fields a through g of the entry into the slots in the same order buildEntry
     * reads them back. An entry can therefore be loaded, changed through setRegistrationStatus,
     * and rebuilt.
     */
    constructor(entry: kd.a_2) {
        kind = 8
        primary = entry.a
        secondary = entry.b
        tertiary = entry.c
        quaternary = entry.d
        quinary = entry.e
        senary = entry.f
        septenary = entry.g
    }

    constructor(
        deliveryAddressMapper: DeliveryTimeFormatter,
        contactInformationMapper: CheckoutSectionMapper,
        summaryMapper: SharedUiMapper,
        promoCodeToPromoCodeUiModel: SharedUiMapper,
        paymentMethodsWithCardsMapper: PaymentMethodsWithCardsMapper,
        bonusesForOrderToBonusesForOrderUiModelMapper: CheckoutSectionMapper,
        orderFeaturesToOrderFeaturesUiModelMapper: SharedUiMapper
    ) {
        // Kind 12 stores the checkout mappers. toOrderModel reads primary as the
        // DeliveryTimeFormatter and quinary as the PaymentMethodsWithCardsMapper.
        kind = 12
        primary = deliveryAddressMapper
        secondary = contactInformationMapper
        tertiary = summaryMapper
        quaternary = promoCodeToPromoCodeUiModel
        quinary = paymentMethodsWithCardsMapper
        senary = bonusesForOrderToBonusesForOrderUiModelMapper
        septenary = orderFeaturesToOrderFeaturesUiModelMapper
    }

    constructor(
        authRepository: AuthRepository,
        syncProductsDataUseCase: SyncProductsDataUseCase,
        syncStoriesUseCase: SyncStoriesUseCase,
        syncStampProductsUseCase: SyncStampProductsUseCase,
        userProfileRepository: UserProfileRepository,
        updateActiveOrderUseCase: UpdateActiveOrderUseCase,
        getHomeWidgetsUseCase: GetHomeWidgetsUseCase
    ) {
        // Kind 11 keeps these seven collaborators in the slots in the order given.
        kind = 11
        primary = authRepository
        secondary = syncProductsDataUseCase
        tertiary = syncStoriesUseCase
        quaternary = syncStampProductsUseCase
        quinary = userProfileRepository
        senary = updateActiveOrderUseCase
        septenary = getHomeWidgetsUseCase
    }

    // Builds one provider per configured parameter type and keeps the active ones that pass their check.
    constructor(
        context: Context,
        config: CachedListParams,
        settings: DefaultProviderSettings,
        contextSource: ContextSource,
        options: ProviderOptions
    ) {
        // The inputs are stored first because the loop below reads them back from the slots by
        // casting. tertiary must also be a ProviderSettings for that cast to succeed.
        kind = 2
        primary = context
        secondary = config
        tertiary = settings
        quaternary = contextSource
        quinary = options
        // Using a TreeMap with ParameterTypeComparator(0) means providers are later verified,
        // listed and released in that comparator's order, not in hash order.
        val map = TreeMap<ParameterType, ParameterProvider>(ParameterTypeComparator(0))
        val configuredParams = secondary as CachedListParams
        // Copying parameterTypes into a HashSet drops repeated types, so each type gets exactly
        // one provider even if the config lists it more than once.
        for (type in HashSet<ParameterType>(configuredParams.parameterTypes)) {
            val appContext = primary as Context
            val params = secondary as CachedListParams
            val providerSettings = tertiary as ProviderSettings
            val source = quaternary as ContextSource
            val period = TimePeriod.TWO_DAYS
            // The adapter and system services are fetched again for every type, even when that
            // type's provider ignores them. Any service that getSystemService returns as null is
            // passed on unchanged to the providers that take it.
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            val wifiManager = appContext.getSystemService("wifi") as WifiManager?
            val telephonyManager = appContext.getSystemService("phone") as TelephonyManager?
            val locationManager = appContext.getSystemService("location") as LocationManager?
            val connectivityManager = appContext.getSystemService("connectivity") as ConnectivityManager?
            val stateSource = ContextSource(appContext, 5)
            // Double-checked locking on the DeviceHelpers class creates the shared ValueStore
            // once. The second null check inside the lock stops two threads that both saw null
            // from each creating a store.
            if (DeviceHelpers.valueStore == null) {
                synchronized(DeviceHelpers::class.java) {
                    if (DeviceHelpers.valueStore == null) {
                        val storeBackend = td.b_2(29)
                        DeviceHelpers.valueStore = ValueStore(storeBackend)
                    }
                }
            }
            val store = DeviceHelpers.valueStore
            // valueCache and cacheSource are consumed only by case 22, the
            // CompositeParameterProvider.
            val valueCache = ValueCache(appContext, store)
            val cacheSource = ContextSource(appContext, 2)
            // The type's ordinal is first mapped through the d1_2 switch table, so the case
            // numbers are table values and not ordinals. Any table value outside 1 to 63 reaches
            // else, and the IllegalArgumentException aborts the whole constructor.
            val provider: ParameterProvider = when (d1_2.`$SwitchMap$v21$d_2`[type.ordinal]) {
                1 -> ContextParameterProvider(appContext, 2)
                2 -> ContextParameterProvider(appContext, 5)
                3 -> ConfiguredParameterProvider(appContext, params)
                4 -> PermissionedParameterProvider(appContext, PermissionCheckers.create(1, appContext), 1)
                5 -> CellInfoProvider(appContext, PermissionCheckers.create(1, appContext), telephonyManager, params)
                6 -> ConstantParameterProvider()
                7 -> TelephonyParameterProvider(appContext, telephonyManager, 0)
                8 -> TelephonyParameterProvider(appContext, telephonyManager, 1)
                9 -> RadioParameterProvider(appContext, telephonyManager, 0)
                10 -> SystemParameterProvider(10)
                11 -> RadioParameterProvider(appContext, bluetoothAdapter)
                12 -> SystemParameterProvider(12)
                13 -> SystemParameterProvider(2)
                14 -> SystemParameterProvider(5)
                15 -> SimParameterProvider(appContext, telephonyManager, 1)
                16 -> SimParameterProvider(appContext, telephonyManager, 0)
                17 -> ContextParameterProvider(appContext, 1)
                18 -> RadioParameterProvider(appContext, telephonyManager, 1)
                19 -> RadioParameterProvider(appContext, telephonyManager, 2)
                20 -> PermissionParameterProvider(PermissionCheckers.create(2, appContext), 2)
                21 -> SystemParameterProvider(3)
                22 -> CompositeParameterProvider(appContext, valueCache, cacheSource, providerSettings, source)
                23 -> SystemParameterProvider(13)
                24 -> PermissionedParameterProvider(appContext, PermissionCheckers.create(2, appContext), 0)
                25 -> ProtectedParameterProvider(appContext, PermissionCheckers.create(2, appContext), 1)
                26 -> ProtectedParameterProvider(appContext, PermissionCheckers.create(2, appContext), 0)
                27 -> ContextParameterProvider(appContext, 4)
                28 -> {
                    // One checker from PermissionCheckers.create(2, ...) is shared by all nine
                    // location sub-providers, while the outer LocationParameterProvider gets its
                    // own create(1, ...) checker. Every one of them uses the TWO_DAYS period.
                    val checker = PermissionCheckers.create(2, appContext)
                    LocationParameterProvider(
                        appContext, PermissionCheckers.create(1, appContext), period, locationManager,
                        LocationSourceProvider(appContext, checker, locationManager, period, 6),
                        LocationSourceProvider(appContext, checker, locationManager, period, 5),
                        LastLocationProvider(appContext, checker, locationManager, period),
                        LocationSourceProvider(appContext, checker, locationManager, period, 1),
                        LocationSourceProvider(appContext, checker, locationManager, period, 0),
                        LocationSourceProvider(appContext, checker, locationManager, period, 3),
                        LocationSourceProvider(appContext, checker, locationManager, period, 4),
                        LocationStatusProvider(appContext, locationManager),
                        LocationSourceProvider(appContext, checker, locationManager, period, 2)
                    )
                }
                29 -> ApplicationParameterProvider(appContext)
                30 -> SystemParameterProvider(0)
                31 -> SystemParameterProvider(1)
                32 -> SystemParameterProvider(9)
                33 -> SystemParameterProvider(6)
                34 -> SystemParameterProvider(4)
                35 -> SettingsParameterProvider(appContext, params)
                36 -> ConfiguredPermissionProvider(appContext, PermissionCheckers.create(1, appContext), params)
                37 -> SourceParameterProvider(PermissionCheckers.create(1, appContext))
                38 -> PermissionParameterProvider(PermissionCheckers.create(1, appContext), 1)
                39 -> ContextParameterProvider(appContext, 7)
                40 -> EmptyParameterProvider()
                41 -> SimStateProvider(PermissionCheckers.create(1, appContext), telephonyManager)
                42 -> PhoneParameterProvider(appContext, PermissionCheckers.create(1, appContext), telephonyManager)
                43 -> SourceParameterProvider(connectivityManager)
                44 -> PermissionParameterProvider(PermissionCheckers.create(1, appContext), 0)
                45 -> SystemParameterProvider(7)
                46 -> SystemParameterProvider(8)
                47 -> NetworkParameterProvider(connectivityManager)
                48 -> StorageParameterProvider(appContext)
                49 -> WrappingParameterProvider(StorageParameterProvider(appContext))
                50 -> SystemParameterProvider(11)
                51 -> RestrictedParameterProvider(appContext, PermissionCheckers.create(1, appContext), params)
                52 -> ScreenParameterProvider(appContext)
                53 -> PackageParameterProvider(appContext)
                54 -> BuildParameterProvider(appContext)
                55 -> PermissionedContextProvider(appContext, PermissionCheckers.create(1, appContext))
                56 -> ContextParameterProvider(appContext, 0)
                57 -> LocaleParameterProvider(appContext)
                58 -> SourceParameterProvider(stateSource)
                59 -> SourceBackedProvider(stateSource)
                60 -> ResourceParameterProvider(appContext)
                61 -> ContextParameterProvider(appContext, 6)
                62 -> DefaultParameterProvider()
                63 -> ContextParameterProvider(appContext, 3)
                else -> throw IllegalArgumentException("Not found provider for parameter type: $type")
            }
            map[type] = provider
        }
        // The complete map is stored before filtering, so closeAll later reaches every
        // ReleasableProvider, including providers left out of the active list.
        septenary = map
        // Only ActiveProvider instances are candidates. A candidate that is also a CheckedProvider
        // must pass verify(). A ProviderCheckException skips just that provider, while any other
        // exception from verify propagates out of the constructor.
        val activeProviders = ArrayList<ActiveProvider>()
        for (provider in (septenary as Map<*, ParameterProvider>).values) {
            if (provider is ActiveProvider) {
                if (provider is CheckedProvider) {
                    try {
                        provider.verify()
                    } catch (e: ProviderCheckException) {
                        continue
                    }
                }
                activeProviders.add(provider)
            }
        }
        // The active list keeps the comparator order of the map it was filtered from.
        senary = activeProviders
    }

    /**
     * Delegates to the single-argument constructor, so the result is a kind 10 instance.
     */
    constructor(application: pg.d_2, flags: Int) : this(application)

    constructor(application: pg.d_2) {
        // Copies the seven fields a through g of the application value into the slots in order.
        kind = 10
        primary = application.a
        secondary = application.b
        tertiary = application.c
        quaternary = application.d
        quinary = application.e
        senary = application.f
        septenary = application.g
    }

    // Splits the component's dependencies by injection kind so only declared ones can be requested.
    constructor(component: gc.a_2, container: gc.h_2) {
        kind = 5
        val directDependencies = HashSet<Any?>()
        val providerDependencies = HashSet<Any?>()
        val deferredDependencies = HashSet<Any?>()
        val setDependencies = HashSet<Any?>()
        val setProviderDependencies = HashSet<Any?>()
        // Each dependency lands in exactly one set. Injection 0 means direct, or set when
        // dependency.a() is true. Injection 2 means deferred. Any other injection value means
        // provider, or set provider when a() is true. For example, injection 1 with a() false goes
        // to providerDependencies.
        for (dependency in component.c as Set<gc.k_2>) {
            val injection = dependency.c
            val qualified = dependency.a
            if (injection == 0) {
                if (dependency.a()) {
                    setDependencies.add(qualified)
                    continue
                }
                directDependencies.add(qualified)
                continue
            }
            if (injection == 2) {
                deferredDependencies.add(qualified)
                continue
            }
            if (dependency.a()) {
                setProviderDependencies.add(qualified)
                continue
            }
            providerDependencies.add(qualified)
        }
        // When component.g is non-empty, the fd.a_2 key is added to the direct set. A request for
        // fd.a_2 through a(type) then passes the check and gets wrapped with these values.
        val publishedEvents = component.g as Set<*>
        if (!publishedEvents.isEmpty()) {
            directDependencies.add(q_2.a(fd.a_2::class.java))
        }
        // These are read-only views over local sets, so the declarations fixed here are what every
        // later check compares against.
        primary = Collections.unmodifiableSet(directDependencies)
        secondary = Collections.unmodifiableSet(providerDependencies)
        tertiary = Collections.unmodifiableSet(deferredDependencies)
        quaternary = Collections.unmodifiableSet(setDependencies)
        quinary = Collections.unmodifiableSet(setProviderDependencies)
        senary = publishedEvents
        // The container answers every request that passes one of the declaration checks below.
        septenary = container
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        if (kind != 1) {
            primary = (SharedUiMapper.contextDetails.L(context) as oc.f1_2).a
            secondary = context.filesDir
            val directoryName: String
            if (!(primary as String).isEmpty()) {
                val builder = StringBuilder(".crashlytics.v3").append(File.separator)
                val identifier = primary as String
                directoryName = builder.append(
                    if (identifier.length > 40) mc.f_2.H(identifier)
                    else identifier.replace(Regex("[^a-zA-Z0-9.]"), "_")
                ).toString()
            } else {
                directoryName = ".com.google.firebase.crashlytics.files.v1"
            }
            val rootDirectory = File(secondary as File, directoryName)
            ensureDirectory(rootDirectory)
            tertiary = rootDirectory
            val sessionsDirectory = File(tertiary as File, "open-sessions")
            ensureDirectory(sessionsDirectory)
            quaternary = sessionsDirectory
            val reportsDirectory = File(tertiary as File, "reports")
            ensureDirectory(reportsDirectory)
            quinary = reportsDirectory
            val priorityReportsDirectory = File(tertiary as File, "priority-reports")
            ensureDirectory(priorityReportsDirectory)
            senary = priorityReportsDirectory
            val nativeReportsDirectory = File(tertiary as File, "native-reports")
            ensureDirectory(nativeReportsDirectory)
            septenary = nativeReportsDirectory
            return
        }
        quaternary = WindowManager.LayoutParams()
        quinary = Rect()
        senary = IntArray(2)
        septenary = IntArray(2)
        primary = context
        val view = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null)
        secondary = view
        tertiary = view.findViewById<View>(R.id.message) as TextView?
        (quaternary as WindowManager.LayoutParams).setTitle(ComponentRegistry::class.java.simpleName)
        (quaternary as WindowManager.LayoutParams).packageName = (primary as Context).packageName
        val layoutParams = quaternary as WindowManager.LayoutParams
        layoutParams.type = 1002
        layoutParams.width = -2
        layoutParams.height = -2
        layoutParams.format = -3
        layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip
        layoutParams.flags = 24
    }

    constructor(identifier: String, store: ComponentRegistry, backgroundWorker: nd.u_2) {
        kind = 6
        quaternary = e0_2(this, false)
        quinary = e0_2(this, true)
        senary = q9.d_2(0)
        septenary = AtomicMarkableReference<Any?>(null, false)
        primary = identifier
        secondary = nc.g_2(store)
        tertiary = backgroundWorker
    }

    constructor(entry: kd.a_2, flags: Int) : this(entry)

    constructor(
        primarySource: SourceHandle,
        secondarySource: SourceHandle,
        tertiarySource: SourceHandle,
        quaternarySource: SourceHandle,
        stage: PipelineStage,
        stageSettings: PipelineSettings
    ) {
        kind = 3
        septenary = DeviceHelpers.debounce(150, RegistryTask(this, 3))
        primary = primarySource
        secondary = secondarySource
        tertiary = tertiarySource
        quaternary = quaternarySource
        quinary = stage
        senary = stageSettings
    }

    /**
     * An undeclared direct type throws DependencyException before the container is asked. The wrap
     * further down uses class equality, so only a request for fd.a_2 itself is wrapped, not a
     * subtype.
     */
    override fun a(type: Class<*>): Any? {
        if (!(primary as Set<*>).contains(q_2.a(type))) {
            val message = String.format("Attempting to request an undeclared dependency %s.", type)
            throw DependencyException(message)
        }
        val dependency = (septenary as gc.b_2).a(type)
        if (type != fd.a_2::class.java) {
            return dependency
        }
        // The container's value must still be an fd.a_2, or this cast throws. The caller gets a
        // gc.r_2 that passes the component's published events (senary) on to that value.
        dependency as fd.a_2
        return gc.r_2(senary as Set<*>, dependency)
    }

    /**
     * Converts the class with q_2.a and goes through d, so it obeys the provider declarations held
     * in secondary.
     */
    override fun b(type: Class<*>): id.c_2 {
        return d(q_2.a(type))
    }

    /**
     * Deferred requests are checked against tertiary, the set filled from dependencies with
     * injection 2.
     */
    override fun c(qualified: q_2): id.b_2 {
        if (!(tertiary as Set<*>).contains(qualified)) {
            throw DependencyException(
                String.format("Attempting to request an undeclared dependency Deferred<%s>.", qualified)
            )
        }
        return (septenary as gc.b_2).c(qualified)
    }

    /**
     * Provider requests are checked against secondary. That set holds the non-set dependencies
     * whose injection is neither 0 nor 2.
     */
    override fun d(qualified: q_2): id.c_2 {
        if (!(secondary as Set<*>).contains(qualified)) {
            throw DependencyException(
                String.format("Attempting to request an undeclared dependency Provider<%s>.", qualified)
            )
        }
        return (septenary as gc.b_2).d(qualified)
    }

    /**
     * Same check as a, but by key: the key must be in primary, the direct set. Unlike a, the
     * result is never wrapped.
     */
    override fun e(qualified: q_2): Any? {
        if (!(primary as Set<*>).contains(qualified)) {
            throw DependencyException(String.format("Attempting to request an undeclared dependency %s.", qualified))
        }
        return (septenary as gc.b_2).e(qualified)
    }

    /**
     * Set requests are checked against quaternary, the set filled from injection 0 dependencies
     * where a() is true.
     */
    override fun f(qualified: q_2): Set<*> {
        if (!(quaternary as Set<*>).contains(qualified)) {
            throw DependencyException(String.format("Attempting to request an undeclared dependency Set<%s>.", qualified))
        }
        return (septenary as gc.b_2).f(qualified)
    }

    /**
     * Only kind 2 instances keep a provider map in septenary, so only they call closeAll. For
     * other kinds septenary may be null or something other than a Map, and closeAll would fail on
     * it.
     */
    @Throws(Throwable::class)
    fun finalize() {
        when (kind) {
            2 -> closeAll()
            else -> {}
        }
    }

    /**
     * Provider-of-set requests are checked against quinary, the set filled from dependencies with
     * injection other than 0 and 2 where a() is true.
     */
    override fun g(qualified: q_2): id.c_2 {
        if (!(quinary as Set<*>).contains(qualified)) {
            throw DependencyException(
                String.format("Attempting to request an undeclared dependency Provider<Set<%s>>.", qualified)
            )
        }
        return (septenary as gc.b_2).g(qualified)
    }

    /**
     * Converts the class with q_2.a and goes through c, so it obeys the deferred declarations held
     * in tertiary.
     */
    override fun h(type: Class<*>): id.b_2 {
        return c(q_2.a(type))
    }

    fun buildEntry(): kd.a_2 {
        // Collects the name of every missing required slot before throwing, so one exception lists
        // all of them. For example, with secondary set but quinary and senary null, the message is
        // "Missing required properties: expiresInSecs tokenCreationEpochInSecs". The other four
        // slots may be null.
        var missing: String
        if (secondary as kd.c_2? == null) {
            missing = " registrationStatus"
        } else {
            missing = ""
        }
        if (quinary as Long? == null) {
            missing = missing + " expiresInSecs"
        }
        if (senary as Long? == null) {
            missing = missing + " tokenCreationEpochInSecs"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        // The argument order mirrors the kd.a_2 constructor above, so an entry round-trips through
        // the slots unchanged.
        return kd.a_2(
            primary as String?,
            secondary as kd.c_2?,
            tertiary as String?,
            quaternary as String?,
            quinary as Long?,
            senary as Long?,
            septenary as String?
        )
    }

    fun buildIdentifiers(): l0_2 {
        // Only primary and secondary are required. tertiary and quinary through septenary may be
        // null, and quaternary is handed to a1.k_2.y rather than to the result.
        val identifier = primary as String?
        if (identifier != null) {
            val version = secondary as String?
            if (version != null) {
                val displayVersion = tertiary as String?
                a1.k_2.y(quaternary)
                val installationUuid = quinary as String?
                val developmentPlatform = senary as String?
                val developmentPlatformVersion = septenary as String?
                return l0_2(identifier, version, displayVersion, installationUuid, developmentPlatform, developmentPlatformVersion)
            }
        }
        // The error names every missing required slot. For example, with both primary and
        // secondary null, the message ends in " identifier version".
        val builder = StringBuilder()
        if (primary as String? == null) {
            builder.append(" identifier")
        }
        if (secondary as String? == null) {
            builder.append(" version")
        }
        throw IllegalStateException("Missing required properties:" + builder)
    }

    fun deleteOldFileSystem(name: String) {
        // The name is resolved against secondary, which the Context constructor sets to filesDir.
        // The log line is written only when the top-level delete succeeds.
        val targetFile = File(secondary as File, name)
        if (targetFile.exists() && deleteRecursively(targetFile)) {
            td.b_2.i.o("Deleted previous Crashlytics file system: ${targetFile.path}", null)
        }
    }

    fun getFile(directoryName: String, fileName: String): File {
        // Files go under quaternary, the open-sessions directory. mkdirs creates the subfolder on
        // first use and does nothing when it already exists, and the returned file itself is not
        // created.
        val sessionsDirectory = quaternary as File
        val parent = File(sessionsDirectory, directoryName)
        parent.mkdirs()
        return File(parent, fileName)
    }

    fun toOrderModel(source: Checkout): CheckoutUiModel {
        // Reads the kind 12 slots: quinary for payment mapping and primary for delivery text,
        // whose context also supplies every string and plural resource below. Each section is
        // built on its own and all are assembled at the end.
        val paymentMapper = quinary as PaymentMethodsWithCardsMapper
        val cards = source.cards
        val params = com.bumptech.glide.manager.s_2(cards, source, true)
        // Payment methods are mapped by invoking MultiLambda(14, mapper, params) on
        // source.paymentMethods, and the result must be a PaymentMethods or the cast throws.
        val paymentMethods = MultiLambda(14, paymentMapper, params).invoke(source.paymentMethods) as PaymentMethods
        val paymentMethodsUi = PaymentMethodsUiModel(paymentMethods)
        val orderId = source.id
        val deliveryMapper = primary as DeliveryTimeFormatter
        val delivery = source.delivery
        val deliveryId = delivery.id
        val deliveryTitle = delivery.title
        val deliveryType = delivery.type
        val context = deliveryMapper.context
        // Text supplied by the checkout wins. Otherwise an express delivery shows a minutes
        // plural, and other deliveries show the slot range. For example, with start and end on the
        // same day this reads "<day>, 10:00 - 12:00". When the days differ it reads "<day1>, 22:00
        // - <day2>, 01:00".
        val deliveryTime: String = source.deliveryTimeText ?: run {
            val timeSlot = delivery.timeSlot
            if (deliveryType == DeliveryType.EXPRESS_DELIVERY) {
                var minutes: Number? = delivery.deliveryMinutes
                if (minutes == null) {
                    minutes = if (timeSlot != null) {
                        // Without deliveryMinutes, the slot length is used. toMinutes truncates,
                        // so a slot of 44 minutes 59 seconds counts as 44.
                        TimeUnit.MILLISECONDS.toMinutes(timeSlot.end.time - timeSlot.start.time).toInt()
                    } else {
                        null
                    }
                }
                val text: String? = if (minutes != null) {
                    val count = minutes.toInt()
                    val resources = context.resources
                    resources.getQuantityString(R.plurals.delivery_time, count, count)
                } else {
                    null
                }
                // An express delivery with neither minutes nor a time slot shows an empty string.
                text ?: ""
            } else if (timeSlot != null) {
                val start = timeSlot.start
                val startDay = deliveryMapper.formatDay(start, context)
                val timeFormat = deliveryMapper.timeFormat
                val startText = startDay + ", " + timeFormat.format(start)
                val end = timeSlot.end
                val endDay = deliveryMapper.formatDay(end, context)
                val endTime = timeFormat.format(end)
                startText + " - " + (if (endDay != startDay) endDay + ", " + endTime else endTime)
            } else {
                ""
            }
        }

        val address = delivery.address
        // A missing address gives empty field values and isPrivateHouse false, so the delivery
        // section is still built.
        val isPrivateHouse = address?.isPrivateHouse ?: false
        val apartment = address?.apartment ?: ""
        val requiredFieldError = context.getString(R.string.checkout_error_invalid_required_field)
        // The error text and the field state come from the same isAddressValid check. Only the
        // apartment field carries an error.
        val apartmentError = if (DeliveryTimeFormatter.isAddressValid(delivery)) null else requiredFieldError
        val apartmentState = if (!DeliveryTimeFormatter.isAddressValid(delivery)) InvalidField() else ValidField
        val apartmentField = FieldUiModel(apartment, null, apartmentError, apartmentState)
        val entranceField = FieldUiModel(address?.entrance ?: "")
        val floorField = FieldUiModel(address?.floor ?: "")
        val intercomField = FieldUiModel(address?.intercom ?: "")
        // The mapping relies on the declaration order of DeliveryType: ordinals 0, 1 and 2 become
        // DELIVERY, FAST_DELIVERY and PICKUP. Any further constant throws
        // NoWhenBranchMatchedException.
        val deliveryKind = when (deliveryType.ordinal) {
            0 -> DeliveryKind.DELIVERY
            1 -> DeliveryKind.FAST_DELIVERY
            2 -> DeliveryKind.PICKUP
            else -> throw NoWhenBranchMatchedException()
        }
        val deliveryUi = DeviceHelpers.prepare(
            DeliveryUiModel(
                deliveryId,
                deliveryTitle,
                deliveryTime,
                isPrivateHouse,
                apartmentField,
                entranceField,
                floorField,
                intercomField,
                true,
                deliveryKind,
                delivery.location
            )
        )

        val contact = source.contactInformation
        val phone = contact.phone
        // The phone is passed twice to FieldUiModel.
        val phoneField = FieldUiModel(phone, phone)
        // A name or phone made only of whitespace counts as missing for these flags.
        val hasName = !contact.name.isBlank()
        val nameField = FieldUiModel(contact.name)
        val hasPhone = !contact.phone.isBlank()
        val contactUi = ContactInformationUiModel(phoneField, hasName, nameField, hasPhone)

        val promoCode = source.promoCode
        val code = promoCode.code
        val codeText = code ?: ""
        val hasCode = code != null && !code.isBlank()
        val promoError = promoCode.error
        val isApplied = promoCode.isApplied
        // The checks run in priority order. For example, code "SALE" with no error and not applied
        // gives READY, and an applied code gives ACCEPTED even when an error is present. A code
        // with an error that is not applied gives ERROR, and a null code with no error gives
        // EMPTY.
        val promoState = if (hasCode && promoError.isNullOrBlank() && !isApplied) {
            PromoCodeState.READY
        } else if (isApplied) {
            PromoCodeState.ACCEPTED
        } else if (!promoError.isNullOrBlank()) {
            PromoCodeState.ERROR
        } else {
            PromoCodeState.EMPTY
        }
        val promoUi = PromoCodeUiModel(codeText, promoState, promoError)

        val summary = source.summary
        val itemsTotal = PriceUiModel(summary.itemsTotal.amount)
        val deliveryCost = PriceUiModel(summary.deliveryCost.amount)
        val discount = PriceUiModel(summary.discount.amount)
        val serviceFee = PriceUiModel(summary.serviceFee.amount)
        val bonusPoints = summary.bonusPoints
        // The bonus points are converted through Int, so any fractional part is dropped before the
        // value becomes a Double.
        val bonusPointsUi = if (bonusPoints != null) PriceUiModel(bonusPoints.toInt().toDouble()) else null
        val promoDiscount = summary.promoDiscount
        val promoDiscountUi = if (promoDiscount != null) PriceUiModel(promoDiscount.amount) else null
        val total = PriceUiModel(summary.total.amount)
        val summaryUi = SummaryUiModel(
            itemsTotal,
            deliveryCost,
            discount,
            serviceFee,
            promoDiscountUi,
            bonusPointsUi,
            total,
            summary.itemsCount,
            false,
            true
        )

        // Only these error types are shown on the checkout screen.
        val error = source.errors.firstOrNull {
            // The filter uses the raw ordinal of the error type, while the mapping below goes
            // through the $EnumSwitchMapping$0 table. Only the first matching error is shown, and
            // later ones are ignored.
            val ordinal = it.type.ordinal
            ordinal == 3 || ordinal == 4 || ordinal in 8..12
        }
        val errorUi = if (error != null) {
            val mapping = checkoutmappers.a_2.`$EnumSwitchMapping$0`
            val errorType = error.type
            // Worked cases by table value. Value 1 gives ALCOHOL_SMOKING_ERROR with the title
            // prepended and no action. Values 2 and 3 give TIMESLOT_ERROR with R.string.change.
            // Values 4, 5 and 7 give OTHER with no action.
            val type = when (mapping[errorType.ordinal]) {
                1 -> CheckoutErrorType.ALCOHOL_SMOKING_ERROR
                2, 3 -> CheckoutErrorType.TIMESLOT_ERROR
                else -> CheckoutErrorType.OTHER
            }
            var message = error.message
            when (mapping[errorType.ordinal]) {
                1 -> message = "${error.title} $message"
                else -> {}
            }
            val icon: Int? = R.drawable.ic_24_info
            val action: Int? = when (mapping[errorType.ordinal]) {
                1, 4, 5, 7 -> null
                else -> R.string.change
            }
            CheckoutErrorUiModel(type, message, icon, action, false)
        } else {
            null
        }

        val bonuses = source.bonuses
        val bonusUi = if (bonuses != null) {
            val amount = bonuses.amount
            val colors: ProductLabel? = bonuses.colors
            // Each color falls back to its fixed default when the labels or that color string is
            // null. The two colors are resolved independently.
            val textColor = colors?.textColor?.let { ColorParser.parseColor(it) } ?: -16711936
            val text = bonuses.text
            val backgroundColor = colors?.backgroundColor?.let { ColorParser.parseColor(it) } ?: -1
            BonusesForOrderUiModel(amount, R.drawable.ic_16_bonus_filled, textColor, backgroundColor, text, true)
        } else {
            null
        }

        val noticeTitle = source.noticeTitle
        val noticeText = source.noticeText
        // A notice appears only when both title and text are present. A lone title or a lone text
        // is dropped.
        val notice = if (noticeTitle != null && noticeText != null) {
            NoticeUiModel(noticeTitle, noticeText, true)
        } else {
            null
        }

        // The pay button exists only when the first selected method has the payment type checked
        // here. Its label comes from the $EnumSwitchMapping$1 value for the delivery type: 1 gives
        // the apply text, and anything else the apply-and-pay text.
        val selectedMethod = paymentMethodsUi.paymentMethods.items.firstOrNull { it.isSelected }
        val payButton = if (selectedMethod?.type == PaymentType.SBER_PAY) {
            val textRes = when (checkoutmappers.a_2.`$EnumSwitchMapping$1`[deliveryType.ordinal]) {
                1 -> R.string.checkout_apply_button_text
                else -> R.string.checkout_apply_pay_button_text
            }
            PayButtonUiModel(textRes)
        } else {
            null
        }

        // The apply button is built from fixed values on every call, whatever the checkout
        // contains.
        val applyButton = ApplyButtonUiModel(null, R.string.checkout_apply_pay_button_text, false, false, true)

        val orderFeatures = source.orderFeatures
        val orderFeaturesUi = if (orderFeatures != null) SharedUiMapper.mapOrderFeatures(orderFeatures) else null

        // The twelfth argument is always null here.
        return CheckoutUiModel(
            orderId,
            deliveryUi,
            contactUi,
            promoUi,
            paymentMethodsUi,
            summaryUi,
            bonusUi,
            errorUi,
            notice,
            applyButton,
            payButton,
            null,
            orderFeaturesUi
        )
    }

    fun closeAll() {
        // Runs over the whole provider map in septenary, not just the active list. Providers that
        // are not ReleasableProvider are left alone, and an exception from release stops the loop.
        for (provider in (septenary as Map<*, *>).values) {
            if (provider is ReleasableProvider) {
                provider.release()
            }
        }
    }

    fun beginSession(value: String) {
        // The lock on the e0_2 in quinary guards the check of value and the update of the mark. If
        // b(value) returns false on the nc.d_2 held in c, the method returns without scheduling
        // anything.
        val keysMap = quinary as e0_2
        var scheduled = false
        synchronized(keysMap) {
            if (!((keysMap.c as AtomicMarkableReference<*>).reference as nc.d_2).b(value)) {
                return
            }
            val reference = keysMap.c as AtomicMarkableReference<nc.d_2>
            val details = reference.reference
            scheduled = true
            // The reference object stays the same, and only the mark is set to true.
            reference.set(details, true)
        }
        val task = w4.g_2(keysMap, 4)
        // d holds the pending task. If compareAndSet fails because another task is already stored,
        // this call gives up and schedules nothing. If the slot was emptied between the failed set
        // and get(), the loop retries.
        val pending = keysMap.d as AtomicReference<Any?>
        // Only one write task is queued at a time.
        while (!pending.compareAndSet(null, task)) {
            if (pending.get() != null) {
                scheduled = false
                break
            }
        }
        if (scheduled) {
            ((keysMap.e as ComponentRegistry).tertiary as nd.u_2).u(task)
        }
    }

    fun setRegistrationStatus(status: kd.c_2?) {
        // Rejecting null here reports the error at the setter, before buildEntry would report the
        // status as missing.
        if (status == null) {
            throw NullPointerException("Null registrationStatus")
        }
        secondary = status
    }

    companion object {
        @JvmStatic
        fun ensureDirectory(file: File) {
            // Locking on the class keeps the exists, delete and mkdirs steps of concurrent callers
            // in this process from interleaving. A plain file at the path is deleted and replaced
            // by a directory. A failed mkdirs is only logged, so callers go on with a path that
            // may not exist.
            synchronized(ComponentRegistry::class.java) {
                if (file.exists()) {
                    if (file.isDirectory) {
                        return
                    }
                    td.b_2.i.o("Unexpected non-directory file: $file; deleting file and creating new directory.", null)
                    file.delete()
                }
                if (!file.mkdirs()) {
                    td.b_2.i.p("Could not create Crashlytics-specific directory: $file", null)
                }
            }
        }

        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            // Deletes depth-first, ignoring the results for the children. The return value
            // reflects only the top-level delete, which fails for a directory that still has an
            // undeletable child. listFiles returns null for a plain file, which is then deleted
            // directly.
            val files = file.listFiles()
            if (files != null) {
                for (child in files) {
                    deleteRecursively(child)
                }
            }
            return file.delete()
        }

        @JvmStatic
        fun toListOrEmpty(items: Array<Any?>?): List<Any?> {
            // Null becomes an empty list. Otherwise asList returns a fixed-size view backed by the
            // array, so later writes to the array show through the list.
            return if (items == null) Collections.emptyList() else items.asList()
        }
    }
}
