package app.filters

import org.reactivestreams.Publisher

/**
 * The filters a filters screen hands back: the chosen values by category, paired with the request
 * code of the screen that opened it.
 */
typealias FiltersEventPublisher = Publisher<Pair<Any, Int>>
