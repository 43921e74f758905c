/*
 * Loads the home feed: its structure, widgets by type or by type and id, and the NPS
 * questionnaire. The confirmToGetRestrictedContent flag is required on the structure and
 * single-widget calls, and the widget id is an Int path segment.
 */
package api

import app.feed.HomeFeedStructureItem
import app.feed.model.SurveyNetworkData
import app.loyalty.widget.WidgetNetworkData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeWidgetApi {

    @GET("home/widget/{type}")
    fun getWidgetsByType(@Path("type") type: String): Single<List<WidgetNetworkData>>

    @GET("v6/home/widget/{widgetType}/{widgetId}")
    fun getWidget(@Path("widgetType") widgetType: String,
                  @Path("widgetId") widgetId: Int,
                  @Query("confirmToGetRestrictedContent") confirmToGetRestrictedContent: Boolean): Single<WidgetNetworkData>

    @GET("v2/home/structure")
    fun getHomeStructure(@Query("confirmToGetRestrictedContent") confirmToGetRestrictedContent: Boolean):
        Single<List<HomeFeedStructureItem>>

    @GET("setting/questionnaire/nps")
    fun getNpsQuestionnaire(): Single<SurveyNetworkData>
}
