/*
 * Builds one of many objects chosen by an integer type code, fed by two injected providers. Each
 * get() call reads both providers, casts their values to the types the chosen branch needs and
 * returns the built object as Any, so the caller must know which type code maps to which class.
 * Codes 0 to 4 pair a card list, auth or content source with a reducer, sink or metric object.
 * Code 5 builds an HTTP client config and code 6 picks a location source. Codes 7 to 28, and every
 * other value, create Retrofit service interfaces for one base URL.
 */
package app.payment3

import android.content.Context
import android.location.LocationManager
import api.AnalyticsApi
import api.AppInitApi
import api.AvpayApi
import api.CardsApi
import api.CartApi
import api.CartOrderFeatureApi
import api.Confirm18PlusApi
import api.CustomerAddressApi
import api.DestinationApi
import api.FamilyInvitationApi
import api.GeocodeApi
import api.HealthcheckApi
import api.HomeWidgetApi
import api.LoyaltyApi
import api.OnboardingApi
import api.OrderApi
import api.OrderHistoryApi
import api.PreorderApi
import api.ProductApi
import api.ProductsApi
import api.RouletteApi
import api.TimeslotApi
import api.TokenRequestApi
import app.config2.ConfigDependencies
import app.http.BaseHttpClient
import app.service.AccuracyHelper
import app.service.FusedLocationSource
import app.service.LocationManagerSource
import appconfig.AppConfigProvider
import checks.Preconditions
import com.google.android.gms.common.GoogleApiAvailability
import httpconfig.HttpClientConfig
import inject.Supplier
import network2.RetrofitProviderHolder
import provide.Provider2

/**
 * The type code is fixed at construction, so one instance always yields the same kind of object.
 * The two providers must match that code: a provider that returns another type makes the casts in
 * get() throw ClassCastException when get() is called, not when the supplier is wired.
 */
class ProviderFactory  constructor (@JvmField val firstProvider: Provider2, @JvmField val secondProvider: Provider2, @JvmField val type: Int ) :
    Supplier<Any> {
    /**
     * Nothing is cached here. Every call runs the selected branch again and asks firstProvider and
     * then secondProvider for values, so any reuse of the built object has to come from the caller
     * or from the providers themselves.
     */
    override fun get(): Any {
        // Dispatch is by exact value. A code such as 3 builds SdkStateHandler, while a code
        // outside 0 to 28, say 29 or -1, falls through to the else branch and builds the
        // ProductApi service instead of failing.
        return when (type) {
            // Codes 0 and 4 both take a PaymentStateSink as their second dependency, while codes 1
            // and 3 take an SPaySdkReducer. The first dependency is a CardListSource for codes 0,
            // 1 and 3.
            0 -> SPayBaseViewModel(firstProvider.get() as CardListSource,secondProvider.get() as PaymentStateSink )

            1 -> CreateOtpEffect(firstProvider.get() as CardListSource,secondProvider.get() as SPaySdkReducer )

            // Code 2 is the only branch whose first provider must yield an AuthHandler and whose
            // second must yield a MetricUtil.
            2 -> BiometricAuthenticator(firstProvider.get() as AuthHandler,secondProvider.get() as MetricUtil )

            3 -> SdkStateHandler(firstProvider.get() as CardListSource,secondProvider.get() as SPaySdkReducer )

            // Code 4 takes a PaymentStateSink like code 0, but its first dependency is a
            // ContentApi.
            4 -> LinksTitleLoader(firstProvider.get() as ContentApi,secondProvider.get() as PaymentStateSink )

            // The second provider supplies a BaseHttpClient, and buildClient() is called on it
            // here, so HttpClientConfig receives the built result rather than the builder object
            // itself.
            5 -> HttpClientConfig(firstProvider.get() as Context,(secondProvider.get() as BaseHttpClient).buildClient())

            // Code 6 chooses the location source at call time, so the same supplier can return
            // different classes on different devices. It returns either a FusedLocationSource or a
            // LocationManagerSource, and both share the AccuracyHelper from the second provider.
            6 -> {
                val context = firstProvider.get() as Context
                val accuracyHelper = secondProvider.get() as AccuracyHelper
                // Fused provider when Google Play services are available, platform LocationManager otherwise
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                    FusedLocationSource(context, accuracyHelper)
                } else {
                    // The string "location" is the value of Context.LOCATION_SERVICE, so this
                    // fetches the platform LocationManager. The non-null cast throws if the
                    // service lookup returns null.
                    val manager = context.getSystemService("location") as LocationManager
                    // The providers are passed as the strings behind
                    // LocationManager.NETWORK_PROVIDER and GPS_PROVIDER, in that order, together
                    // with the context.
                    LocationManagerSource(manager, listOf("network", "gps"), accuracyHelper, context)
                }
            }

            // Codes 7 to 28 and the else branch follow one pattern. Each fetches the Retrofit
            // holder, requires the config to be a ConfigDependencies, builds a Retrofit for the
            // ConfigDependencies.DEFAULT_SECOND URL and creates the given service interface. Only
            // the interface class differs, so adding a service means adding one such branch under
            // a new code.
            7 -> {
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                // This bare cast is a precondition: the AppConfigProvider from the second provider
                // must also be a ConfigDependencies, or the branch throws ClassCastException
                // before any Retrofit work is done.
                config as ConfigDependencies
                // The base URL is read from ConfigDependencies.DEFAULT_SECOND, so code 7 and every
                // later branch create their service against the same URL.
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(AnalyticsApi::class.java)
                Preconditions.checkNotNull(api)
                // The created service is returned as Any, so a caller holding a code-7 supplier
                // must cast the result back to AnalyticsApi.
                api
            }

            8 -> {
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(TokenRequestApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }

            9 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(CardsApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }

            10 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(CartApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }

            11 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(DestinationApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }

            12 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(Confirm18PlusApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            // Codes 13 onward repeat the same steps. The mapping runs 13 AppInitApi, 14
            // CustomerAddressApi, 15 TimeslotApi and so on, up to 28 PreorderApi.
            13 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(AppInitApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            14 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(CustomerAddressApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            15 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(TimeslotApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            16 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(FamilyInvitationApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            17 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(RouletteApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            18 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(GeocodeApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            19 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(HealthcheckApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            20 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(HomeWidgetApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            21 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(LoyaltyApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            22 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(OnboardingApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            23 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(OrderApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            24 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(CartOrderFeatureApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            25 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(OrderHistoryApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            26 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(ProductsApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            27 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(AvpayApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            28 ->{
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(PreorderApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }
            else ->{
                // This branch is reached for every code not matched above, including negative
                // values and values above 28, so an unexpected code yields a ProductApi rather
                // than an error.
                val holder = firstProvider.get() as RetrofitProviderHolder
                val config = secondProvider.get() as AppConfigProvider
                config as ConfigDependencies
                val api = holder.retrofitProvider.forBaseUrl(ConfigDependencies.DEFAULT_SECOND.url)
                    .create(ProductApi::class.java)
                Preconditions.checkNotNull(api)
                api
            }

        }
    }
}
