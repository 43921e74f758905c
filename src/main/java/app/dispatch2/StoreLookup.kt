/*
 * Turns a boxed, possibly absent store into a single of that store, with the behaviour chosen by
 * kind. Kind 0 needs a store: it runs a ChatAuthTask on the memory source for navId and that
 * store, then emits the store, or fails with NoSuchElementException when the box is empty. Any
 * other kind emits a present store directly, and otherwise fetches navId from the stores API and
 * hands the mapped response to a kind 0 lookup.
 */
package app.dispatch2

import app.chat.ChatAuthTask
import app.data.mapping.ResponseMapper
import app.rx.operators.ValueBox
import app.store.Store
import concurrent.zip.MappedSingle
import reactive.CompletableChain
import reactive.RxSingle
import reactive.Single
import reactive.functions.Mapper
import reactive.operators.Completable
import java.util.NoSuchElementException

class StoreLookup(val repository: StoreRepository, val navId: String, val kind: Int) :
    Mapper<Any, Any> {

    fun resolveStore(networkOptional: ValueBox): RxSingle<*> {
        if (kind == 0) {
            var rxSingle: Single<*>? = null
            val store = networkOptional.value as Store?
            if (store != null) {
                val memorySource = repository.memorySource
                val action = ChatAuthTask(memorySource, navId, store, 3)
                val completable: CompletableChain = Completable(action, 2)
                rxSingle = completable.toSingleDefault(store)
            }
            // Still null only when the box held no store, so a missing store becomes an error
            // rather than an empty result.
            if (rxSingle == null) {
                rxSingle = Single.error<Any>(NoSuchElementException())
            }
            return rxSingle
        } else {
            var observableFromSingle: Single<*>? = null
            val store = networkOptional.value as Store?
            if (store != null) {
                observableFromSingle = Single.just(store)
            }
            if (observableFromSingle == null) {
                val networkSource = repository.networkSource
                val shopInfo = networkSource.storesApi.getStore(navId)
                val mappedSingle = MappedSingle(shopInfo, ResponseMapper.STORE_DATA, 1)
                val mappedStore = MappedSingle(mappedSingle, StoreMapper2(repository, 0), 1)
                // StoreMapper2 kind 0 boxes a store or null, so this nested kind 0 lookup runs the
                // same task-then-emit path on the fetched store, or fails when the response
                // yielded none.
                observableFromSingle = MappedSingle(mappedStore, StoreLookup(repository, navId, 0), 0)
            }
            return observableFromSingle
        }
    }

    override fun apply(o: Any): Any {
        if (kind == 0) {
            return resolveStore(o as ValueBox)
        } else {
            return resolveStore(o as ValueBox)
        }
    }
}
