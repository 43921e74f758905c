/*
 * Holds one HomeWidgetApi instance, exposed read-only as feedApi.
 */
package app.feed2

import api.HomeWidgetApi

class FeedApiHolder(val feedApi: HomeWidgetApi)
