package extensions

import io.reactivex.rxjava3.core.Flowable

/** Combines three flows into the latest triple of their values, once each has emitted. */
object FlowableCombiner {
    fun <A : Any, B : Any, C : Any> combineLatest(a: Flowable<A>, b: Flowable<B>, c: Flowable<C>): Flowable<Triple<A, B, C>> =
        Flowable.combineLatest(a, b, c) { first, second, third -> Triple(first, second, third) }
}
