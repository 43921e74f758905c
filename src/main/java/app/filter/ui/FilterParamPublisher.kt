package app.filter.ui

import io.reactivex.rxjava3.processors.BehaviorProcessor
import org.reactivestreams.Publisher

/**
 * The product list's current filter request, shared by the list and the filter screens: the list posts each new
 * request to [event], and the filter screens read the latest one from this publisher.
 */
class FilterParamPublisher(val event: BehaviorProcessor<FilterParam>) : Publisher<FilterParam> by event
