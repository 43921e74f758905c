/*
 * Wraps a HomeWidgetApi so it can serve as a HomeFeedSource.
 */
package app.counter

import api.HomeWidgetApi

class CounterApiHolder(val api: HomeWidgetApi) : HomeFeedSource
