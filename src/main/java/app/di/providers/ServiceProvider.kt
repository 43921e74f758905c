/*
 * Builds one application dependency per index for a supplier-based object graph. Each instance is
 * fixed to an index and to a Provider2 that yields the single input that index needs. get() casts
 * that input to the type the index expects, then wraps it, configures a builder with it, or reads
 * a platform service from it. Indices 9 through 19 go on to providePreferences, which switches on
 * the same index to pick a preference store type. A provider whose value has another runtime type
 * makes get() throw ClassCastException, so each index must be paired with a matching provider.
 */
package app.di.providers

import app.service.AccuracyHelper
import android.content.ClipboardManager
import android.content.Context
import appconfig.AppConfigProvider
import app.auth.AuthCallCredentials
import app.auth.TokenRepositoryHolder
import auth.processing.AuthProcessors
import balance.BalanceInfo
import checks.NullChecks
import com.google.gson.e0_2
import com.google.gson.l_2
import app.config2.ConfigDependencies
import contextbound.ContextBoundService
import contextsingleton.ContextSingleton
import analytics6.DebugAnalyticsSource
import app.debug.DebugEventHolder
import app.cart.mapping.BonusAvailabilityMapper
import app.cart.mapping.ErrorMapper
import app.cart.mapping.ProductTypeHolder
import app.cart.mapping.TimeSlotMapper
import mappers.TimeSlotMapperHolder
import preferences.PreferenceType
import app.preferences.PreferencesStoreFactory
import processors.Processor
import productmapping.ProductTypeMapper
import profile5.ProfilePreferences
import profileprefs.ProfilePreferencesSource
import providers.Provider2
import ru.av.data.source.database.source.AvDatabase
import ru.av.data.source.network.models.orderhistory.OrderItemShortTypeAdapterFactory
import ru.av.data.source.network.models.orderhistory.details.OrderDetailsTypeAdapterFactory
import ru.av.data.source.network.models.settings.promo.CartPromoTypeAdapterFactory
import ru.av.data.source.network.source.cart.typeadapters.OrderFeatureTypeAdapterFactory
import ru.av.data.source.network.source.feed.home.typeadapters.HomeFeedWidgetTypeAdapterFactory
import ru.av.data.source.network.source.feed.loyalty.typeadapters.LoyaltyObjectTypeAdapterFactory
import ru.av.data.source.network.source.feed.loyalty.typeadapters.LoyaltyWidgetTypeAdapterFactory
import ru.av.data.source.network.source.obrorix.typeadapters.PromoDetailsTypeAdapterFactory
import setup.EmptySetup
import setup.NamedValuesSetup
import suppliers.Supplier
import auth.AuthTokenStorage
import auth.TokenPreferencesSource
import tokens.TokenRepository
import network2.UserAgentInterceptor
import network2.UserAgentProvider
import app.user.profile.UserDataProcessors
import app.rx.operators.ValueBox

/**
 * factoryProvider is read inside get() rather than in the constructor, so its value is fetched
 * again on every get() call.
 */
