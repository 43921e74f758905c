package app.di

import analytics6.AnalyticsEventSender
import analytics6.DrataViaSource
import android.app.Application
import api.AnalyticsApi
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
 * as they come into the build (the chat's dependencies and the cart's worker factory still wait).
 */
class MainComponentImpl(val application: Application) {

    val gsonProvider: Provider<Gson> = DoubleCheck.provider(Provider { Gson() })

    /** The services' client, at the base URL that ApiConfig reads (the setting ru.av.api.url). */
    val retrofitProvider: Provider<Retrofit> = DoubleCheck.provider(Provider {
        val gson = gsonProvider.get()
        Retrofit.Builder()
            .addCallAdapterFactory(RxCallAdapterFactory(gson, NetworkOfferMapper))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(OkHttpClient())
            .baseUrl(ApiConfig().servicesApiUrl)
            .build()
    })

    val analyticsEventSenderProvider: Provider<AnalyticsEventSender> = DoubleCheck.provider(Provider {
        AnalyticsEventSender(
            AnalyticsRepository(retrofitProvider.get().create(AnalyticsApi::class.java)),
            SapEventMapper()
        )
    })

    val drataViaSourceProvider: Provider<DrataViaSource> = DoubleCheck.provider(Provider {
        DrataViaSource(DebugEventHolder(ReplaySubject.create()))
    })
}
