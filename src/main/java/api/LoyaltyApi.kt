/*
 * Reads loyalty subscriptions, the loyalty feed and one feed item, and subscribes to a promo. The
 * v2 and unversioned subscription endpoints take the same flag but parse into different item
 * types, so a caller picks the one matching the model it needs. The feed call requires both the
 * restricted-content flag and a type, while the item call takes only an id path segment.
 */
package api

import app.content.network.BaseDetails
import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.loyalty.feed.SubscriptionsFeedObjectNetworkData
import obbevan.PromoSubscribeResultNetworkData
import app.loyalty.widgets.WidgetNetworkData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.PUT
import app.anniversary.tag.PromoSubscribeRequestNetworkData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LoyaltyApi {

    @GET("v2/loyalty/subscriptions")
    fun getLoyaltySubscriptions(@Query("confirmToGetRestrictedContent") confirmToGetRestrictedContent: Boolean): Single<List<SubscriptionsFeedObjectNetworkData>>

    @GET("loyalty/subscriptions")
    fun getSubscriptions(@Query("confirmToGetRestrictedContent") confirmToGetRestrictedContent: Boolean): Single<List<LoyaltyFeedObjectNetworkData>>

    @PUT("loyalty/feed/subscribe")
    fun subscribeToFeed(@Body promoObject: PromoSubscribeRequestNetworkData): Single<PromoSubscribeResultNetworkData>

    @GET("v3/loyalty/feed")
    fun getLoyaltyFeed(@Query("confirmToGetRestrictedContent") confirmToGetRestrictedContent: Boolean,
                       @Query("type") type: String): Single<List<WidgetNetworkData>>

    @GET("v4/loyalty/feed/{id}")
    fun getLoyaltyFeedItem(@Path("id") id: String): Single<BaseDetails>
}
