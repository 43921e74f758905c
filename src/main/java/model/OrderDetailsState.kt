package model

import app.events4.ContentState
import app.events4.LimitedValue
import app.order.ui.Summary
import bonus.account.UserTheme
import analytics.AnalyticsManager
import analyticsevents.AnalyticsEvent
import app.analytics.EventScreen

/** The order details screen's state: loading, the order's content or an error (app.events4). */
typealias OrderDetailsState = LimitedValue

/** The state in the user's theme colour (the screen's background). */
fun OrderDetailsState.withTheme(theme: UserTheme): OrderDetailsState = withCount(theme.color)

/** The content with the order's price summary expanded or collapsed; other states stay. */
fun OrderDetailsState.withSummaryExpanded(isExpanded: Boolean): OrderDetailsState =
    if (this is ContentState) copy(items = items.map { if (it is Summary) it.copy(expanded = isExpanded) else it }) else this

/** Reports a tap on the support chat's button of the order details. */
fun OrderDetailsState.trackSupportChatClick() = AnalyticsManager.track(AnalyticsEvent(EventScreen.ORDER_HISTORY.value, 11))
