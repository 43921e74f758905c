/*
 * Rebuilds a HybridOfferDetails so that each part's isSubscribed flag shows whether its id is in a
 * set unpacked from a ValueBox. Both id branches behave the same.
 */
package app.feed.mapping

import app.rx.operators.ValueBox
import app.loyalty3.HybridOfferDetails
import io.reactivex.rxjava3.functions.Function

/** Marks the parts of [subscriptions] whose ids are in the boxed set as subscribed. */
class SubscribedPartsFilter(
    val subscriptions: HybridOfferDetails,
    val id: Int
) : Function<Any, Any> {

    /**
     * Every part is copied, so ids missing from the set get false and earlier true flags are
     * cleared. For example, the set {a} with parts a and b gives a true and b false.
     */
    fun markSubscribed(optional: ValueBox<*>): HybridOfferDetails {
        when (id) {
            0 -> {
                (optional.value as Set<*>?)?.let { selectedIds ->
                    return subscriptions.copy(
                        parts = subscriptions.parts.map { part -> part.copy(isSubscribed = selectedIds.contains(part.id)) }
                    )
                }
                // A null box value returns the details with their flags unchanged.
                return subscriptions
            }
            else -> {
                (optional.value as Set<*>?)?.let { selectedIds ->
                    return subscriptions.copy(
                        parts = subscriptions.parts.map { part -> part.copy(isSubscribed = selectedIds.contains(part.id)) }
                    )
                }
                return subscriptions
            }
        }
    }

    /**
     * The input must be a ValueBox, or the cast throws.
     */
    override fun apply(t: Any): Any {
        when (id) {
            0 -> return markSubscribed(t as ValueBox<*>)
            else -> return markSubscribed(t as ValueBox<*>)
        }
    }

}
