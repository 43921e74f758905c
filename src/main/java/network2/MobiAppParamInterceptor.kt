/*
 * Adds the query parameter mobiApp=true to each request whose URL does not contain /occ/. Other
 * requests keep their URL.
 */
package network2

import okhttp3.Interceptor
import okhttp3.Response

class MobiAppParamInterceptor : Interceptor {

    companion object {
        /**
         * Matched against the whole URL string, including host and query, not only the path.
         */
        private val occPattern: Regex = Regex("/occ/")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalUrl = request.url
        val urlBuilder = originalUrl.newBuilder()

        // Если это не occ запрос то пихаем туда этот параметр
        if (!originalUrl.toString().contains(occPattern)) urlBuilder.addQueryParameter("mobiApp", "true")

        return chain.proceed(
            request.newBuilder()
                .url(urlBuilder.build()).build()
        )
    }
}
