package app.payment3

import lk.s0_2
import app.annotations.f_2
import app.annotations.y_2

interface ContentApi {

    @f_2
    suspend fun fetchContent(@y_2 url: String): s0_2<HtmlPage>
}