class ServiceProvider(
    private val factoryProvider: Provider2<*>,
    private val index: Int,
) : Supplier<Any> {

    /**
     * Every branch except 22 calls factoryProvider.get() exactly once. Any index outside 0 to 28,
     * including a negative one, falls through to the TimeSlotMapperHolder branch.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun get(): Any = when (index) {
        0 -> {
            // Generic types are erased, so a map with other key or value types passes this cast
            // and fails only when CartWorkerFactory reads an entry.
            @Suppress("UNCHECKED_CAST")
            val workerFactories =
                factoryProvider.get() as Map<Class<*>, Provider2<RecalculateCartUseCaseHolder>>
            CartWorkerFactory(workerFactories)
        }
        1 -> {
            val context = factoryProvider.get() as Context
            val builder = com.bumptech.glide.c_2.k(context, AvDatabase::class.java, "av_database")
            builder.requireMigration = false
            builder.allowDestructiveMigrationOnDowngrade = true
            builder.build() as AvDatabase
        }
        2 -> {
            // Expects the provider to yield an AvDatabase, such as the one built by index 1. The
            // DAO goes through NullChecks.checkProvided before it is returned.
            val database = factoryProvider.get() as AvDatabase
            val dao = database.dao()
            NullChecks.checkProvided(dao)
            dao
        }
        3 -> {
            val dateAdapter = factoryProvider.get() as e0_2
            val builder = l_2()
            builder.b(dateAdapter)
            val factories = builder.e
            // Eight type adapter factories are appended in a fixed order after the date adapter is
            // registered, and the built result is returned.
            factories.add(LoyaltyWidgetTypeAdapterFactory())
            factories.add(LoyaltyObjectTypeAdapterFactory())
            factories.add(PromoDetailsTypeAdapterFactory())
            factories.add(HomeFeedWidgetTypeAdapterFactory())
            factories.add(OrderItemShortTypeAdapterFactory())
            factories.add(OrderDetailsTypeAdapterFactory())
            factories.add(OrderFeatureTypeAdapterFactory())
            factories.add(CartPromoTypeAdapterFactory())
            builder.a()
        }
        4 -> AccuracyHelper(factoryProvider.get() as Context)
        5 -> {
            val tokenPreferences = factoryProvider.get() as TokenPreferencesSource
            // The same object must implement both TokenPreferencesSource and AuthTokenStorage, or
            // this cast throws ClassCastException.
            val source = tokenPreferences as AuthTokenStorage
            // getAccessToken() is read twice: once as a flag that is true when a token exists, and
            // once as the token wrapped in a ValueBox. A null token therefore gives false and
            // ValueBox(null).
            AuthProcessors(
                Processor.createDefault(source.getAccessToken() != null),
                Processor.createDefault(ValueBox(source.getAccessToken())),
                kotlin.collections.a_2.y("create(...)"),
            )
        }
        6 -> {
            val profilePreferencesSource = factoryProvider.get() as ProfilePreferencesSource
            val profileEvents = kotlin.collections.a_2.y("create(...)")
            // The balance processor is created with BalanceInfo(0.0, 0, false), and the next one
            // with ValueBox(null); neither depends on the provider.
            val balance = Processor.createDefault(BalanceInfo(0.0, 0, false))
            val emptyValue = Processor.createDefault(ValueBox(null))
            val profilePreferences = profilePreferencesSource as ProfilePreferences
            // storedValue is read once, so this processor holds the value as it was when get()
            // ran.
            val storedValue = Processor.createDefault(ValueBox(profilePreferences.storedValue))
            UserDataProcessors(profileEvents, balance, emptyValue, storedValue)
        }
        7 -> {
            val appConfigProvider = factoryProvider.get() as AppConfigProvider
            // the provider must be the static config holder
            appConfigProvider as ConfigDependencies
            // The config comes from ConfigDependencies.config and not from the cast instance, so
            // the cast above only enforces the type.
            val config = ConfigDependencies.config
            val name = config.name
            // values is consulted only for a non-empty name. For example, a null name gives
            // EmptySetup, name "promo" with empty values gives EmptySetup, and name "promo" with
            // one value gives NamedValuesSetup.
            val values = if (!name.isNullOrEmpty()) config.values else null
            if (!name.isNullOrEmpty() && !values.isNullOrEmpty()) {
                NamedValuesSetup(name, values)
            } else {
                EmptySetup()
            }
        }
        8 -> UserAgentInterceptor(factoryProvider.get() as UserAgentProvider)
        // These eleven indices share one branch, and providePreferences switches on index again to
        // choose the PreferenceType.
        9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> providePreferences()
        20 -> {
            val tokenRepository = factoryProvider.get() as TokenRepository
            TokenRepositoryHolder(tokenRepository)
        }
        21 -> {
            val source = factoryProvider.get() as TokenPreferencesSource
            AuthCallCredentials(source)
        }
        // This branch does not call factoryProvider.get(); the holder receives the provider
        // itself.
        22 -> RecalculateCartUseCaseHolder(factoryProvider)
        23 -> {
            val context = factoryProvider.get() as Context
            // "clipboard" is the Context.CLIPBOARD_SERVICE name.
            val manager = context.getSystemService("clipboard") as ClipboardManager
            NullChecks.checkProvided(manager)
            manager
        }
        24 -> {
            val context = factoryProvider.get() as Context
            ContextSingleton.getInstance(context)
        }
        25 -> DebugAnalyticsSource(factoryProvider.get() as DebugEventHolder)
        26 -> ContextBoundService(factoryProvider.get() as Context)
        27 -> BonusAvailabilityMapper(factoryProvider.get() as ErrorMapper)
        28 -> ProductTypeHolder(factoryProvider.get() as ProductTypeMapper)
        else -> TimeSlotMapperHolder(factoryProvider.get() as TimeSlotMapper)
    }

    /**
     * Indices 9 to 18 map in order to AUTH through TOKEN. Any other index yields a TUTORIAL store,
     * including one below 9 when this public method is called directly.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    fun providePreferences() = when (index) {
        9 -> (factoryProvider.get() as PreferencesStoreFactory).create(PreferenceType.AUTH)

        10 -> (factoryProvider.get() as PreferencesStoreFactory).create(PreferenceType.BONUS_STATISTICS)

        11 -> (factoryProvider.get() as PreferencesStoreFactory).create(PreferenceType.COOKIE)

        12 -> (factoryProvider.get() as PreferencesStoreFactory).create(PreferenceType.LAST_SURVEY_STATUS)

        13 -> (factoryProvider.get() as PreferencesStoreFactory).create(PreferenceType.LOYALTY_CARD)

        14 -> (factoryProvider.get() as PreferencesStoreFactory).create(PreferenceType.LOYALTY_LEVEL)

        15 -> (factoryProvider.get() as PreferencesStoreFactory).create(PreferenceType.PROFILE)

        16 -> (factoryProvider.get() as PreferencesStoreFactory).create(PreferenceType.SEARCH_HISTORY)

        17 -> (factoryProvider.get() as PreferencesStoreFactory).create(PreferenceType.SETTINGS)

        18 -> (factoryProvider.get() as PreferencesStoreFactory).create(PreferenceType.TOKEN)

        else -> (factoryProvider.get() as PreferencesStoreFactory).create(PreferenceType.TUTORIAL)
    }
}
