/*
 * Supplies network objects, choosing what to build by the kind fixed at construction. Kind 0 and
 * any kind above 4 build a Retrofit instance around the OkHttpClient from the provider. Kinds 1, 2
 * and 4 create an API interface from the Retrofit the provider yields, and kind 3 passes an
 * HttpClientBuilder to the module for certificate pinning. Each call to get asks the provider
 * afresh, so the provider's product must match the kind or the cast throws ClassCastException.
 */
package app.payment3

import analytics.sap.AppUtils
import app.network.converter.GsonConverterFactory
import builder.RetrofitBuilder
import checks.Preconditions
import com.google.gson.Gson
import factory.Supplier
import okhttp.HttpClientBuilder
import okhttp.OkHttpClient
import provider.Provider2
import retrofit.Retrofit

internal class ApiServiceFactory(private val module: SdkFactory, provider: Supplier<*>, private val kind: Int) : Supplier<Any> {
    private val provider: Provider2 = provider

    override fun get(): Any? = when(kind) {
        0 -> {
            val client = provider.get() as OkHttpClient
            // install type is stored as its position plus one, 0 meaning none
            val base = when (AppUtils.install) {
                0 -> throw NullPointerException()
                1 -> "https://gate1.checkout.example/"
                2 -> "https://psi.gate1.checkout.example/"
                3 -> "https://ift.gate1.checkout.example/"
                4, 5 -> "https://api.mocki.io/v2/MOCK_ID/"
                6, 7 -> "https://ift.gate2.checkout.example/"
                else -> throw NoWhenBranchMatchedException()
            }
            // Kind 0 decodes responses with the XML mapper's parser, unlike the default branch
            // further down, which uses a Gson converter.
            RetrofitBuilder(1).baseUrl(base).client(client).addConverterFactory(XmlResponseMapper.parser).build()
        }
        1 -> {
            val retrofit = provider.get() as Retrofit
            val api = retrofit.create(SPayApi::class.java)
            Preconditions.checkNotNull(api)
        }
        2 -> {
            val retrofit = provider.get() as Retrofit
            val service = retrofit.create(IpServiceApi::class.java)
            Preconditions.checkNotNull(service)
        }
        3 -> {
            module.applyCertificatePins(provider.get() as HttpClientBuilder)
        }
        4 -> {
            val retrofit = provider.get() as Retrofit
            val api = retrofit.create(PageTitleApi::class.java)
            Preconditions.checkNotNull(api)
        }
        else -> {
            val client = provider.get() as OkHttpClient
            // install type is stored as its position plus one, 0 meaning none
            val base = when (AppUtils.install) {
                0 -> throw NullPointerException()
                1 -> "https://gate1.checkout.example/"
                2 -> "https://psi.gate1.checkout.example/"
                3 -> "https://ift.gate1.checkout.example/"
                4, 5 -> "https://api.mocki.io/v2/MOCK_ID/"
                6, 7 -> "https://ift.gate2.checkout.example/"
                else -> throw NoWhenBranchMatchedException()
            }
            RetrofitBuilder(1).baseUrl(base).client(client).addConverterFactory(GsonConverterFactory.create(Gson())).build()
        }
    }
}
