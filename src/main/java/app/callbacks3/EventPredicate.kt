/*
 * Holds reusable RxJava predicates as enum constants, so a stream filter can take a constant
 * instead of a lambda. The type-check constants use is and return false for any other event. The
 * others cast with as and throw ClassCastException on a value of the wrong type.
 * errorLoggingFilter logs each Throwable and always passes it on.
 */
package app.callbacks3

import app.catalog.sort.SortTypeSelected
import app.error3.Logger2
import app.filter.ui.OnFilterChanged
import app.game.SubscribedState
import io.reactivex.rxjava3.functions.Predicate
import processing.delegate.PagingState
import processing.delegate.StoriesPagingEvent

internal enum class EventPredicate : Predicate<Any> {
    sortTypeSelectedFilter {
        override fun test(event: Any) = event is SortTypeSelected
    },

    booleanValueFilter {
        override fun test(event: Any) = event as Boolean
    },

    errorLoggingFilter {
        override fun test(event: Any): Boolean {
            event as Throwable
            Logger2.error(event)

            return true
        }
    },

    flagFilter {
        override fun test(event: Any) = event as Boolean
    },

    filterChangedFilter {
        override fun test(event: Any): Boolean {
            return event is OnFilterChanged
        }
    },

    /**
     * Passes every paging state except StoriesPagingEvent.DEFAULT.
     */
    notDefaultFilter {
        override fun test(event: Any): Boolean {
            event as PagingState
            return event != StoriesPagingEvent.DEFAULT
        }
    },

    subscribedStateFilter {
        override fun test(event: Any): Boolean {
            return event is SubscribedState
        }
    },
}
