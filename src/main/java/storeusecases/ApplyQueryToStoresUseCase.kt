package storeusecases

import app.store.Store
import io.reactivex.rxjava3.core.Single

/** Keeps the stores whose name, display name or address holds every word of a search query. */
class ApplyQueryToStoresUseCase {

    operator fun invoke(query: String, stores: List<Store>): Single<List<Store>> =
        Single.fromCallable {
            val words = query.trim().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
            stores.filter { store ->
                val text = listOfNotNull(store.name, store.displayName, store.address).joinToString(" ").lowercase()
                words.all { it in text }
            }
        }
}
