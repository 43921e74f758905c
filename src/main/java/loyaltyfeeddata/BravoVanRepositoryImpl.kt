package loyaltyfeeddata

import bravovan.BravoVanRepository
import io.reactivex.rxjava3.processors.BehaviorProcessor

/** The user's loyalty feed, kept in memory ([bravoVanStorage]) once loaded; `app.feed.mapping.PromoRepository` loads it. */
open class BravoVanRepositoryImpl : BravoVanRepository {

    val bravoVanStorage = BravoVanStorage()

    /** The feed's blocks as last loaded; none until then and after log out. */
    class BravoVanStorage {
        val bravoVan: BehaviorProcessor<List<Any>> = BehaviorProcessor.createDefault(emptyList())

        fun deleteBravoVan() = bravoVan.onNext(emptyList())
    }
}
