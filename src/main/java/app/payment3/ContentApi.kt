/*
 * Retrofit API that fetches an HTML page from a full URL supplied on each call.
 */
package app.payment3

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface ContentApi {

    @GET
    suspend fun fetchContent(@Url url: String): Response<HtmlPage>
}
