package network2

import com.google.gson.Gson
import network3.NetworkOfferMapper
import app.http.BaseHttpClient
import retrofit2.Retrofit

internal class RetrofitProvider(
    private val okHttpClientProvider: BaseHttpClient,
    private val gson: Gson,
    private val errorMapper: NetworkOfferMapper
) {

    /**
     * Each call builds a new client and a new Retrofit instance.
     */
    fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder().apply {
            addCallAdapterFactory(RxCallAdapterFactory(gson, errorMapper))
            // Retrofit asks converter factories in the order they were added, and the first one to
            // return a converter wins.
            addConverterFactory(mk.a_2.d(gson))
            addConverterFactory(mk.a_2(gson, 1))
            addConverterFactory(oi.zf_2(1))
            client(okHttpClientProvider.buildClient())
            baseUrl(baseUrl)
        }.build();
    }
}
