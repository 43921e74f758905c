/*
 * Asks the feed API for one home widget and passes the response through two steps. The widget type
 * is first turned into a LoyaltyType key. That key goes to getWidget together with the offset
 * fixed at construction and the flag given to apply. The response then goes through oh.g_2 with
 * HomeWidgetFunction kind 0, and that result through oh.g_2 again with kind 1, both using the same
 * repository.
 */
package app.home

import app.counter.HomeFeedSourceImpl
import app.loyalty.widget.LoyaltyType
import app.widgets.type.WidgetType
import kotlin.NoWhenBranchMatchedException

class HomeWidgetLoader(
    val homeFeedRepository: HomeFeedRepository,
    val widgetType: WidgetType,
    val offset: Int
) : eh.i_2<Boolean, Any> {

    override fun apply(isProductCardStyleUpdateOnNextSession: Boolean): Any {
        // The key is chosen by the enum's ordinal, not by the constant, so these branches depend
        // on WidgetType's declaration order. For example, ordinal 6 yields LAST_ORDER's key, and
        // inserting a constant before it would shift every later mapping. An ordinal above 22
        // throws NoWhenBranchMatchedException.
        val widgetTypeString: String = when (widgetType.ordinal) {
            0  -> LoyaltyType.CONNECTION_HOME.key
            1  -> LoyaltyType.WIDGET_ROULETTE_HOME.key
            2  -> LoyaltyType.WIDGET_STAMP_HOME.key
            3  -> LoyaltyType.WIDGET_ECOM_SUBSCIBE.key
            4  -> LoyaltyType.WIDGET_ECOM_UNSUBSCIBE.key
            5  -> LoyaltyType.WIDGET_CHARITY.key
            6  -> LoyaltyType.LAST_ORDER.key
            7  -> LoyaltyType.HOME_SPECIAL_COLLECTION.key
            8  -> LoyaltyType.FAMILY_INVITATION.key
            9  -> LoyaltyType.HOME_PROMO.key
            10 -> LoyaltyType.HOME_SPECIAL_PRODUCT.key
            11 -> LoyaltyType.HOME_SPECIAL_CATEGORY.key
            12 -> LoyaltyType.HOME_FAQ.key
            13 -> LoyaltyType.AUTHORIZATION_WIDGET.key
            14 -> LoyaltyType.WIDGET_QUEST_HOME.key
            15 -> LoyaltyType.WIDGET_QUEST_FULL_HOME.key
            16 -> LoyaltyType.RECOMMENDED_HOME.key
            17 -> LoyaltyType.STORIES_HOME.key
            18 -> LoyaltyType.WIDGET_SEARCH.key
            19 -> LoyaltyType.WIDGET_HOME_SPECIAL_GIFT.key
            20 -> LoyaltyType.DELIVERY_SERVICES_HOME.key
            21 -> LoyaltyType.FAQ_STORIES_HOME.key
            22 -> LoyaltyType.THEMED_COLLECTION_HOME.key
            else -> throw NoWhenBranchMatchedException()
        }

        // feedSource must be a HomeFeedSourceImpl; any other HomeFeedSource implementation fails
        // with ClassCastException before the request is made.
        val widget = (homeFeedRepository.feedSource as HomeFeedSourceImpl).api
            .getWidget(widgetTypeString, offset, isProductCardStyleUpdateOnNextSession)
        val mapped = oh.g_2(widget, HomeWidgetFunction(homeFeedRepository, 0), 0)
        return oh.g_2(mapped, HomeWidgetFunction(homeFeedRepository, 1), 1)
    }
}
