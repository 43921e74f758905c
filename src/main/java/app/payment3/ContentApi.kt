package app.payment3

import retrofit2.Response as s0_2
import retrofit2.http.GET as f_2
import retrofit2.http.Url as y_2

interface ContentApi {

    @f_2
    suspend fun fetchContent(@y_2 url: String): s0_2<HtmlPage>
}
