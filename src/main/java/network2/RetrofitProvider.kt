/*
 * Builds a Retrofit instance for a base URL, combining the error-mapping RxJava call adapter, Gson
 * conversion with the shared Gson instance and a client from BaseHttpClient. Each forBaseUrl call
 * builds a new Retrofit and calls buildClient again.
 */
package network2

import com.google.gson.Gson
import network3.NetworkOfferMapper
import app.http.BaseHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class RetrofitProvider(
    private val okHttpClientProvider: BaseHttpClient,
    private val gson: Gson,
    private val errorMapper: NetworkOfferMapper
) {

    fun forBaseUrl(baseUrl: String): Retrofit {
        return Retrofit.Builder().apply {
            addCallAdapterFactory(RxCallAdapterFactory(gson, errorMapper))
            addConverterFactory(GsonConverterFactory.create(gson))
            client(okHttpClientProvider.buildClient())
            baseUrl(baseUrl)
        }.build();
    }
}
