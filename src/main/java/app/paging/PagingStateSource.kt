package app.paging

import app.error3.Logger2
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.PublishProcessor
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * A paged list's state: the actions ([LoadInitial], [Refresh], [LoadNextPage]) and the pages that [pageFetcher] brings for a
 * key (their items and payload) are folded into one [LoadingState], which every subscriber reads.
 */
class PagingStateSource(actionPublisher: Publisher<*>, pageFetcher: (PagingEvent) -> Single<Pair<List<*>, Any?>>) : Flowable<LoadingState>() {

    /**
     * Seeded with Empty(null), so a state exists before any action arrives.
     */
    val stateSubject = BehaviorProcessor.createDefault<LoadingState>(Empty(null))
    val requestSubject = PublishProcessor.create<PagingState>().toSerialized()
    val resultSubject = PublishProcessor.create<PagingResult>().toSerialized()
    /**
     * Subscribed while the object is being built. CancelFunction disposes this single shared
     * subscription.
     */
    val actionSubscription = CompositeDisposable()

    init {
        // Page requests are fetched and their results fed back as actions; a newer request drops the one in flight.
        actionSubscription.add(resultSubject.switchMapSingle { request ->
            val key = (request as LoadPage).key as PagingEvent
            pageFetcher(key).map<PagingState> { (items, payload) -> PageLoaded(key, items, payload) }.onErrorReturn(::ErrorOccurred)
        }.subscribe(requestSubject::onNext))
        // Actions are mapped to LoadingState values and pushed into stateSubject, which all
        // subscribers read.
        actionSubscription.add(requestSubject.subscribe { event ->
            val (state, key) = reduce(stateSubject.value!!, event) ?: return@subscribe
            stateSubject.onNext(state)
            key?.let { resultSubject.onNext(LoadPage(it)) }
        })
        actionSubscription.add(fromPublisher(actionPublisher).doOnTerminate { Logger2.debug("actions terminated") }.subscribe { requestSubject.onNext(it as PagingState) })
    }

    /** The state after [event], with the key of the page to fetch then, if any; null keeps the state as it is. */
    private fun reduce(state: LoadingState, event: PagingState): Pair<LoadingState, PagingEvent?>? = when (event) {
        is LoadInitial -> InitialLoading.INSTANCE to event.initialKey
        // Refreshing keeps the items shown while the first page comes again.
        is Refresh -> when (state) {
            is Data -> Refreshing(state.data, state.payload)
            is Complete -> Refreshing(state.data, state.payload)
            is PageLoading -> Refreshing(state.data, state.payload)
            else -> InitialLoading.INSTANCE
        } to event.initialKey
        is LoadNextPage -> when (state) {
            is Data -> PageLoading(state.currentKey, state.data, state.payload) to nextKey(state.currentKey)
            is PageError -> PageLoading(state.currentKey, state.data, state.payload) to nextKey(state.currentKey)
            else -> null
        }
        is PageLoaded -> {
            val data = (if (state is PageLoading) state.data else emptyList()) + event.data
            val pageSize = (event.pageKey as? PagingParams)?.pageSize ?: 0
            when {
                data.isEmpty() -> Empty(event.payload)
                // A short page is the last one.
                event.data.size < pageSize -> Complete(data, event.payload)
                else -> Data(event.pageKey, data, event.payload)
            } to null
        }
        // A failed next page keeps the items loaded; a failed first page fails the list.
        is ErrorOccurred -> (if (state is PageLoading) PageError(state.currentKey, state.data, state.payload, event.error) else PagingError(event.error)) to null
        else -> null
    }

    private fun nextKey(key: PagingEvent): PagingEvent = (key as PagingParams).let { PagingParams(it.page + 1, it.pageSize) }

    /**
     * Every subscriber reads the same stateSubject. Cancelling any one subscriber disposes the
     * shared action subscription for all of them.
     */
    override fun subscribeActual(subscriber: Subscriber<in LoadingState>) =
        stateSubject.doOnCancel { CancelFunction(this).invoke() }.subscribe(subscriber)

}
