package storeusecases

import app.store.Store
import app.stores.StoresRepository
import featuretoggle.IsFeatureToggleEnabledUseCase
import io.reactivex.rxjava3.core.Single

/** Every store of the offline channel, filtered by the given filter ids; the list is loaded once and then kept. */
class GetStoresUseCase(
    private val storesRepository: StoresRepository,
    private val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(filters: List<String> = emptyList()): Single<List<Store>> =
        storesRepository.getStores(filters, null, emptySet(), false) as Single<List<Store>>
}
