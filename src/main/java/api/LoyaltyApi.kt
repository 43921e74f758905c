package api

import app.content.network.BaseDetails
import app.loyalty.feed.BravoVanObjectNetworkData
import app.loyalty.feed.SubscriptionsFeedObjectNetworkData
import obbevan.ObbeVanResultNetworkData
import app.widget.WidgetNetworkData
import bh.t_2
import app.annotations.p_2
import app.anniversary.tag.PromoSubscribeRequestNetworkData
import retrofit2.http.Body
import app.annotations.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The WidgetNetworkData used here comes from app.widget, not the app.loyalty.widget class used by
 * HomeWidgetApi.
 */
interface LoyaltyApi {

    /**
     * The versioned and unversioned subscription calls return different element types.
     */
    @GET("v2/loyalty/subscriptions")
    fun getLoyaltySubscriptions(@Query("confirmToGetRestrictedContent") confirmToGetRestrictedContent: Boolean): t_2<List<SubscriptionsFeedObjectNetworkData>>

    @GET("loyalty/subscriptions")
    fun getSubscriptions(@Query("confirmToGetRestrictedContent") confirmToGetRestrictedContent: Boolean): t_2<List<BravoVanObjectNetworkData>>

    /**
     * Returns a result object, unlike most writes in these interfaces.
     */
    @p_2("loyalty/feed/subscribe")
    fun subscribeToFeed(@Body promoObject: PromoSubscribeRequestNetworkData): t_2<ObbeVanResultNetworkData>

    @GET("v3/loyalty/feed")
    fun getBravoVan(@Query("confirmToGetRestrictedContent") confirmToGetRestrictedContent: Boolean,
                       @Query("type") type: String): t_2<List<WidgetNetworkData>>

    @GET("v4/loyalty/feed/{id}")
    fun getBravoVanItem(@Path("id") id: String): t_2<BaseDetails>
}
